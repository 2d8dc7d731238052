/*
 * Runtime entity object for a network dashboard, holding its id, initialized flag and schema.
 */
package fleet.plugins.network.frontend

import com.jetbrains.rhizomedb.impl.BaseEntity

class NetworkDashboardGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: NetworkDashboardGeneratedSchema,
) : BaseEntity(eid, NetworkDashboard::class, initialized), NetworkDashboard

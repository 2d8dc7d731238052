/*
 * Factory that builds a NetworkDashboardGeneratedImpl for a given entity id, passing itself as
 * schema.
 */
package fleet.plugins.network.frontend

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class NetworkDashboardGeneratedSchema :
  EntityFactory
{
  override fun create(eid: Int, initialized: Boolean): Entity = NetworkDashboardGeneratedImpl(eid, initialized, this)
}

/*
 * Declares the network dashboard entity type, with no attributes of its own.
 */
package fleet.plugins.network.frontend

import com.jetbrains.rhizomedb.LegacyEntity

interface NetworkDashboard : LegacyEntity {
}

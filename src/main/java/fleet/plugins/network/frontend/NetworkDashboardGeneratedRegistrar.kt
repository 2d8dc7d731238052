/*
 * Registers the network dashboard schema: it declares LegacyEntity and NetworkDashboard as
 * supertypes on the builder, then returns the factory that creates its entities.
 */
package fleet.plugins.network.frontend

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object NetworkDashboardGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema() : EntityFactory {

      RTsuperclass(LegacyEntity::class)
      RTsuperclass(NetworkDashboard::class)

      return NetworkDashboardGeneratedSchema()
  }
}

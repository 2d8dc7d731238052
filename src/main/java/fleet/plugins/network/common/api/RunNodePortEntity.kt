/*
 * Declares an entity that records a port number against a required NetworkService reference; both
 * values are read through property delegates backed by the companion's attributes.
 */
package fleet.plugins.network.common.api

import com.jetbrains.rhizomedb.*
import fleet.common.NetworkService
import kotlinx.serialization.builtins.serializer

data class RunNodePortEntity(override val eid: Int) : Entity {

  companion object : EntityType<RunNodePortEntity>(RunNodePortEntity::class, ::RunNodePortEntity) {
    val NetworkService = requiredRef<NetworkService>("network_service", RefFlags.CASCADE_DELETE_BY)

    val Port = requiredValue("port", Int.serializer())
  }

  val networkService: NetworkService by NetworkService

  val port: Int by Port
}

package fleet.plugins.network.frontend.api

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityType
import com.jetbrains.rhizomedb.RefFlags
import fleet.common.NetworkService
import kotlinx.serialization.builtins.serializer

/**
 * Represents a port forward running locally
 */
data class VisibleTcpProxyEntity(override val eid: Int) : Entity {

  companion object : EntityType<VisibleTcpProxyEntity>(VisibleTcpProxyEntity::class, ::VisibleTcpProxyEntity) {
    /**
     * the network service this proxy is running in
     */
    val NetworkService = requiredRef<NetworkService>("network_service", RefFlags.CASCADE_DELETE_BY)

    val FromPort = requiredValue("from_port", Int.serializer())

    val ToPort = requiredValue("to_port", Int.serializer())

  }

  /**
   * The port inside the remote server
   */
  val fromPort: Int by FromPort

  /**
   * the port on the host
   */
  val toPort: Int by ToPort
}

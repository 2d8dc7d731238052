// Host stand-in: the connection to the remote machine.
package fleet.common

import com.jetbrains.rhizomedb.*

data class NetworkService(override val eid: Int) : Entity {
  companion object : EntityType<NetworkService>(NetworkService::class, ::NetworkService)
}

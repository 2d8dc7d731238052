/*
 * Forwards remote ports through a NetworkService in two ways: on demand, through the forward-port
 * action, which takes the ports from the action context, and for every RunNodePortEntity seen
 * while forwardPorts runs.
 */
package fleet.plugins.network.frontend

import fleet.common.NetworkService
import fleet.kernel.plugins.PluginScope
import fleet.kernel.rete.*
import fleet.kernel.saga
import fleet.plugins.network.common.api.RunNodePortEntity
import fleet.plugins.network.frontend.api.visiblyForwardPort
import noria.model.*

object NetworkDataKeys {
  val remotePort = DataKey<Int>()
  val localPort = DataKey<Int>()
}

object NetworkActionId {
  val forwardPort = Trigger("forward-port")
  val showNetworkDashboard = Trigger("show-network-dashboard")
}

fun forwardPortAction(pluginScope: PluginScope) = Action(NetworkActionId.forwardPort) { context ->
  saga(pluginScope) {
    each(NetworkService).matches().first()
      .visiblyForwardPort(pluginScope, context[NetworkDataKeys.remotePort]!!, context[NetworkDataKeys.localPort])
  }
}

suspend fun forwardPorts(pluginScope: PluginScope) {
  // RunNodePortEntity is a data class keyed on eid, so this set lets each record be forwarded once
  // even when later emissions include it again.
  val forwarded = HashSet<RunNodePortEntity>()
  each(RunNodePortEntity).updates().collect { ports ->
    for (port in ports) if (forwarded.add(port)) port.networkService.visiblyForwardPort(pluginScope, port.port, null)
  }
}

/*
 * Starts a local TCP proxy for a network service and records it as a VisibleTcpProxyEntity. Proxy
 * messages flow through a channel to a saga that logs them at debug level. When the entity is
 * disposed in the plugin scope, the proxy server is closed.
 */
@file:JvmName("VisibleTcpProxyEntityKt")

package fleet.plugins.network.frontend.api

import fleet.common.NetworkService
import fleet.kernel.change
import fleet.kernel.plugins.PluginScope
import fleet.kernel.plugins.onDispose
import fleet.kernel.saga
import fleet.net.TcpProxyMessage
import fleet.net.startTcpProxyServer
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

private val logger: KLogger by lazy { KLoggers.logger {} }

suspend fun NetworkService.visiblyForwardPort(
  pluginScope: PluginScope,
  from: Int,
  to: Int?,
): VisibleTcpProxyEntity {
  require(from in 0..65535) { "Invalid from port: $from" }
  require(to == null || to in 0..65535) { "Invalid to port: $to" }

  val connectionNotifier = Channel<TcpProxyMessage>()
  saga(pluginScope) {
    connectionNotifier.consumeEach { msg ->
      logger.debug { msg }
    }
  }

  val tcpProxyServer = startTcpProxyServer(pluginScope, this, from, to, connectionNotifier)

  return change {
    new(VisibleTcpProxyEntity) {
      it[VisibleTcpProxyEntity.NetworkService] = this@visiblyForwardPort
      it[VisibleTcpProxyEntity.FromPort] = from
      // ToPort is taken from the server's local port rather than from the requested to, so the
      // entity holds a concrete port even when to is null.
      it[VisibleTcpProxyEntity.ToPort] = tcpProxyServer.localPort
    }.also {
      it.onDispose(pluginScope) {
        tcpProxyServer.close()
      }
    }
  }
}

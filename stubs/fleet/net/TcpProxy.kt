// Host stand-in: the tunnel; the remote machine is this one's loopback.
package fleet.net

import fleet.kernel.plugins.PluginScope
import java.net.*
import kotlin.concurrent.thread
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.SendChannel

data class TcpProxyMessage(val text: String)

fun pipe(from: Socket, to: Socket) = runCatching { from.getInputStream().transferTo(to.getOutputStream()); to.shutdownOutput() }

fun startTcpProxyServer(pluginScope: PluginScope, networkService: Any, from: Int, to: Int?, notifier: SendChannel<TcpProxyMessage>): ServerSocket {
  val loopback = InetAddress.getLoopbackAddress()
  val server = ServerSocket(to ?: 0, 50, loopback)
  pluginScope.launch(Dispatchers.IO) {
    runCatching {
      while (true) {
        val client = server.accept()
        notifier.send(TcpProxyMessage("connected to $from"))
        thread(isDaemon = true) {
          runCatching { client.use { Socket(loopback, from).use { remote -> thread(isDaemon = true) { pipe(client, remote) }.also { pipe(remote, client) }.join() } } }
        }
      }
    }
    notifier.close()
  }
  return server
}

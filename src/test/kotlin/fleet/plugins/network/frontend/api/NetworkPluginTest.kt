/*
 * Drives the network plugin end to end through one Host shared by every test: serve starts a local
 * server that sends the single byte 1 to each client, goto sends a forward-port query, and until
 * polls a condition every 20 ms up to 500 times (about 10 s) before failing.
 */
package fleet.plugins.network.frontend.api

import fleet.common.NetworkService
import fleet.host.Host
import fleet.kernel.rete.*
import java.net.*
import kotlin.concurrent.thread
import kotlin.test.*
import kotlinx.coroutines.runBlocking

class NetworkPluginTest {
  companion object { val host = Host() }

  fun serve() = ServerSocket(0).also { s -> thread(isDaemon = true) { while (true) s.accept().use { it.getOutputStream().write(1) } } }.localPort
  fun goto(query: String) = "${host.command("goto forward-port $query")}"
  fun forwards() = each(VisibleTcpProxyEntity).matches()
  fun <T : Any> until(value: () -> T?): T {
    repeat(500) { value()?.let { return it }; Thread.sleep(20) }
    fail()
  }
  fun forwardOf(remote: Int) = until { forwards().find { it.fromPort == remote } }

  @Test fun gotoForwardsRemotePort() {
    val remote = serve()
    // Host.command returns the query's Result, whose toString reads Success(...) or Failure(...),
    // so the reply text is compared as it stands.
    assertEquals("Success(Request forward from $remote to 0)", goto("$remote"))
    assertEquals(1, Socket("localhost", forwardOf(remote).toPort).getInputStream().read())
    assertEquals("Failure(java.lang.Throwable: Failed to parse port)", goto("abc"))
    // Binds and then closes an ephemeral port, giving the local:remote form a local port that was
    // free a moment before.
    val local = ServerSocket(0).use { it.localPort }
    goto("$local:$remote")
    until { forwards().find { it.toPort == local } }
  }

  @Test fun dashboardClosesForwards() {
    val remote = serve()
    goto("$remote")
    val port = forwardOf(remote).toPort
    host.command("action show-network-dashboard")
    // The regex reads the close button's number from this forward's dashboard row, and that number
    // is then clicked.
    host.command("click " + Regex("FSD:$remote -> http://localhost:$port \\[close (\\d+)]").find(host.draw())!!.groupValues[1])
    until { forwards().none { it.toPort == port }.takeIf { it } }
    assertFailsWith<ConnectException> { Socket("localhost", port) }
  }

  @Test fun workerForwardsRunNodePortsOnce() {
    val (remote, other) = serve() to serve()
    host.command("port $remote")
    forwardOf(remote)
    host.command("port $other")
    forwardOf(other)
    // Recording the second port must not forward the first port again.
    assertEquals(1, forwards().count { it.fromPort == remote })
  }

  @Test fun forwardRefusesPortsOutOfRange() = runBlocking {
    val service = each(NetworkService).matches().first()
    // 65536 is one past the largest TCP port and -1 is negative, so each pair must throw.
    for ((from, to) in listOf(65536 to null, 80 to -1)) assertFailsWith<IllegalArgumentException> { service.visiblyForwardPort(host.pluginScope, from, to) }
  }
}

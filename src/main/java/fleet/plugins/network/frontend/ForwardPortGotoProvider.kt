/*
 * Adds a goto-panel entry that parses a port query into a remote port and an optional local port,
 * then runs the forward-port action with them. The companion object is the factory the panel uses
 * to build a provider tied to the current plugin scope, and forwardGotoProvider contributes that
 * factory. On confirm, parsing comes first, and only a successful parse extends the context and
 * performs the action.
 */
package fleet.plugins.network.frontend

import androidx.compose.runtime.Composable
import fleet.frontend.localPluginScope
import fleet.frontend.ui.gotoPanel.GotoProvider
import fleet.frontend.ui.gotoPanel.GotoProviderFactory
import fleet.frontend.ui.gotoPanel.GotoProviderWithTextDescription
import fleet.kernel.plugins.PluginScope
import noria.NoriaContext
import noria.ReadScope
import noria.model.ActionContext
import noria.model.CommonDataKeys
import noria.model.Trigger

private class ForwardPortGotoProvider(
  private val pluginScope: PluginScope
) : GotoProviderWithTextDescription() {

  /**
   * localPort is null when the query gave only the remote port.
   */
  private data class QueryData(val localPort: Int?, val remotePort: Int)

  override fun descriptionText(): String {
    return "Port will be forwarded to your local machine"
  }

  // Accepts either "local:remote" or just "remote"
  private fun parseQuery(query: String): Result<QueryData> {
    // Any exception becomes a failed Result, including NumberFormatException from toInt on a digit
    // run too large for Int.
    return runCatching {
      val portsMatch = Regex("(\\d+):(\\d+)").matchEntire(query)
      if (portsMatch != null) {
        val localPort = portsMatch.groups[1]!!.value.toInt()
        val remotePort = portsMatch.groups[2]!!.value.toInt()
        QueryData(localPort, remotePort)
      }
      else {
        // Example: "3000" yields QueryData(null, 3000); "8080:80" matched above as local 8080,
        // remote 80; "a:80" fails here.
        val match = Regex("\\d+").matchEntire(query) ?: error("Wrong query format")
        QueryData(null, match.groups[0]!!.value.toInt())
      }
    }
  }

  override fun confirm(actionContext: ActionContext, query: String): Result<String> {
    // The parse error is replaced by a generic failure, and nothing is put into the context or
    // performed.
    val parsedQuery = parseQuery(query).getOrElse {
      return Result.failure(Throwable("Failed to parse port"))
    }
    val withRemotePort = actionContext.put(NetworkDataKeys.remotePort, parsedQuery.remotePort)
    // The local port key is added only when the query gave one, so otherwise the action finds it
    // absent.
    val context = if (parsedQuery.localPort != null) {
      withRemotePort.put(NetworkDataKeys.localPort, parsedQuery.localPort)
    }
    else withRemotePort
    // The forward-port action built for this plugin scope is added to the context actions, then
    // invoked by its id against that context.
    noria.model.performAction(context
                        .put(CommonDataKeys.contextActions, forwardPortAction(pluginScope), CommonDataKeys.contextActions),
                              NetworkActionId.forwardPort)
    // A missing local port appears as 0 in the message.
    return Result.success("Request forward from ${parsedQuery.remotePort} to ${parsedQuery.localPort ?: 0}")
  }

  companion object : GotoProviderFactory<String> {

    override val ID: GotoProviderFactory.ID = GotoProviderFactory.ID("forward-port")

    override val trigger: Trigger? = null

    override val name: String
      get() = "Forward port"

    override val plaqueText: String
      get() = "Forward port"

    override val ReadScope.placeholderText: String
      get() = "Local port:Remote port"

    @Composable
    override fun NoriaContext.createProvider(actionContext: ActionContext): GotoProvider<String> =
      ForwardPortGotoProvider(localPluginScope.current)

    override val useSelectionForInitialQuery: Boolean
      get() = false
  }
}

fun fleet.kernel.plugins.ContributionScope.forwardGotoProvider() = contribute(ForwardPortGotoProvider)

// Host stand-in: the editor's start, taking commands on stdin.
package fleet.host

import com.jetbrains.rhizomedb.Store
import fleet.common.NetworkService
import fleet.frontend.LocalPluginScope
import fleet.frontend.navigation.ViewType
import fleet.frontend.ui.gotoPanel.GotoProviderFactory
import fleet.kernel.change
import fleet.kernel.plugins.*
import fleet.plugins.network.common.api.RunNodePortEntity
import fleet.plugins.network.frontend.NetworkPlugin
import kotlinx.coroutines.*
import noria.NoriaContext
import noria.model.*

class Host {
  val pluginScope = PluginScope(CoroutineScope(SupervisorJob()))
  val loaded = ContributionScope(pluginScope)
  inline fun <reified T> contributions() = loaded.all.filterIsInstance<T>()
  var buttons = listOf<() -> Unit>()

  init {
    LocalPluginScope.current = pluginScope
    with(NetworkPlugin()) { loaded.load(pluginScope) }
  }

  val networkService = runBlocking { change { new(NetworkService) } }

  fun context() = ActionContext().put(CommonDataKeys.contextActions, contributions<Action>())

  @Synchronized fun draw() = NoriaContext().apply {
    for (view in contributions<ViewType<*>>()) for (render in view.renderers) { out.append("[${view.displayName}]\n"); render() }
    this@Host.buttons = buttons
  }.out.toString()

  @Synchronized fun command(line: String): Any? = runCatching {
    val words = line.split(' ', limit = 3)
    when (words[0]) {
      "goto" -> context().let { actionContext -> contributions<GotoProviderFactory<*>>().first { it.ID.id == words[1] }
        .run { NoriaContext().createProvider(actionContext) }.confirm(actionContext, words[2]) }
      "action" -> performAction(context(), Trigger(words[1]))
      "click" -> buttons[words[1].toInt() - 1]()
      "port" -> runBlocking {
        change { new(RunNodePortEntity) { it[RunNodePortEntity.NetworkService] = networkService; it[RunNodePortEntity.Port] = words[1].toInt() } }
      }
      else -> null
    }
  }.getOrElse { it }
}

fun main() {
  val host = Host()
  host.pluginScope.launch { Store.version.collect { print(host.draw()) } }
  generateSequence(::readLine).forEach { line -> host.command(line).let { if (it != Unit) println(it) } }
}

// Host stand-in: plugins.
package fleet.kernel.plugins

import com.jetbrains.rhizomedb.*
import fleet.frontend.navigation.ViewType
import fleet.kernel.*
import kotlinx.coroutines.*

interface Plugin<T> {
  interface Key<T>
  val key: Key<T>
  fun ContributionScope.load(pluginScope: PluginScope)
}

class PluginScope(scope: CoroutineScope) : CoroutineScope by scope {
  fun changeAsync(body: ChangeScope.() -> Unit) = launch { change(body) }
}

class ContributionScope(val pluginScope: PluginScope) {
  val all = mutableListOf<Any>()
  fun contribute(contribution: Any) { all += contribution }
  fun register(type: EntityType<*>) = contribute(type)
  operator fun ViewType<*>.invoke() { contribute(this); actions.forEach(::contribute) }
}

fun ContributionScope.worker(body: suspend CoroutineScope.() -> Unit) = pluginScope.launch(block = body)

fun Entity.onDispose(pluginScope: PluginScope, body: () -> Unit) { Store.disposers.getOrPut(eid) { mutableListOf() } += body }

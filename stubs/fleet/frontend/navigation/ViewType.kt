// Host stand-in: view types.
package fleet.frontend.navigation

import kotlinx.coroutines.runBlocking
import noria.NoriaContext
import noria.model.*

class ViewType<T> {
  var displayName = ""
  var defaultPosition: Any? = null
  val actions = mutableListOf<Action>()
  val renderers = mutableListOf<NoriaContext.() -> Unit>()
  var open: suspend ViewType<T>.() -> Unit = {}
  fun defaultLocation(body: ViewType<T>.() -> Unit) = body()
  fun defineJumpAction(body: ViewType<T>.() -> Unit) = body()
  fun trigger(trigger: Trigger) { actions += Action(trigger) { runBlocking { open() } } }
  fun defineNewAction() {}
  fun DefaultLocation(body: () -> Unit) {}
  fun Open(body: suspend ViewType<T>.() -> Unit) { open = body }
  fun View(entity: Any, body: ViewType<T>.() -> Unit) = body()
  fun navigationSupport(body: () -> Unit) {}
  fun Renderer(renderer: NoriaContext.() -> Unit) { renderers += renderer }
}

fun <T> viewType(body: ViewType<T>.() -> Unit) = ViewType<T>().apply(body)
fun Navigation(body: () -> Unit) {}
fun ViewType<*>.setupToolClosingPolicy() {}

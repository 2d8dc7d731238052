// Host stand-in: the renderer, drawing text.
package noria

class NoriaContext { val out = StringBuilder(); val buttons = mutableListOf<() -> Unit>() }
interface ReadScope
fun <T> NoriaContext.scope(key: Any, body: () -> T) = body()

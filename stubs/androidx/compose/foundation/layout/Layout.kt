// Host stand-in: layouts, drawn as text lines.
package androidx.compose.foundation.layout

import noria.NoriaContext

fun NoriaContext.Column(content: () -> Unit) = content()
fun NoriaContext.Row(verticalAlignment: Any, content: () -> Unit) { content(); out.append('\n') }
fun NoriaContext.Spacer(modifier: Any) { out.append(' ') }

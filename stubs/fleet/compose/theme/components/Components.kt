// Host stand-in: text and buttons.
package fleet.compose.theme.components

import noria.NoriaContext

fun NoriaContext.UiText(text: String) { out.append(text) }
fun NoriaContext.GhostButton(icon: String, onClick: () -> Unit) {
  buttons += onClick
  out.append("[$icon ${buttons.size}]")
}

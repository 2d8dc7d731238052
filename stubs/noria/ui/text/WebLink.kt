// Host stand-in: links.
package noria.ui.text

fun noria.NoriaContext.WebLink(url: String) { out.append(url) }

// Host stand-in: icons.
package fleet.frontend.icons

object IconKeys { const val close = "close" }

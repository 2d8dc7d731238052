// Host stand-in: alignment and modifiers.
package androidx.compose.ui

object Alignment { object CenterVertically }
object Modifier { fun weight(weight: Float) = this }

// Host stand-in: Compose's marker.
package androidx.compose.runtime

annotation class Composable

// Host stand-in: the plugin's scope.
package fleet.frontend

object LocalPluginScope { lateinit var current: fleet.kernel.plugins.PluginScope }
val localPluginScope = LocalPluginScope

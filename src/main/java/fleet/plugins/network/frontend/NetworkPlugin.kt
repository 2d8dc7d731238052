/*
 * Registers the network plugin's contributions on load: a dashboard view, a goto provider, a
 * forward-port action, a background worker that forwards ports, and the RunNodePortEntity type.
 */
package fleet.plugins.network.frontend

import fleet.frontend.actions.actions
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin
import fleet.kernel.plugins.PluginScope
import fleet.kernel.plugins.worker
import fleet.plugins.network.common.api.RunNodePortEntity

class NetworkPlugin : Plugin<Unit> {
  companion object : Plugin.Key<Unit>

  /**
   * The companion object itself serves as the plugin's key.
   */
  override val key: Plugin.Key<Unit> get() = Companion

  override fun ContributionScope.load(pluginScope: PluginScope) {
    networkDashboardView()
    forwardGotoProvider()
    actions(forwardPortAction(pluginScope))
    worker {
      forwardPorts(pluginScope)
    }

    register(RunNodePortEntity)
  }
}

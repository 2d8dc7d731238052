/*
 * Registers a right-panel tool view that lists visible TCP proxy entities as rows, each showing
 * its source port, a localhost link to its target port and a close button. Opening the view
 * creates a NetworkDashboard entity in a kernel change and binds the renderer to it. Clicking a
 * row's close button deletes that proxy entity asynchronously.
 */
package fleet.plugins.network.frontend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fleet.compose.theme.components.GhostButton
import fleet.compose.theme.components.UiText
import fleet.frontend.LocalPluginScope
import fleet.frontend.actions.`internal`
import fleet.frontend.icons.IconKeys
import fleet.frontend.layout.ToolPosition
import fleet.frontend.navigation.Navigation
import fleet.frontend.navigation.setupToolClosingPolicy
import fleet.frontend.navigation.viewType
import fleet.kernel.change
import fleet.kernel.rete.each
import fleet.kernel.rete.matches
import fleet.plugins.network.frontend.api.VisibleTcpProxyEntity
import noria.NoriaContext
import noria.scope
import noria.ui.text.WebLink

internal val networkDashboardView = viewType<Unit> {
    displayName = "Network Dashboard"
    defaultPosition = ToolPosition.RightPanel
    defaultLocation {
        `internal`()
        defineJumpAction {
            trigger(NetworkActionId.showNetworkDashboard)
        }
        defineNewAction()
        DefaultLocation { }
    }

    Open {
        // The entity is created in a kernel change before View is bound to it.
        val view = change { new(NetworkDashboard::class) }
        View(view) {
            navigationSupport {
                Navigation { }
            }
            setupToolClosingPolicy()
            Renderer {
                renderNetworkDashboardView()
            }
        }
    }
}

internal fun NoriaContext.renderNetworkDashboardView() {
    Column {
        for (tcpProxy in each(VisibleTcpProxyEntity).matches()) {
            // keep each row's state bound to its proxy entity
            scope(tcpProxy) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    UiText("FSD:${tcpProxy.fromPort} -> ")
                    WebLink("http://localhost:${tcpProxy.toPort}")
                    Spacer(Modifier.weight(1f))
                    // Read while rendering so the click handler below can use this scope.
                    val plugin = LocalPluginScope.current
                    GhostButton(IconKeys.close) {
                        // Deleting the entity removes it from the VisibleTcpProxyEntity matches
                        // this renderer iterates.
                        plugin.changeAsync {
                            delete(tcpProxy)
                        }
                    }
                }
            }
        }
    }
}

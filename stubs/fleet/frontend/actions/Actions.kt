// Host stand-in: actions.
package fleet.frontend.actions

import fleet.frontend.navigation.ViewType
import fleet.kernel.plugins.ContributionScope

fun ContributionScope.actions(vararg actions: noria.model.Action) = actions.forEach(::contribute)
fun ViewType<*>.`internal`() {}

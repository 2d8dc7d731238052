// Host stand-in: the goto panel.
package fleet.frontend.ui.gotoPanel

import noria.*
import noria.model.*

interface GotoProvider<T> { fun confirm(actionContext: ActionContext, query: String): Result<String> }
abstract class GotoProviderWithTextDescription : GotoProvider<String> { abstract fun descriptionText(): String }
interface IdentifiedGotoProviderFactory { val ID: GotoProviderFactory.ID }

interface GotoProviderFactory<T> : IdentifiedGotoProviderFactory {
  class ID(val id: String)
  val trigger: Trigger?
  val name: String
  val plaqueText: String
  val ReadScope.placeholderText: String
  val useSelectionForInitialQuery: Boolean
  fun NoriaContext.createProvider(actionContext: ActionContext): GotoProvider<T>
}

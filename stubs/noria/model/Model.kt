// Host stand-in: actions and data keys.
package noria.model

data class Trigger(val id: String)
class DataKey<T>
class Action(val trigger: Trigger, val perform: (ActionContext) -> Unit)

class ActionContext(val values: Map<DataKey<*>, Any> = emptyMap()) {
  operator fun <T> get(key: DataKey<T>) = values[key] as T?
  fun <T : Any> put(key: DataKey<T>, value: T) = ActionContext(values + (key to value))
  fun put(key: DataKey<List<Action>>, action: Action, after: DataKey<List<Action>>) = put(key, get(after).orEmpty() + action)
}

object CommonDataKeys { val contextActions = DataKey<List<Action>>() }

fun performAction(context: ActionContext, trigger: Trigger) = context[CommonDataKeys.contextActions]!!.first { it.trigger == trigger }.perform(context)

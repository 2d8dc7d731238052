// Host stand-in: transactions and sagas.
package fleet.kernel

import com.jetbrains.rhizomedb.*
import com.jetbrains.rhizomedb.impl.*
import fleet.kernel.plugins.PluginScope
import kotlin.reflect.KClass
import kotlinx.coroutines.*

object ChangeScope {
  fun <E : Entity> new(create: (Int) -> E) = create(++Store.lastEid).also { Store.entities[it.eid] = it }
  fun <E : Entity> new(type: EntityType<E>, init: (E) -> Unit = {}) = new(type.create).also(init)
  fun <E : Entity> new(entityClass: KClass<E>) = new { eid ->
    val registrar = Class.forName(entityClass.java.name + "GeneratedRegistrar").getField("INSTANCE").get(null) as SchemaRegistrar
    with(registrar) { SchemaBuilder().registerSchema() }.create(eid, true) as E
  }
  fun delete(entity: Entity) = Store.delete(entity)
  operator fun <T : Any> Entity.set(attribute: Attribute<T>, value: T) { Store.values[eid to attribute] = value }
}

suspend fun <T> change(body: ChangeScope.() -> T) = synchronized(Store) { ChangeScope.body().also { Store.version.value++ } }

fun saga(pluginScope: PluginScope, body: suspend CoroutineScope.() -> Unit) = pluginScope.launch(block = body)

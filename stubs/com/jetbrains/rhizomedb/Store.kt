// Host stand-in: the entity store.
package com.jetbrains.rhizomedb

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer

interface Entity { val eid: Int }
interface LegacyEntity : Entity
enum class RefFlags { CASCADE_DELETE_BY }

class Attribute<T>(val cascadeDelete: Boolean) {
  operator fun getValue(entity: Entity, property: KProperty<*>) = Store.values[entity.eid to this] as T
}

open class EntityType<E : Entity>(val kClass: KClass<E>, val create: (Int) -> E) {
  fun <T : Entity> requiredRef(name: String, flags: RefFlags) = Attribute<T>(flags == RefFlags.CASCADE_DELETE_BY)
  fun <T> requiredValue(name: String, serializer: KSerializer<T>) = Attribute<T>(false)
}

object Store {
  var lastEid = 0
  val entities = LinkedHashMap<Int, Entity>()
  val values = ConcurrentHashMap<Pair<Int, Attribute<*>>, Any>()
  val disposers = HashMap<Int, MutableList<() -> Unit>>()
  val version = MutableStateFlow(0)

  fun delete(entity: Entity) {
    entities.remove(entity.eid) ?: return
    disposers.remove(entity.eid)?.forEach { it() }
    values.filter { (key, value) -> key.second.cascadeDelete && value == entity }.forEach { entities[it.key.first]?.let(::delete) }
  }
}

// Host stand-in: queries.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.*
import kotlinx.coroutines.flow.map

fun <E : Entity> each(type: EntityType<E>) = type
fun <E : Entity> EntityType<E>.matches() = synchronized(Store) { Store.entities.values.filterIsInstance(kClass.java) }
fun <E : Entity> EntityType<E>.updates() = Store.version.map { matches() }

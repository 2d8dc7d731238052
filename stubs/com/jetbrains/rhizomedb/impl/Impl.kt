// Host stand-in: generated schemas.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass

open class BaseEntity(override val eid: Int, entityClass: KClass<*>, initialized: Boolean) : Entity
interface EntityFactory { fun create(eid: Int, initialized: Boolean): Entity }
class SchemaBuilder
fun SchemaBuilder.RTsuperclass(superclass: KClass<*>) {}
interface SchemaRegistrar { fun SchemaBuilder.registerSchema(): EntityFactory }

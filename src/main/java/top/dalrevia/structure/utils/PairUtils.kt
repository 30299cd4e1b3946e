/*
 * Copies an object's properties into name/value pairs through Kotlin reflection, and builds a new
 * instance from such pairs.
 */
package top.dalrevia.structure.utils

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties

object PairUtils {

    fun <T : Any> toPairs(
        obj: T
    ): List<Pair<String, Any?>> {
        return obj::class.memberProperties.map {
            it.name to it.getter.call(obj)
        }
    }

    fun <T : Any> toObject(
        pairs: List<Pair<String, Any?>>,
        klass: KClass<T>
    ): T {
       // createInstance needs a constructor that can be called with no arguments.
       val obj = klass.createInstance()
        pairs.forEach { (first, second) ->
            klass.memberProperties.find {
                it.name == first
            }.let {
                // Unknown names and read-only properties are skipped; a repeated name is set
                // again, so its last pair wins.
                when (it) {
                    is KMutableProperty<*> -> {
                        it.setter.call(obj, second)
                    }
                    else -> {}
                }
            }
        }
        return obj
    }
}

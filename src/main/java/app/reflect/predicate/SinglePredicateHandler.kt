/*
 * Passes the proxied test argument, already cast to clazzT by PredicateHandler, straight to
 * predicate, and reuses the lambda's hashCode and toString.
 */
package app.reflect.predicate

import kotlin.reflect.KClass

class SinglePredicateHandler(
        clazzT: KClass<*>,
        val predicate: (Any?) -> Boolean) : PredicateHandler(clazzT) {

    override fun matches(obj: Any, parameter: Any): Boolean {

        return predicate(parameter)
    }

    override fun hashCode(): Int {
        return predicate.hashCode()
    }

    override fun toString(): String {
        return predicate.toString()
    }
}

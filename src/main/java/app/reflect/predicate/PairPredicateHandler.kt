/*
 * Adapts a two-argument lambda to a proxied test method that takes an android.util.Pair. The base
 * class casts the argument to Pair, then matches casts each side to its own class before calling
 * predicate, so a null side makes cast throw.
 */
package app.reflect.predicate

import android.util.Pair
import kotlin.reflect.KClass
import kotlin.reflect.full.cast

class PairPredicateHandler(
        clazzT: KClass<*>,
        clazzU: KClass<*>,
        val predicate: (left: Any?, right: Any?) -> Boolean) : PredicateHandler(Pair::class) {

    val firstClass: KClass<*> = clazzT
    val secondClass: KClass<*> = clazzU

    override fun matches(obj: Any, parameter: Any): Boolean {
        val pair: Pair<*, *> = parameter as Pair<*, *>
        val first: Any? = firstClass.cast(pair.first)
        val second: Any? = secondClass.cast(pair.second)
        return predicate(first, second)
    }

    override fun hashCode(): Int {
        return predicate.hashCode()
    }

    override fun toString(): String {
        return predicate.toString()
    }
}

/*
 * Serves as the base InvocationHandler for proxies of a one-argument test method returning
 * boolean. The argument is cast to clazz and passed to the subclass's matches, equals is identity
 * with the proxy, and hashCode and toString come from the handler itself. Any other call throws
 * UnsupportedOperationException.
 */
package app.reflect.predicate

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.full.cast

abstract class PredicateHandler(val clazz: KClass<*>) : InvocationHandler {
    abstract fun matches(obj: Any, parameter: Any): Boolean
    override fun invoke(obj: Any, method: Method, parameters: Array<out Any>?): Any? {
        // Boolean::class.java is the primitive boolean class, so a test method declared to return
        // boxed Boolean falls through to the exception.
        if (method.name.equals("test") && (method.returnType == Boolean::class.java) && parameters != null && parameters.size == 1) {
            return matches(obj, clazz.cast(parameters[0])!!)
        }

        //Check in super class object and method signatures
        if (method.name.equals("equals") && (method.returnType == Boolean::class.java) && parameters != null && parameters.size == 1) {
            return obj === parameters[0]!!
        }
        if (method.name.equals("hashCode") && (method.returnType == Int::class.java) && parameters == null) {
            return this.hashCode()
        }
        if (method.name.equals("toString") && (method.returnType == String::class.java) && parameters == null) {
            return this.toString()
        }
        throw UnsupportedOperationException("Unexpected method call object:$obj, method: $method, args: $parameters")
    }
}

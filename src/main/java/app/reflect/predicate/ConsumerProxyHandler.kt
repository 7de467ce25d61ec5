/*
 * Lets a Kotlin lambda answer calls on a java.lang.reflect.Proxy whose method is a one-argument
 * accept. The argument is cast to elementClass and passed to consumer, equals compares the proxy
 * by identity, and hashCode and toString come from the lambda. Any other call throws
 * UnsupportedOperationException.
 */
package app.reflect.predicate

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.full.cast

class ConsumerProxyHandler(
        val elementClass: KClass<*>,
        val consumer: (obj: Any) -> Unit
) : InvocationHandler {
    override fun invoke(obj: Any, method: Method, parameters: Array<out Any>?): Any? {

        if (method.name.equals("accept") && parameters != null && parameters.size == 1) {
            // KClass.cast throws for a null argument or one that is not an elementClass instance,
            // so consumer only sees matching non-null values.
            val parameter: Any = elementClass.cast(parameters[0])!!
            consumer(parameter)
            return Unit
        }

        //Check in super class object and method signatures
        if (method.name.equals("equals") && (method.returnType == Boolean::class.java) && parameters != null && parameters.size == 1) {
            return obj === parameters[0]
        }
        if (method.name.equals("hashCode") && (method.returnType == Int::class.java) && parameters == null) {
            return consumer.hashCode()
        }
        if (method.name.equals("toString") && (method.returnType == String::class.java) && parameters == null) {
            return consumer.toString()
        }
        throw UnsupportedOperationException("Unexpected method call object:$obj, method: $method, args: $parameters")
    }
}

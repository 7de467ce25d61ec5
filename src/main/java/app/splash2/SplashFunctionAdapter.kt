/*
 * Lets a Function1 that returns Any? stand in as an RxJava Function. The result is cast to the
 * source type that kind names, so a wrong result type surfaces as a ClassCastException inside
 * apply. Kinds 10 and 12 run the function only for its effects. Kinds 26 to 28 pass the result
 * through untyped. Every unlisted kind, negative ones included, expects Unit.
 */
package app.splash2

import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Wraps a Kotlin function as an RxJava [Function]; [kind] selects how the result is typed.
 */
class RxFunctionAdapter(
    private val kind: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any, Any?> {
    override fun apply(value: Any): Any? {
        return when (kind) {
            // Kinds 0 and 20 expect a SingleSource. The cast only checks the raw type, not its
            // element type.
            0 -> function(value) as SingleSource<*>
            1 -> function(value) as CompletableSource
            2 -> function(value) as CompletableSource
            3 -> function(value) as CompletableSource
            4 -> function(value) as CompletableSource
            5 -> function(value) as ObservableSource<*>
            6 -> function(value) as CompletableSource
            7 -> function(value) as ObservableSource<*>
            8 -> function(value) as ObservableSource<*>
            9 -> function(value) as ObservableSource<*>
            10 -> {
                // The function's result is discarded, and false is returned whatever the function
                // produced.
                function(value)
                false
            }
            11 -> function(value) as ObservableSource<*>
            12 -> {
                function(value)
                false
            }
            13 -> function(value) as CompletableSource
            14 -> function(value) as CompletableSource
            15 -> function(value) as CompletableSource
            16 -> function(value) as CompletableSource
            17 -> function(value) as CompletableSource
            18 -> function(value) as ObservableSource<*>
            19 -> function(value) as ObservableSource<*>
            20 -> function(value) as SingleSource<*>
            21 -> function(value) as ObservableSource<*>
            22 -> function(value) as ObservableSource<*>
            23 -> function(value) as ObservableSource<*>
            // These kinds succeed only when the function returned Unit. A Completable or any other
            // value throws.
            24 -> function(value) as Unit
            25 -> function(value) as Unit
            // No cast is made here, so any value, null included, reaches the caller.
            26 -> function(value)
            27 -> function(value)
            28 -> function(value)
            else -> function(value) as Unit
        }
    }
}

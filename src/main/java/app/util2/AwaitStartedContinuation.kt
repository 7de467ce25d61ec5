/*
 * Holds the suspended state of an awaitStarted call, keeping its lifecycle, reference and resume
 * result between suspensions.
 */
package app.util2

import androidx.lifecycle.Lifecycle
import coil.util._Lifecycles
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class AwaitStartedContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null

    var lifecycle: Lifecycle? = null

    var ref: Ref.ObjectRef<*>? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this frame as resumed, so awaitStarted continues from its
        // saved label instead of starting over.
        this.label = this.label or Int.MIN_VALUE
        return  _Lifecycles.awaitStarted(null, this)
    }

}

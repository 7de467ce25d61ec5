/*
 * Adapts two callback types to a Play services success listener, recording at construction which
 * delegate is held so that onSuccess can cast back to the right type.
 */
package app.tasks2

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener

class TaskCallbackAdapter private constructor(private val kind: Int, private val delegate: Any)
    : OnSuccessListener<Any> {

    constructor(listener: OnTokenCanceledListener) : this(0, listener)

    constructor(function: io.ktor.utils.io.jvm.javaio.b) : this(1, function)

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 0 ignores the success value and calls onCanceled on the held listener.
            0 -> {
                (delegate as OnTokenCanceledListener).onCanceled()
            }
            else -> {
                (delegate as io.ktor.utils.io.jvm.javaio.b).invoke(result)
            }
        }
    }
}

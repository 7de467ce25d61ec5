/*
 * Continuation frame for RealImageLoader.executeMain. Its fields keep the loader, delegate,
 * request, listener, bitmap and latest result across suspension points. invokeSuspend re-enters
 * executeMain with a null request, 0 and this frame, so executeMain continues from the saved
 * fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageloading

import android.graphics.Bitmap
import coil.EventListener
import coil.RealImageLoader
import coil.request.ImageRequest
import coil.request.RequestDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExecuteMainContinuation(
    @JvmField val loader: RealImageLoader,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var savedLoader: RealImageLoader? = null
    @JvmField var delegate: RequestDelegate? = null
    @JvmField var request: ImageRequest? = null
    @JvmField var eventListener: EventListener? = null
    @JvmField var bitmap: Bitmap? = null
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        // Setting the sign bit of label marks the frame as being resumed rather than freshly
        // created.
        this.label = this.label or Integer.MIN_VALUE;
        // Resumes executeMain through its continuation-passing form.
        @Suppress("UNCHECKED_CAST")
        val executeMain =
            RealImageLoader::executeMain as (RealImageLoader, ImageRequest?, Int, Continuation<Any?>) -> Any?
        return executeMain(loader, null, 0, this)
    }
}

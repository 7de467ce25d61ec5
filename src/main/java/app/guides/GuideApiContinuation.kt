/*
 * Stores the result and label of a suspended GuideApiImpl.getGuides call; on resume it starts
 * getGuides again with this object as its continuation.
 */
package app.guides

import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// GuideApiImpl.getGuides 挂起后恢复时使用的续体
class GuideApiContinuation(
    val api: GuideApiImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the top bit of label and keeps the other bits; the call below returns
        // getGuides's value, or the suspension marker if it suspends again.
        label = label or Int.MIN_VALUE
        return (api::getGuides).startCoroutineUninterceptedOrReturn(this)
    }
}

/*
 * Carries a suspended GuideApiImpl.getSurvey call between suspensions. Untyped public fields hold
 * values across each suspension. On resume, invokeSuspend records the result, marks label and
 * starts getSurvey again with this object.
 */
package app.guides

import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// GuideApiImpl.getSurvey 挂起后恢复时使用的续体
class GuideApiSurveyContinuation(
    val api: GuideApiImpl,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * stage starts at 0 and is separate from label; nothing here changes it, and all the fields
     * below are Any?, so nothing checks what they hold.
     */
    @JvmField var stage: Int = 0
    @JvmField var guideList: Any? = null
    @JvmField var guideCache: Any? = null
    @JvmField var surveyId: Any? = null
    @JvmField var surveyList: Any? = null
    @JvmField var language: Any? = null
    @JvmField var surveyState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Passes the literal 0 as getSurvey's first argument on each resume; the stored fields are
        // not passed as arguments.
        return (api::getSurvey).startCoroutineUninterceptedOrReturn(0, this)
    }
}

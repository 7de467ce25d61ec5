/*
 * Continuation frame for AppSetIdManagerImplCommon.a. When resumed, it stores the result and sets
 * the sign bit of label to mark itself as resuming. It then calls a again with the manager and
 * itself, so a continues from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.velvotor

import androidx.privacysandbox.ads.adservices.appsetid.AppSetIdManagerImplCommon
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class VelvoTorContinuation(
    @JvmField val manager: AppSetIdManagerImplCommon,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var savedManager: AppSetIdManagerImplCommon? = null
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        this.label = this.label or Integer.MIN_VALUE;
        return AppSetIdManagerImplCommon.a(manager, this)
    }
}

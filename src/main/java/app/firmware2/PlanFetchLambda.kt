package app.firmware2

import com.zentetor.onelib.provider.LambdaApiProvider
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

// Fetches an upload plan from the cloud API by plan id, storing the result in [result]; any
// thrown exception is printed and swallowed.
internal suspend fun planFetch(
    lambdaApiProvider: LambdaApiProvider,
    planId: String,
    result: Ref.ObjectRef<Any?>
) {
    try {
        // If getPlan throws, result.element keeps whatever value it held before.
        result.element = lambdaApiProvider.apiInterface.getPlan(planId)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}

/*
 * Loads the account from the API into the shared ref, so the caller reads the outcome from
 * result.element.
 */
package app.firmware2

import com.zentetor.onelib.provider.LambdaApiProvider
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

suspend fun FetchAccountLambda(result: Ref.ObjectRef<Any?>, provider: LambdaApiProvider) {
    // On any failure result.element keeps its previous value.
    try {
        result.element = provider.apiInterface.getMyAccount("flirdrive")
    } catch (e: Throwable) {
        // Cancellation is rethrown so that coroutine cancellation still propagates; any other
        // error is only printed.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}

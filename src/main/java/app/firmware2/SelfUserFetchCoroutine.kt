/*
 * Stores the API's self user in futureResult; a failure is printed and leaves futureResult as it
 * was.
 */
package app.firmware2

import com.zentetor.onelib.provider.LambdaApiProvider
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

suspend fun selfUserFetchCoroutine(
    futureResult: Ref.ObjectRef<Any?>,
    provider: LambdaApiProvider
) {
    try {
        futureResult.element = provider.apiInterface.getSelfUser()
    } catch (error: Throwable) {
        // Rethrowing cancellation keeps the calling coroutine cancellable.
        if (error is CancellationException) throw error
        error.printStackTrace()
    }
}

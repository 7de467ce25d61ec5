/*
 * Rebuilds the user's storage figures from the cached login response. It fetches the plan's
 * maximum storage and the used size, then caches the result. Next it notifies onUserSpaceChanged
 * on Main, and finally hands the UserSpace to onHasSynced.
 */
package app.firmware2

import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.onelib.provider.LambdaApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LambdaApiProvider.syncUserSpace(onHasSynced: (userSpace: UserSpace?) -> Unit) {
    try {
        val userSpace = UserSpace()
        val loginResponse = cacheService.loadLambdaLoginResponse()
        // Without a cached login there is no plan to query, so null is reported at once.
        if (loginResponse == null) {
            onHasSynced(null)
            return
        }
        val planResponse = apiInterface.getPlan(loginResponse.account.plan)
        userSpace.maxStorage = planResponse.restrictions.Storage.maximumStorage
        val summaryResponse = apiInterface.getSummary()
        userSpace.storageUsed = summaryResponse.usedSize
        cacheService.saveUserSpace(userSpace)
        withContext(Dispatchers.Main) {
            onUserSpaceChanged(userSpace)
        }
        // This callback runs in the caller's context, not on Main.
        onHasSynced(userSpace)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        onHasSynced(null)
    }
}

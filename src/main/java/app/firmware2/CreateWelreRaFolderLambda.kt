/*
 * Asks the API to create a folder. On success it caches the returned id for the current user and
 * hands it to the callback. Any other response goes back to provider.createWelreRaFolder with
 * tryCount raised by one, until tryCount reaches 3; after that the callback gets null.
 */
package app.firmware2

import com.zentetor.torteno.api.lambda.NetworkResponse
import com.zentetor.torteno.model.lambda.CreateFolderRequestModel
import com.zentetor.onelib.provider.LambdaApiProvider

suspend fun CreateWelreRaFolderLambda(provider: LambdaApiProvider, onFolderCreated: suspend (String?) -> Unit, tryCount: Int) {
    when (val response = provider.apiInterface.createFolder(CreateFolderRequestModel("FLIR ONE"))) {
        is NetworkResponse.Success -> {
            // Cache folder ID for user
            val user = provider.cacheService.loadUserInfo()
            // loadUserInfo may return null, so the email used as the cache key may be null.
            provider.cacheService.saveWelreRaFolderIdForUser(user?.email, response.body.fileId)
            onFolderCreated(response.body.fileId)
        }
        else -> {
            // Retry while tryCount is below 3
            if (tryCount < 3) provider.createWelreRaFolder(onFolderCreated, tryCount + 1)
            else {
                // Only an ApiError response carries an error body and code to report; other final
                // failures send no analytics event.
                if (response is NetworkResponse.ApiError) {
                    provider.analyticsService.eventUploadFileError(response.body.getErrorCodename(response.code))
                }
                onFolderCreated(null)
            }
        }
    }
}

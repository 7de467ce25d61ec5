package app.firmware2

import com.zentetor.torteno.api.lambda.NetworkResponse
import com.zentetor.onelib.provider.LambdaApiProvider

/**
 * Looks up the "FLIR ONE" folder in the cloud file navigation and stores its id for the
 * current user. If no folder id is stored afterwards the folder is created through the
 * provider, otherwise the stored id is passed to [callback].
 */
internal suspend fun welreRaFolderSetup(
    provider: LambdaApiProvider,
    callback: suspend (String?) -> Unit
) {
    when (val navigationFilesResponse = provider.apiInterface.getFilesNavigation()) {
        is NetworkResponse.Success -> {
            navigationFilesResponse.body.files.find {
                // The name match ignores case, and the first matching file in the list is the one
                // whose id is stored.
                it.fileName.lowercase() == "FLIR ONE".lowercase()
            }?.let { welreRaFile ->
                val userInfo = provider.cacheService.loadUserInfo()
                provider.cacheService.saveWelreRaFolderIdForUser(
                    userEmail = userInfo?.email,
                    folderId = welreRaFile.fileId
                )
            }
        }
        is NetworkResponse.ApiError -> {
            provider.analyticsService.eventUploadFileError(
                navigationFilesResponse.body.getErrorCodename(navigationFilesResponse.code)
            )
        }
        else -> Unit
    }

    // This runs whatever the lookup returned, so an id stored earlier is still used when the
    // request fails or finds no folder.
    val userInfo = provider.cacheService.loadUserInfo()
    val welreRaFolderId = provider.cacheService.loadWelreRaFolderIdForUser(
        userEmail = userInfo?.email
    )

    // The folder is created only when no id is stored for this user.
    if (welreRaFolderId == null) {
        provider.createWelreRaFolder(callback)
    } else {
        callback(welreRaFolderId)
    }
}

/*
 * Implements the injectable error service by writing a fixed message to standard output instead of
 * showing any UI.
 */
package com.zentetor.supportlib.provider

import com.zentetor.supportlib.service.ErrorHandlingService
import javax.inject.Inject

class ErrorHandlingProvider @Inject constructor() : ErrorHandlingService {

    /**
     * Matches the two permission error types with is-checks in order; every other throwable falls
     * through to the generic message.
     */
    override fun displayUiError(error: Throwable) {
        if (error is ErrorHandlingService.NoLocalStoragePermission)
            println("Can not save image without storage permission")
        else if (error is ErrorHandlingService.NoPermissionForVideoRecording)
            println("You need to accept the permissions required for video recording")
        else
            println("Oops!! Something went wrong")
    }
}

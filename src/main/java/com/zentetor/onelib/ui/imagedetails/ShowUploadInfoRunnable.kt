/*
 * Turns cached user info into upload details for one user space and raises them as a
 * ShowUploadInfo event when run.
 */
package com.zentetor.onelib.ui.imagedetails

import com.zentetor.torteno.model.lambda.UserSpace

class ShowUploadInfoRunnable(
    private val model: ImageDetailsViewModel,
    private val space: UserSpace
) : Runnable {
    override
        fun run() {
        // The !! throws if loadUserInfo returns null, so no event is raised.
        val uploadDetails = model.createUploadDetails(space, model.lambdaCacheService.loadUserInfo()!!)
        model.onEvent(ImageDetailsUIEvent.ShowUploadInfo(uploadDetails))
    }

}

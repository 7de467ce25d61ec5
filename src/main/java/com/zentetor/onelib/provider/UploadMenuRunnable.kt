/*
 * Wraps GalleryProvider.showCloudUploadView in a Runnable so populateUploadMenu can post it to the
 * UI thread with the captured listener and user space.
 */
package com.zentetor.onelib.provider

import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.uilib.component.CloudUploadViewListener

class UploadMenuRunnable(
    private val provider: GalleryProvider,
    private val listener: CloudUploadViewListener?,
    private val userSpace: UserSpace
): Runnable {
    override fun run() {
        provider.showCloudUploadView(listener, userSpace)
    }
}

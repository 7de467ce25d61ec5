/*
 * Forwards the end of a media scan to an optional ImageEditListener as a changes-saved event,
 * passing on the scanned path.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import android.media.MediaScannerConnection
import android.net.Uri
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener

/**
 * Helper class to process post scan of media
 */
class ChangesSavedScanListener
    (private val imageEditListener: ImageEditListener?) : MediaScannerConnection.OnScanCompletedListener {


        override fun onScanCompleted(path: String?, uri: Uri?) {
            // With a listener set, a null path throws here.
            imageEditListener?.onChangesSaved(path!!)
        }

    }

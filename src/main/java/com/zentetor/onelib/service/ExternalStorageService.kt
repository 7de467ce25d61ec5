/*
 * Declares writes of image files to external storage; saving returns a Result that holds either
 * the new Uri or the failure.
 */
package com.zentetor.onelib.service

import android.net.Uri
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import java.io.IOException

interface ExternalStorageService {
    fun overwriteExternalFile(filePath: String, imageEditListener: ImageEditListener? = null)
    fun saveFromInternalToExternalStorage(internalFilePath: String): Result<Uri>

    @Throws(IOException::class)
    fun overwriteFileEditedInTools(incomingImageUri: Uri, destinationFilePath: String, imageEditListener: ImageEditListener)
}

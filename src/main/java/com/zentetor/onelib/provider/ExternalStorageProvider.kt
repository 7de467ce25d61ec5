/*
 * Copies JPEG bytes into MediaStore image entries under DCIM/WelreRa, either replacing an existing
 * entry found by display name or inserting a new one. Both overwrite methods follow the same path:
 * query MediaStore for the row id, build a content Uri from it, truncate the entry and stream-copy
 * into it, then report success to the listener. If writing throws RecoverableSecurityException,
 * they build a write request for that one Uri and hand its IntentSender to the listener. The save
 * method inserts a fresh row, copies an internal file into it and wraps the new Uri in a Result.
 */
package com.zentetor.onelib.provider

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.zentetor.onelib.service.ExternalStorageService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Stores and replaces JPEG images in the shared DCIM/WelreRa collection through MediaStore rather
 * than file paths. RELATIVE_PATH needs API 29 and createWriteRequest needs API 30.
 */
class ExternalStorageProvider(
    val context: Context
) : ExternalStorageService {
    /**
     *
     *
     * Overwrite the matching image in DCIM/WelreRa with the given file, then delete the file.
     * Asks the listener to request write permission when access is denied.
     *
     *
     * @param filePath source file
     * @param imageEditListener listener
     */
    override fun overwriteExternalFile(
        filePath: String,
        imageEditListener: ImageEditListener?
    ) {
        // The absolute path is used for reading, deleting and the callback, while only the bare
        // name takes part in the MediaStore query.
        val absolutePath = File(filePath).absolutePath
        val fileName = File(filePath).name
        val contentResolver = context.contentResolver
        val imagesIndexUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Matches on file name plus a RELATIVE_PATH prefix, so "DCIM/WelreRa/" and any subfolder
        // under it match. Only the first row found is used.
        val cursor = contentResolver.query(
            imagesIndexUri, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?",
            arrayOf(fileName, "${Environment.DIRECTORY_DCIM}/WelreRa%"), null
        )
        // Gives null when no row matches the name under the folder; with several matches only the
        // first row's id is kept.
        val id = cursor.use {
            val idColumn = it?.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            if (it!!.moveToFirst()) {
                it.getInt(idColumn!!)
            } else null
        }
        // A null id returns at once without notifying the listener; otherwise the id is appended
        // to the collection Uri, so id 42 gives ".../images/media/42".
        val destinationImage = Uri.parse("$imagesIndexUri/${id?.toLong() ?: return}")
        try {
            contentResolver.openOutputStream(destinationImage)?.use { outputStream ->
                val fileOutputStream = outputStream as FileOutputStream
                // The destination is truncated before copying so a shorter source leaves none of
                // the old image's trailing bytes; the FileOutputStream cast is what gives access
                // to the channel.
                FileInputStream(File(absolutePath)).use { inputStream ->
                    fileOutputStream.channel.truncate(0)
                    val buffer = ByteArray(1024)
                    var bytesRead: Int = inputStream.read(buffer)
                    // Copies in chunks of up to 1024 bytes until read returns -1, so a 2500-byte
                    // file is written as 1024, 1024 and 452 bytes.
                    while (bytesRead > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
            }
            // Runs only if no exception occurred; if openOutputStream returned null, the copy is
            // skipped but the source is still deleted and success still reported.
            File(absolutePath).delete()
            imageEditListener?.onChangesSaved(absolutePath)
        } catch (e: RecoverableSecurityException) {
            // Reached when the app may not write an entry it does not own; id is non-null here
            // because a null id already returned above.
            val permissionContentUris = ArrayList<Uri>()
            val saveUri =
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id!!.toLong())
            permissionContentUris.add(saveUri)
            // The request names only this single entry, and its IntentSender is passed on only
            // when a listener exists.
            val writeRequest = MediaStore.createWriteRequest(contentResolver, permissionContentUris)
            if (imageEditListener != null) {
                val intentSenderRequestWritePermission = writeRequest.intentSender
                imageEditListener.showWritePermissionDialog(
                    intentSenderRequestWritePermission
                )
            }
        }
    }

    /**
     *
     *
     * Overwrite the matching image in DCIM/WelreRa with the content of the incoming image.
     * Asks the listener to request write permission when access is denied.
     *
     *
     * @param incomingImageUri source image
     * @param destinationFilePath file to overwrite
     * @param imageEditListener listener
     */
    override fun overwriteFileEditedInTools(
        incomingImageUri: Uri,
        destinationFilePath: String,
        imageEditListener: ImageEditListener
    ) {
        // Unlike the method above, the destination path is used only for the success callback and
        // nothing is deleted, since the source is a content Uri.
        val absolutePath = File(destinationFilePath).absolutePath
        val fileName = File(destinationFilePath).name
        val contentResolver = context.contentResolver
        val imagesIndexUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(
            imagesIndexUri, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH),
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ?",
            arrayOf(fileName, "${Environment.DIRECTORY_DCIM}/WelreRa%"), null
        )
        // Same lookup as in overwriteExternalFile: first matching row under DCIM/WelreRa, or null.
        val id = cursor.use {
            val idColumn = it?.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            if (it!!.moveToFirst()) {
                it.getInt(idColumn!!)
            } else null
        }
        val destinationImage = Uri.parse("$imagesIndexUri/${id?.toLong() ?: return}")
        try {
            contentResolver.openOutputStream(destinationImage)?.use { outputStream ->
                val fileOutputStream = outputStream as FileOutputStream
                // Truncation sits inside this block, so if the source stream cannot be opened the
                // destination keeps its old bytes, yet success is still reported below.
                contentResolver.openInputStream(incomingImageUri)?.use { inputStream ->
                    fileOutputStream.channel.truncate(0)

                    // copy the temporary location to the old one:
                    val buffer = ByteArray(1024)
                    var bytesRead: Int = inputStream.read(buffer)
                    while (bytesRead > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
            }
            imageEditListener.onChangesSaved(absolutePath)
        } catch (e: RecoverableSecurityException) {
            // Builds the same single-entry write request and always passes it to the listener,
            // which is non-null in this method.
            val permissionContentUris = ArrayList<Uri>()
            val saveUri =
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id!!.toLong())
            permissionContentUris.add(saveUri)
            val intentSenderRequestWritePermission =
                MediaStore.createWriteRequest(contentResolver, permissionContentUris).intentSender
            imageEditListener.showWritePermissionDialog(
                intentSenderRequestWritePermission
            )
        }
    }

    /**
     * Inserts a new DCIM/WelreRa row named after the internal file, then copies the file's bytes
     * into it.
     */
    override fun saveFromInternalToExternalStorage(internalFilePath: String): Result<Uri> {
        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, File(internalFilePath).name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/WelreRa/")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            // The internal file is deleted inside this block, so it survives when the output
            // stream cannot be opened.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                val fileOutputStream = outputStream as FileOutputStream
                FileInputStream(File(internalFilePath)).use { inputStream ->
                    fileOutputStream.channel.truncate(0)
                    val buffer = ByteArray(1024)
                    var bytesRead: Int = inputStream.read(buffer)
                    while (bytesRead > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
                File(internalFilePath).delete()
            }
            // Success is returned even when openOutputStream gave null and no bytes were written.
            Result.success(uri)
        } catch (ioException: IOException) {
            // Only IOException becomes a failure, for example a missing internal file, in which
            // case the row inserted above stays in MediaStore.
            Result.failure(ioException)
        }
    }
}

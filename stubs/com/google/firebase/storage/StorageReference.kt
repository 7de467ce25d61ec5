// Stand-in for Firebase Cloud Storage's StorageReference: a path under the stand-in store's folder.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class StorageReference internal constructor(private val root: File, val path: String) {

    val name: String
        get() = path.substringAfterLast('/')

    fun child(pathString: String): StorageReference =
        StorageReference(root, if (path.isEmpty()) pathString else "$path/$pathString")

    /**
     * Copies the stored file to destinationFile in the background; the listeners hear of its
     * progress and end on the main thread.
     */
    fun getFile(destinationFile: File): FileDownloadTask =
        FileDownloadTask(File(root, path), destinationFile).also { it.start() }

    /**
     * The address of the stored file (a file URI of the stand-in store); fails where no file is
     * stored under this path.
     */
    val downloadUrl: Task<Uri>
        get() = File(root, path).let {
            if (it.isFile) Tasks.forResult(Uri.fromFile(it)) else Tasks.forException(FileNotFoundException(path))
        }
}

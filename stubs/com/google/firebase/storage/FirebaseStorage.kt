// Stand-in for Firebase Cloud Storage (not served by the registry): a read-only store of files kept
// in a folder on this machine. The folder is the system property "firebase.storage.root", else
// "firebase-storage" in the working directory; a reference path maps to a file under it.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(private val root: File) {

    val reference: StorageReference
        get() = StorageReference(root, "")

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseStorage =
            FirebaseStorage(File(System.getProperty("firebase.storage.root") ?: "firebase-storage"))
    }
}

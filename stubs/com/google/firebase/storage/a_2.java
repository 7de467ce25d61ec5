/*
 * Stand-in for Firebase Cloud Storage under the shortened name the older update check (welrera
 * UpdateCheckFragment) calls it by, over the FirebaseStorage stand-in: a() the storage, c() its
 * root; on a reference, a(path) a child and c() the file's download address.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.d;

public class a_2 {

    private final FirebaseStorage storage;

    private a_2(FirebaseStorage storage) {
        this.storage = storage;
    }

    public static a_2 a() {
        return new a_2(FirebaseStorage.getInstance());
    }

    public Reference c() {
        return new Reference(storage.getReference());
    }

    public static class Reference {
        private final StorageReference reference;

        Reference(StorageReference reference) {
            this.reference = reference;
        }

        public Reference a(String path) {
            return new Reference(reference.child(path));
        }

        public d<Uri> c() {
            return new d<>(reference.getDownloadUrl());
        }
    }
}

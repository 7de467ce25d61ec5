/*
 * Stand-in for the Firebase Realtime Database client under the shortened name the older update
 * check (welrera UpdateCheckFragment) calls it by: the database, over the FirebaseDatabase
 * stand-in.
 */
package com.google.firebase.database;

public class e {

    private final FirebaseDatabase database;

    private e(FirebaseDatabase database) {
        this.database = database;
    }

    public static e a() {
        return new e(FirebaseDatabase.getInstance());
    }

    public c a(String path) {
        return new c(database.getReference(path));
    }
}

/*
 * Stand-in for the Firebase Realtime Database client under a shortened name (see e.java): a failed
 * read, over the DatabaseError stand-in; c() is its exception form.
 */
package com.google.firebase.database;

public class b_2 {

    private final DatabaseError error;

    b_2(DatabaseError error) {
        this.error = error;
    }

    public DatabaseException c() {
        return error.toException();
    }
}

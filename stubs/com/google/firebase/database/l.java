/*
 * Stand-in for the Firebase Realtime Database client under a shortened name (see e.java): the
 * value listener.
 */
package com.google.firebase.database;

public interface l {

    void onDataChange(a_2 dataSnapshot);

    void onCancelled(b_2 error);
}

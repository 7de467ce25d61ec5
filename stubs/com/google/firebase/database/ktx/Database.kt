/*
 * Stand-in for the Firebase Realtime Database client's Kotlin extensions, over the in-memory
 * FirebaseDatabase of these stubs.
 */
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase.getInstance(url)

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(T::class.java)

/*
 * Stand-in for Firebase's Kotlin entry point (firebase-common-ktx): the receiver that the
 * products' extensions (database, ...) hang on.
 */
package com.google.firebase.ktx

object Firebase

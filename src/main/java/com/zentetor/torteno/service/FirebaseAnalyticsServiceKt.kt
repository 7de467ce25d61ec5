/*
 * Defines a shared key name; JvmName sets the Java class name.
 */
@file:JvmName("FirebaseAnalyticsServiceKt")

package com.zentetor.torteno.service

const val SEND_ANALYTICS_TO_FIREBASE_IN_DEBUG = "SendAnalyticsToFirebaseInDebug"

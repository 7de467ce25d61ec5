// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck is not served): it
// keeps the attestation provider factory the app installs; no token service is reached.
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {
    var installedFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        installedFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

interface AppCheckProviderFactory

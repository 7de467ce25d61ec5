// Stand-in for Firebase Remote Config (not served by the registry): values come from system
// properties "firebase.remoteconfig.<key>"; a missing key reads as "" / false, like an unset
// parameter. Fetching has nothing to fetch and completes at once.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    fun getString(key: String): String = System.getProperty("firebase.remoteconfig.$key") ?: ""

    fun getBoolean(key: String): Boolean = getString(key).equals("true", ignoreCase = true)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

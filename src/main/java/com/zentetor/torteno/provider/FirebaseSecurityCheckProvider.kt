/*
 * Initializes the default Firebase app from the context and installs the Play Integrity App Check
 * provider factory. initializeApp must come first because FirebaseAppCheck.getInstance() reads the
 * default app.
 */
package com.zentetor.torteno.provider

import android.content.Context
import com.zentetor.torteno.service.FirebaseSecurityCheckService
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

class FirebaseSecurityCheckProvider : FirebaseSecurityCheckService {

    override fun initSecurityCheck(context: Context) {
        FirebaseApp.initializeApp(context)

        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        val factory = PlayIntegrityAppCheckProviderFactory.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(factory)
    }
}

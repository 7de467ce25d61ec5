package com.zentetor.welrera.app

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.ui.SplashScreenActivity
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.service.SettingsService

class IntentRouterActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()

        // Throws ClassCastException unless the Application implements DI.
        val isRedirectToLiveViewFlag = (application as DI).getService(SettingsService::class.java).getRedirectToLiveViewFlag()

        //Redirect to LiveActivity if the settings flag is set, otherwise to onboarding
        val intent = if (isRedirectToLiveViewFlag)
            Intent(this, LiveActivity::class.java)
        else
            Intent(this, SplashScreenActivity::class.java)

        startActivity(intent)
        // finish() drops this router from the back stack, so Back skips it.
        finish()
    }
}

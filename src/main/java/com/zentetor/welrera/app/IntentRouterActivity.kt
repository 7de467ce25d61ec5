package com.zentetor.welrera.app

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.welrera.ui.SplashScreenActivity

class IntentRouterActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()

        // Every start passes through the splash, which starts the sign-in service and then
        // redirects to LiveActivity if the settings flag is set, otherwise to onboarding.
        val intent = Intent(this, SplashScreenActivity::class.java)

        startActivity(intent)
        // finish() drops this router from the back stack, so Back skips it.
        finish()
    }
}

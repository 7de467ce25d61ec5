/*
 * A screen-less activity that, on resume, forwards an acceptable USB device intent to LiveActivity
 * when the "canRouteToLiveActivity" preference is true, then finishes whether or not it launched
 * anything.
 */
package com.zentetor.welrera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.live.LiveActivity;

import java.util.ArrayList;

/**
 * Routes intents to appropriate activities.
 * If an acceptable USB device attached intent is detected and routing is enabled,
 * the intent is routed to the LiveActivity.
 */
public class IntentRouterActivity extends AppCompatActivity {
    public static final String TAG = IntentRouterActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();

        if (intent != null && WelreRa.isAcceptableDevice(intent)) {
            // The preference defaults to false, so no routing happens until true has been stored.
            boolean canRoute = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean("canRouteToLiveActivity", false);
            if (canRoute) {
                Log.d(TAG, "Acceptable usb device attached. Launching LiveActivity");
                Intent attachedIntent = new Intent(this, LiveActivity.class);
                ArrayList<Intent> initialIntents = new ArrayList<>();
                initialIntents.add(intent);
                // The triggering intent travels along as a one-element list under
                // EXTRA_INITIAL_INTENTS.
                attachedIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
                startActivity(attachedIntent);
            }
        }
        // Finishing here keeps this activity out of the back stack on every path.
        finish();
    }
}

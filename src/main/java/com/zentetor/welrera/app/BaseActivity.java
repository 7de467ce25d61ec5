package com.zentetor.welrera.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The base of the app's older screens: where their fragments go, and the screen name that each
 * reports to analytics when it comes to the front.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    public String getAnalyticsScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString("screen_name", getAnalyticsScreenName());
        FirebaseAnalytics.getInstance(this).logEvent("screen_view", params);
    }
}

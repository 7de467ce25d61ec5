/*
 * Keeps one process-wide Analytics that wraps FirebaseAnalytics and logs each AnalyticsEvent under
 * its enum constant name, with no parameters. Callers obtain it through getInstance.
 */
package com.zentetor.welrera.util;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The older screens' named analytics events, sent through Firebase Analytics.
 */
public final class Analytics {

    public enum AnalyticsEvent {
        TIMER_TICK,
        TIMER_DONE
    }

    private static Analytics instance;
    private final FirebaseAnalytics firebaseAnalytics;

    private Analytics(Context context) {
        // Only the application context reaches Firebase, so the first caller's activity is not
        // handed on.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the contexts passed on
     * later calls are ignored.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
        firebaseAnalytics.logEvent(event.name(), null);
    }
}

package core.base.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import core.base.api.SessionManager;

/**
 * Counts the app's sessions in shared preferences: a session starts with the app and ends when the
 * last activity stops. The first run is the one with no session before it.
 */
public class SessionTracker implements SessionManager {

    private static final String PREFS = "sessions";
    private static final String KEY_COUNT = "count";
    private static final String KEY_STARTED = "started";
    private static final String KEY_TOTAL_TIME = "totalTime";

    private final SharedPreferences prefs;
    private final boolean firstRun;

    public SessionTracker(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        firstRun = prefs.getInt(KEY_COUNT, 0) == 0;
    }

    public void startSession() {
        prefs.edit()
                .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_STARTED, System.currentTimeMillis())
                .apply();
    }

    public void endSession() {
        long started = prefs.getLong(KEY_STARTED, 0);
        if (started == 0)
            return;
        prefs.edit()
                .putLong(KEY_TOTAL_TIME, prefs.getLong(KEY_TOTAL_TIME, 0) + System.currentTimeMillis() - started)
                .remove(KEY_STARTED)
                .apply();
    }

    /**
     * A screen coming to the front after the last one stopped (which ended the session) starts
     * the next session; while a session runs this does nothing.
     */
    public void bind(Activity activity) {
        if (prefs.getLong(KEY_STARTED, 0) == 0)
            startSession();
    }

    public boolean isFirstRun() {
        return firstRun;
    }
}

/*
 * Finishes the given WelcomeActivity on any click, whichever view the listener is set on.
 */
package com.zentetor.welrera.ui.welcome;

import android.view.View;

/**
 * Closes the welcome pages.
 */
final class WelcomeCloseListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    WelcomeCloseListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

package com.zentetor.welrera.toolbar;

import android.os.Bundle;
import android.view.View;

import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.view.ViewManager;

/**
 * The camera SDK's live session: resumed while the live view is on screen, paused when it
 * leaves. Only an initialised SDK is resumed or paused.
 */
public final class LiveSession implements ViewManager {

    @Override
    public void load(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        if (WelreRa.mIsInitialized) {
            WelreRa.resume();
        }
    }

    @Override
    public void onPause() {
        if (WelreRa.mIsInitialized) {
            WelreRa.pause();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

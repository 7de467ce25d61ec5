/*
 * Adds LibraryFragment only on first creation, because after recreation the fragment manager
 * restores it. Back goes first to the fragment in the container.
 */
package com.zentetor.welrera.ui.library;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.app.BaseFragment;

/**
 * The older media library: hosts LibraryFragment and lets it handle Back first.
 */
public class LibraryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContainerId(), new LibraryFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        // If the fragment is not a BaseFragment, or it returns false, the activity's default Back
        // handling runs, which normally finishes the activity.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

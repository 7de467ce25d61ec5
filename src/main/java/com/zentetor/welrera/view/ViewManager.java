/*
 * Callbacks a view controller receives: load with a view and saved state, then lifecycle and
 * back-press events.
 */
package com.zentetor.welrera.view;

import android.os.Bundle;
import android.view.View;

public interface ViewManager {

    void load(View view, Bundle savedInstanceState);
    void onPause();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    boolean onBackPressed();
}

/*
 * Single-method callback interface that is handed a FragmentActivity.
 */
package app.teldalio;

import androidx.fragment.app.FragmentActivity;

public interface FragmentActivityCallback {
    void onActivityReady(FragmentActivity activity);
}

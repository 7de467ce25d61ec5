/*
 * Works as an RxJava Action that turns on the settings fragment's location toggle. run calls
 * applyLocationToggle with true whatever the stored index, so index 0 and index 1 behave the same.
 */
package app.ui.callbacks;

import com.zentetor.onelib.ui.SettingsFragment;

import io.reactivex.functions.Action;

public final class SettingsToggleAction implements Action {
    public final int index;
    public final SettingsFragment fragment;

    public SettingsToggleAction(SettingsFragment settingsFragment, int index) {
        this.index = index;
        this.fragment = settingsFragment;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (index) {
            case 0:
                fragment.applyLocationToggle(true);
                return;
            default:
                fragment.applyLocationToggle(true);
                return;
        }
    }
}

/*
 * Acts only at the end of one setting's return animation; the setting and the prepared fade-in set
 * arrive through the constructor.
 */
package app.lib.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.zentetor.welrera.R;
import com.zentetor.welrera.widget.TimelapseDialerSetting;
import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Closes a setting's dialer once it is back in its place, then fades the other settings in.
 */
public final class SettingCollapseListener extends AnimatorListenerAdapter {
    private final TimelapseOptions options;
    private final TimelapseDialerSetting setting;
    private final AnimatorSet fadeIn;

    public SettingCollapseListener(TimelapseOptions options, TimelapseDialerSetting setting, AnimatorSet fadeIn) {
        this.options = options;
        this.setting = setting;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // View.animate() returns the same animator on each call, so the listener is cleared to
        // keep this end step from running after later animations of the setting.
        setting.animate().setListener(null);
        setting.showDialer();
        setting.findViewById(R.id.toggle).setEnabled(true);
        fadeIn.start();
    }
}

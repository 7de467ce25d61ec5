package app.shared.core.widget;

import android.animation.ValueAnimator;

import com.zentetor.welrera.widget.TimelapseDialerSetting;

/**
 * Counts the setting's value down frame by frame as the reset animation runs.
 */
public final class DialerResetListener implements ValueAnimator.AnimatorUpdateListener {
    private final TimelapseDialerSetting setting;

    public DialerResetListener(TimelapseDialerSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setting.setValue(String.valueOf(animation.getAnimatedValue()));
    }
}

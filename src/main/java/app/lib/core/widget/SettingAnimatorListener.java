package app.lib.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zentetor.welrera.R;
import com.zentetor.welrera.widget.TimelapseDialerSetting;
import com.zentetor.welrera.widget.TimelapseOptions;

/**
 * Opens a setting's dialer once the setting has slid to the top of the panel. The setting's tag
 * keeps its resting translation, which the slide back (animateSettingOut) returns it to.
 */
public final class SettingAnimatorListener extends AnimatorListenerAdapter {
    private final TimelapseOptions options;
    private final TimelapseDialerSetting setting;
    private final long offset;

    public SettingAnimatorListener(TimelapseOptions options, TimelapseDialerSetting setting, long offset) {
        this.options = options;
        this.setting = setting;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        setting.setTag(Integer.valueOf((int) setting.getTranslationY()));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setting.animate().setListener(null);
        options.activeSetting = setting;
        options.activeValue = setting.getValue();
        setting.showPresenter();
        setting.findViewById(R.id.toggle).setEnabled(true);
    }
}

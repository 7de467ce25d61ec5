package core.base.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.zentetor.welrera.R;

import core.base.api.ProfileBinder;

/**
 * Binds the drawer's profile settings: the user settings (password, log out) show while the
 * profile toggle is checked. A screen without the profile toggle is left as it is.
 */
public class ActivityBinder implements ProfileBinder {

    public void bind(Activity activity) {
        View toggle = activity.findViewById(R.id.toggleProfileSettings);
        View settings = activity.findViewById(R.id.navDrawerUserSettingsContainer);
        if (toggle instanceof CompoundButton && settings != null) {
            settings.setVisibility(((CompoundButton) toggle).isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}

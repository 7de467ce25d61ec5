package core.base.settings.provider;

import androidx.fragment.app.Fragment;

/**
 * Makes the pages of the settings screen: general, device and advanced.
 */
public interface SettingsFragmentProvider {

    Fragment createGeneralFragment();

    Fragment createDeviceFragment();

    Fragment createAdvancedFragment();
}

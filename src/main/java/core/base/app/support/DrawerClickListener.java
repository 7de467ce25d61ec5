package core.base.app.support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.ui.cloud.UploadFragment;
import com.zentetor.welrera.ui.settings.AboutFragment;
import com.zentetor.welrera.ui.settings.HelpFragment;

/**
 * Handles the clicks on the views that BaseMenuActivity.drawerItemIds names: the drawer's open
 * and close buttons, the profile header and its settings, and the screens the items lead to.
 */
public class DrawerClickListener implements View.OnClickListener {

    private final Context context;
    private final BaseMenuActivity activity;

    public DrawerClickListener(Context context, BaseMenuActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.openDrawerButton) {
            activity.trackDrawerTapAndClose();
        } else if (id == R.id.drawerCloseButton) {
            activity.closeDrawer(v);
        } else if (id == R.id.person_profile_container || id == R.id.navDrawerPasswordSetting) {
            // Signed out, the header asks for an account; signed in, it opens the account's
            // settings.
            if (activity.refreshAccounts(true).length > 0)
                BaseMenuActivity.openAccountSettingsOf(activity);
        } else if (id == R.id.toggleProfileSettings) {
            activity.findViewById(R.id.navDrawerUserSettingsContainer).setVisibility(
                    ((CompoundButton) v).isChecked() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.navDrawerLogout) {
            AccountManager accountManager = AccountManager.get(context);
            for (Account account : accountManager.getAccountsByType("com.flirservices"))
                accountManager.removeAccountExplicitly(account);
            activity.refreshAccounts(false);
        } else if (id == R.id.drawer_camera_item) {
            activity.onCameraMenuClick(v);
        } else if (id == R.id.drawer_home_item) {
            activity.onHomeMenuClick(v);
        } else if (id == R.id.drawer_uploads_item) {
            // The upload list is a framework fragment: it goes over the shown screen through the
            // framework's fragment manager, whose back stack the activity's Back does not pop, so a
            // Back callback pops it while the list is shown. The live view (a support fragment,
            // which that manager can't hide) is hidden while the list is shown, and shown again
            // once the list's entry is popped (by Back, or by the list itself without an account).
            activity.hideDrawer();
            final androidx.fragment.app.FragmentManager support = activity.getSupportFragmentManager();
            final androidx.fragment.app.Fragment live = support.findFragmentById(R.id.livefragment);
            final android.app.FragmentManager framework = activity.getFragmentManager();
            final boolean hideLive = live != null && !live.isHidden();
            if (hideLive) {
                support.beginTransaction().hide(live).commit();
            }
            final androidx.activity.OnBackPressedCallback back = new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    framework.popBackStack();
                }
            };
            activity.getOnBackPressedDispatcher().addCallback(back);
            framework.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (framework.getBackStackEntryCount() == 0) {
                        framework.removeOnBackStackChangedListener(this);
                        back.remove();
                        // The list showed the activity's toolbar; it goes with the list.
                        activity.findViewById(R.id.toolbar_base).setVisibility(View.GONE);
                        if (hideLive) {
                            support.beginTransaction().show(live).commit();
                        }
                    }
                }
            });
            framework.beginTransaction()
                    .replace(activity.getFragmentContainerId(), UploadFragment.newInstance(1))
                    .addToBackStack(null)
                    .commit();
        } else if (id == R.id.drawer_settings_item) {
            activity.openSettingsScreen();
        } else if (id == R.id.drawer_gallery_item) {
            activity.openLibrary();
        } else if (id == R.id.drawer_apps_item) {
            activity.openHome();
        } else if (id == R.id.drawer_help_item || id == R.id.drawer_contact) {
            // The help list holds the support (contact) page.
            activity.startSettingsActivity(HelpFragment.class.getName());
        } else if (id == R.id.drawer_about_item) {
            activity.startSettingsActivity(AboutFragment.class.getName());
        }
    }
}

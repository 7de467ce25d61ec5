/*
 * Serves as the base for activities that carry the navigation drawer. It attaches one shared click
 * listener to the drawer's views and opens and closes the drawer. Menu choices go either to a
 * fragment swap inside the current activity or to the home, library and settings activities. On
 * each resume it binds the profile and session services to the activity and then refreshes the
 * device account. That refresh loads the first account's details on a background thread or, when
 * asked, starts the add-account flow, with accountRequestPending keeping that flow from being
 * launched twice.
 */
package com.zentetor.welrera.app;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import core.base.app.support.AccountAddCallback;
import core.base.app.support.AccountLoadRunnable;
import core.base.app.support.DrawerClickListener;
import core.base.app.screens.settings.AccountSettingsFragment;
import core.base.impl.ActivityBinder;
import core.base.impl.SessionTracker;
import core.base.api.ProfileBinder;
import core.base.api.SessionManager;

import com.zentetor.torteno.di.DI;
import com.zentetor.welrera.R;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.ui.home.MoreAppsFragment;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.ui.settings.SettingsActivity;
import com.zentetor.welrera.ui.settings.SettingsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseMenuActivity extends BaseActivity {

    /*
     * Whether this activity is already requesting an account.
     */
    public boolean accountRequestPending;

    /*
     * A list of ids that have their click handled in setupDrawerClickListeners
     */
    public int[] drawerItemIds = {
            R.id.openDrawerButton,
            R.id.person_profile_container,
            R.id.drawer_camera_item,
            R.id.drawer_home_item,
            R.id.drawer_uploads_item,
            R.id.drawer_settings_item,
            R.id.drawer_contact,
            R.id.drawer_gallery_item,
            R.id.drawer_apps_item,
            R.id.drawerCloseButton,
            R.id.drawer_help_item,
            R.id.drawer_about_item,
            R.id.toggleProfileSettings,
            R.id.navDrawerPasswordSetting,
            R.id.navDrawerLogout
    };

    public static void openAccountSettingsOf(BaseMenuActivity activity) {
        activity.openAccountSettings();
    }

    public static boolean isAccountRequestPending(BaseMenuActivity activity) {
        return activity.accountRequestPending;
    }

    /**
     * Returns the value it stored, so the call can be used inside an expression.
     */
    public static boolean setAccountRequestPending(BaseMenuActivity activity, boolean pending) {
        activity.accountRequestPending = pending;
        return pending;
    }

    public abstract void onCameraMenuClick(View v);

    public abstract void onHomeMenuClick(View v);

    public abstract void openCamera(View v);

    public void closeDrawer(View v) {
        // The view argument is ignored, which is why hideDrawer can pass null.
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawers();
    }

    public void openDrawer() {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(findViewById(R.id.standard_drawer));
    }

    /**
     * Returns every account of the app's account type, possibly an empty array. The profile
     * toggle's rotation mirrors the result: 0 when at least one account exists and -90 when none
     * does. With no account, the user-settings panel is collapsed and the name shows the sign-up
     * title. With one or more accounts, only the first is loaded.
     */
    public Account[] refreshAccounts(boolean askToCreate) {
        // Get the accounts on the device
        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType("com.flirservices");
        // View reference
        View toggleButton = findViewById(R.id.toggleProfileSettings);
        if (toggleButton != null) {
            toggleButton.setRotation(accounts.length > 0 ? 0 : -90);
        }

        if (accounts.length == 0 && toggleButton != null) {
            ((ToggleButton) toggleButton).setChecked(false);
            findViewById(R.id.navDrawerUserSettingsContainer).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.person_profile_name)).setText(R.string.signup_title);
        }

        if (accounts.length != 0) {
            Account account = accounts[0];
            // Get the account details in a background thread.
            accountRequestPending = false;
            // A one-off HandlerThread runs the load. quitSafely still lets the already-posted
            // runnable run before the looper stops, so each call leaves no thread looping.
            HandlerThread handlerThread = new HandlerThread("request"); //$NON-NLS-1$
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            handler.post(new AccountLoadRunnable(this, account));
            handlerThread.quitSafely();
        } else if (askToCreate && !accountRequestPending) {
            accountRequestPending = true;
            // The result is delivered to AccountAddCallback. The flag stays set until onStop or a
            // later refresh that finds an account.
            accountManager.addAccount("com.flirservices", null, null, null, this, new AccountAddCallback(this), null);
        }

        return accounts;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request code 1 marks a request made for the camera. For that code a denial shows a message
     * and closes the activity, while a grant refreshes with askToCreate true so the add-account
     * flow can begin. For other codes a grant only refreshes the drawer. Only the first
     * GET_ACCOUNTS entry is examined.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the GET_ACCOUNTS result is handled
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.GET_ACCOUNTS)) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (requestCode == 1) {
                        Toast.makeText(this, "Account required for camera", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    refreshAccounts(requestCode == 1);
                }

                // We already found what we need to find
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bind the profile settings.
        DI injector = (DI) getApplication();
        ProfileBinder profileBinder = injector.getService(ProfileBinder.class);
        ((ActivityBinder) profileBinder).bind(this);

        /// Bind the current session state.
        SessionManager sessionManager = injector.getService(SessionManager.class);
        ((SessionTracker) sessionManager).bind(this);

        // Passing false means resuming only updates the drawer's account state and never opens the
        // add-account screen.
        refreshAccounts(false);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Resetting on stop lets the next visit start a fresh add-account request.
        this.accountRequestPending = false;
    }

    /*
     * Sets the drawer click listener on every view of drawerItemIds.
     */
    public void setupDrawerClickListeners() {
        // A single listener instance is shared by every drawer view.
        DrawerClickListener listener = new DrawerClickListener(this, this);

        for (int viewId: drawerItemIds) {
            View v = findViewById(viewId);
            if (v != null)
                v.setOnClickListener(listener);
        }
    }

    public void hideDrawer() {
        closeDrawer(null);
    }

    /**
     * Logs a TapGeneral analytics event tagged with this screen's name. It then opens the drawer
     * and re-attaches the click listeners to the drawer's views.
     */
    public void trackDrawerTapAndClose() {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", getAnalyticsScreenName());
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("TapGeneral", bundle);

        View drawer = findViewById(R.id.drawer_layout).findViewById(R.id.standard_drawer);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(drawer);
        this.setupDrawerClickListeners();
    }



    public void openSettingsScreen() {
        startSettingsActivity(SettingsFragment.class.getName());
    }

    public void openHome() {
        // On the home activity, the apps fragment is shown inside it with a back-stack entry.
        // Elsewhere, the home activity is launched with that fragment's class name in the
        // "fragment" extra.
        if (this instanceof HomeActivity) { //<< this is the home activity
            showFragment(MoreAppsFragment.newInstance(), true);
        }
        else {
            hideDrawer();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fragment", MoreAppsFragment.class.getName());
            startActivity(intent);
        }
    }

    public void openLibrary() {
        hideDrawer();
        Intent intent = new Intent(this, LibraryActivity.class);
        startActivity(intent);
    }

    public final void openAccountSettings() {
        startSettingsActivity(AccountSettingsFragment.class.getName());
    }

    public void openDefaultSettings() {
        // An empty tag makes startSettingsActivity send the intent without a fragment extra.
        startSettingsActivity("");
    }

    /**
     * Given a fragment, it hides the live fragment if visible and adds the new one to the holder,
     * tagged with its class name. Given null, it hides whatever sits in the holder and shows the
     * live fragment again. Both paths look up the live fragment by id, so the layout must contain
     * it.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        hideDrawer();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (fragment != null) {
            String fragmentTag = fragment.getClass().getName();
            if (!fragmentManager.findFragmentById(R.id.livefragment).isHidden())
                trans.hide(fragmentManager.findFragmentById(R.id.livefragment));
            trans.add(R.id.activity_fragment_holder, fragment, fragmentTag);
        }
        else {
            Fragment activityFragment = fragmentManager.findFragmentById(R.id.activity_fragment_holder);
            if (activityFragment != null)
                trans.hide(activityFragment);
            trans.show(fragmentManager.findFragmentById(R.id.livefragment));
        }

        // A back-stack entry is added only when the caller asks for one and the transaction allows
        // one.
        if (addToBackStack && trans.isAddToBackStackAllowed())
            trans.addToBackStack((String) null);
        trans.commit();
    }

    /**
     * Callers pass a fragment class name. An empty string, as openDefaultSettings passes, leaves
     * the extra out, since only a length above zero adds it.
     */
    public final void startSettingsActivity(String fragmentTag) {
        hideDrawer();
        Intent intent = new Intent(this, SettingsActivity.class);
        if (fragmentTag.length() > 0)
            intent.putExtra("fragment", fragmentTag);
        // The settings result comes back to onActivityResult under request code 333.
        startActivityForResult(intent, 333);
    }

}

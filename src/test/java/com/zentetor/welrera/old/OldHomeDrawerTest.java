package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;
import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.MoreAppsActivity;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.ui.home.MoreAppsFragment;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.ui.home.TutorialVideoFragment;
import com.zentetor.welrera.ui.live.LiveFragment;
import com.zentetor.welrera.ui.settings.SettingsActivity;
import com.zentetor.welrera.ui.settings.SettingsFragment;

import core.base.app.screens.settings.AccountSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The older drawer and its account header on the older home screen, the "more apps" list:
 * each screen as its manifest entry starts it, through the app's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeDrawerTest {

    @Before
    public void setUp() {
        FreshProcess.INSTANCE.reset();
        // What Android does with the manifest's entry: Picasso gets its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zentetor.welrera.com.squareup.picasso");
        // The app list as the server holds it (the database stand-in starts empty): one Android
        // app and one entry without an Android id.
        Map<String, Object> app = new HashMap<>();
        app.put("android_id", "com.example.paint");
        app.put("name", "Paint");
        app.put("description", "Draws on images");
        Map<String, Object> noId = new HashMap<>();
        noId.put("name", "Only on another platform");
        Map<String, Object> apps = new HashMap<>();
        apps.put("a", app);
        apps.put("b", noId);
        FirebaseDatabase.getInstance().getReference("apps").setValue(apps);
    }

    @After
    public void releaseSdk() {
        WelreRa.release();
    }

    private static void waitFor(BooleanSupplier done) {
        // The sandbox's clock stands still while idling, so the wait counts its rounds (10 s).
        for (int round = 0; !done.getAsBoolean(); round++) {
            assertTrue("timed out", round < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDrawerOpensAndItsItemsStartTheirScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View panel = activity.findViewById(R.id.standard_drawer);
        assertFalse(drawer.isDrawerOpen(panel));

        click(activity, R.id.openDrawerButton);
        // The drawer slides in as the clock runs and the view is drawn.
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(panel); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(panel));

        ShadowActivity shadow = shadowOf(activity);
        click(activity, R.id.drawer_gallery_item);
        Intent library = shadow.getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        // The library comes up from that intent.
        assertNotNull(Robolectric.buildActivity(LibraryActivity.class, library).setup().get()
                .findViewById(android.R.id.list));

        click(activity, R.id.drawer_settings_item);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(SettingsFragment.class.getName(), settings.intent.getStringExtra(SettingsActivity.EXTRA_FRAGMENT_NAME));
        assertEquals(333, settings.requestCode);

        // The apps item shows the app list over the live view, under its own title; Home shows
        // the tutorial videos there; Camera brings the live view back.
        Fragment live = activity.getSupportFragmentManager().findFragmentById(R.id.livefragment);
        assertTrue(live instanceof LiveFragment);
        click(activity, R.id.drawer_apps_item);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder) instanceof MoreAppsFragment);
        assertTrue(live.isHidden());
        assertEquals(activity.getString(R.string.more_flir_one_apps), activity.getTitle().toString());

        click(activity, R.id.drawer_home_item);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder) instanceof TutorialVideoFragment);
        assertTrue(live.isHidden());

        shadow.clearNextStartedActivities();
        click(activity, R.id.drawer_camera_item);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(live.isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder).isHidden());
    }

    @Test
    public void theHeaderShowsTheAccountAndOpensItsSettings() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.person_profile_name);
        assertEquals(activity.getString(R.string.signup_title), name.getText().toString());

        AccountManager accountManager = AccountManager.get(activity);
        Account account = new Account("ann@example.com", "com.flirservices");
        shadowOf(accountManager).addAccount(account);
        // A token that has not expired, so the details are asked of the (unreachable) server
        // and the account name is shown.
        accountManager.setAuthToken(account, "Bearer", "token");
        accountManager.setUserData(account, "TOKEN_EXPIRATION", String.valueOf(System.currentTimeMillis() + 3_600_000L));
        controller.pause().resume();
        waitFor(() -> "ann@example.com".equals(name.getText().toString()));

        // The toggle shows the account's settings; the header opens the account page.
        click(activity, R.id.toggleProfileSettings);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navDrawerUserSettingsContainer).getVisibility());
        click(activity, R.id.person_profile_container);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSettingsFragment.class.getName(), page.getStringExtra(SettingsActivity.EXTRA_FRAGMENT_NAME));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, page).setup().get();
        waitFor(() -> settings.findViewById(R.id.account_settings_name) != null);
        assertEquals(activity.getString(R.string.account_settings_signed_in_as, "ann@example.com"),
                ((TextView) settings.findViewById(R.id.account_settings_name)).getText().toString());

        // Logging out removes the account and the header asks to sign up again, also where a load
        // of the account's details, begun before, ends after it (its answer waits on the main thread).
        controller.pause().resume();
        for (int round = 0; shadowOf(Looper.getMainLooper()).isIdle(); round++) {
            assertTrue("timed out", round < 1000);
            Thread.sleep(10);
        }
        click(activity, R.id.navDrawerLogout);
        assertEquals(0, accountManager.getAccountsByType("com.flirservices").length);
        assertEquals(activity.getString(R.string.signup_title), name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.navDrawerUserSettingsContainer).getVisibility());
    }

    @Test
    public void theMoreAppsListShowsTheAppsAndATapOpensTheStore() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.moreAppsList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Paint", ((TextView) row.findViewById(R.id.app_item_title)).getText().toString());
        assertEquals("Draws on images", ((TextView) row.findViewById(R.id.app_item_description)).getText().toString());

        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.paint", store.getDataString());
    }
}

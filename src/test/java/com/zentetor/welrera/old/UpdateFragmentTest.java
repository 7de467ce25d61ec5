/*
 * Exercises the firmware update screen with its "firmware" list held in Firebase Realtime Database
 * and its files in a temporary directory, given through the firebase.storage.root property. Each
 * test writes one list entry, opens UpdateFragment in SettingsActivity by class name, taps the
 * check line, and answers the question and confirmation dialogs. The outcomes checked are: a
 * refusal when no camera is connected, an install on the simulated camera when the home screen
 * started settings, skipping an entry whose android minimum is 400 rather than 300, offering 1.2.0
 * to an app at 1.1.9, and showing the installed version. tearDown clears the list and releases the
 * SDK, so no entry or connection reaches the next test.
 */
package com.zentetor.welrera.old;

import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.zentetor.welrera.R;
import com.zentetor.welrera.app.ForegroundApplication;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.ui.settings.SettingsActivity;
import com.zentetor.welrera.ui.settings.UpdateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The older update screen looks up the "firmware" list, asks, confirms, and checks that the
 * update can run now; SettingsActivity opens it by name (EXTRA_FRAGMENT_NAME); the home screen runs
 * the confirmed update on the older SDK's simulated camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateFragmentTest {

    /**
     * Temporary storage root created fresh for each test.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        FreshProcess.INSTANCE.reset();
        storage = Files.createTempDirectory("fw-store").toFile();
        new File(storage, "firmware").mkdirs();
        // The entry names fw-1.2.zip, so that file must exist under firmware/ in the storage root.
        // These tests never check its three bytes.
        Files.write(new File(storage, "firmware/fw-1.2.zip").toPath(), new byte[]{1, 2, 3});
        System.setProperty("firebase.storage.root", storage.getPath());
    }

    @After
    public void tearDown() {
        // Writing null removes the whole list from the database.
        FirebaseDatabase.getInstance().getReference("firmware").setValue(null);
        System.clearProperty("firebase.storage.root");
        WelreRa.release();
    }

    /**
     * Builds one list entry: a version, the file from setUp, details, and a minimums map holding
     * the "android" number and the lowest firmware version.
     */
    private static Map<String, Object> entry(String version, long minApp, String minFirmware) {
        Map<String, Object> minimums = new HashMap<>();
        minimums.put("android", minApp);
        minimums.put("firmware", minFirmware);
        Map<String, Object> entry = new HashMap<>();
        entry.put("version", version);
        entry.put("file", "fw-1.2.zip");
        entry.put("minimums", minimums);
        entry.put("details", "Faster start");
        return entry;
    }

    /**
     * The fragment is chosen by class name through EXTRA_FRAGMENT_NAME. setup() resumes the
     * activity, so the fragment's view exists.
     */
    private static SettingsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_FRAGMENT_NAME, UpdateFragment.class.getName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static Fragment checkNow(SettingsActivity host) {
        // The fragment is placed in the content container, so it is found by that id.
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.getView().findViewById(R.id.update_check_for_updates_line).performClick();
        // Idling the main looper runs the lookup's callbacks and shows any resulting dialog before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Looks up the dialog by tag in the fragment's child manager, failing with the tag as the
     * message if it is missing. It then clicks the button and idles the looper, so the next dialog
     * or result is already there.
     */
    private static void press(Fragment fragment, String tag, int button) {
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUpdateIsOfferedAndItsConfirmationIsCheckedForTheCamera() {
        FirebaseDatabase.getInstance().getReference("firmware")
                .setValue(Collections.singletonList(entry("1.2", 300L, "1.0")));
        SettingsActivity host = start();

        Fragment fragment = checkNow(host);
        // press fails on a missing tag, so these two calls also check that confirmation follows
        // yes on the question.
        press(fragment, "update_question_dialog_tag", R.id.dialog_btn_yes);
        press(fragment, "update_confirm_dialog_tag", R.id.dialog_btn_yes);

        // No camera is connected, so the update doesn't start: a dialog tells why.
        assertNotNull(fragment.getChildFragmentManager()
                .findFragmentByTag("DialogDefaultInfo_UpdateFragment_cant_start_update"));
        // The refusal keeps the settings screen open.
        assertEquals(false, host.isFinishing());
    }

    @Test
    @Config(application = ForegroundApplication.class)
    public void anUpdateConfirmedInTheSettingsOfTheHomeScreenIsInstalledOnTheCamera() {
        FirebaseDatabase.getInstance().getReference("firmware")
                .setValue(Collections.singletonList(entry("1.2", 300L, "1.0")));
        // The "Simulate" setting is committed before the home screen starts, so the SDK connects
        // to its simulated camera.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("Simulate", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The null check comes first because the static connection field stays empty until the SDK
        // creates it.
        waitFor("the camera", 20, () -> WelreRa.mDeviceConnection != null && WelreRa.mDeviceConnection.isConnected());

        home.startSettingsActivity(UpdateFragment.class.getName());
        // The home screen starts settings for a result. Its intent is taken from the shadow and
        // used to build SettingsActivity, because Robolectric doesn't launch it by itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        Fragment fragment = checkNow(host);
        press(fragment, "update_question_dialog_tag", R.id.dialog_btn_yes);
        press(fragment, "update_confirm_dialog_tag", R.id.dialog_btn_yes);
        // With a camera connected, confirming finishes settings and hands the update back to the
        // home screen.
        assertEquals(true, host.isFinishing());
        // Delivers the settings result to the home screen the way the system would. This is what
        // starts the install there.
        shadowOf(home).receiveResult(request.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());

        // The file is fetched, copied to the camera, installed, and the camera restarts.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("update_in_progress_dialog_tag");
        TextView status = dialog.getDialog().findViewById(R.id.update_dialog_in_progress_label_1);
        // Polls the status label until it shows the success text.
        waitFor("the update", 10, () -> home.getString(R.string.update_finished_label_success).equals(status.getText().toString()));
        // The bar took the progress (a spinner ignores it); the status ends with an OK that closes it.
        assertEquals(100, ((ProgressBar) dialog.getDialog().findViewById(R.id.update_dialog_progress_bar)).getProgress());
        TextView ok = dialog.getDialog().findViewById(R.id.dialog_ok);
        assertEquals(home.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping OK dismissed the progress dialog.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("update_in_progress_dialog_tag"));
    }

    @Test
    public void anEntryForANewerAppBuildIsSkippedAndTheLatestLabelShows() {
        FirebaseDatabase.getInstance().getReference("firmware")
                .setValue(Collections.singletonList(entry("1.2", 400L, "1.0")));
        SettingsActivity host = start();

        Fragment fragment = checkNow(host);

        assertNull(fragment.getChildFragmentManager().findFragmentByTag("update_question_dialog_tag"));
        assertEquals(View.VISIBLE,
                fragment.getView().findViewById(R.id.update_version_latest_label).getVisibility());
        // The check line stays clickable, so the user can check again.
        assertEquals(true, fragment.getView().findViewById(R.id.update_check_for_updates_line).isClickable());
    }

    @Test
    public void aNewerReleaseWithALowerLastNumberIsOffered() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the versionName the screen compares against. 1.2.0 ends in 0, below the 9 of 1.1.9,
        // yet it is the newer release.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.9";
        FirebaseDatabase.getInstance().getReference("firmware")
                .setValue(Collections.singletonList(entry("1.2.0", 300L, "1.0.0")));
        SettingsActivity host = start();

        Fragment fragment = checkNow(host);

        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("update_question_dialog_tag"));
    }

    @Test
    public void theScreenShowsTheInstalledVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.1";
        SettingsActivity host = start();

        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // The label is the formatted string with the package's versionName, 2.5.1 here.
        assertEquals(app.getString(R.string.update_version_label, "2.5.1"),
                ((TextView) fragment.getView().findViewById(R.id.update_version_label)).getText().toString());
    }
}

/*
 * Tests the older live fragment against the simulated USB camera. It covers connection, frame
 * rendering, photo, burst and timelapse capture, the gallery preview, and disconnect handling. It
 * also covers analytics on leaving, storage and microphone requests, saved measurements,
 * orientation and the charge-only dialog. A small Host activity adds the fragment to a FrameLayout
 * and answers the image settings listener with empty methods. Before each test, @Before resets
 * process state, clears the DeviceManager and PermissionManager singletons by reflection, stores
 * Simulate as true and runs the process start. After each test, the activity is taken down and the
 * SDK released. Tests read the fragment's fields and static getters directly and use waitFor for
 * results that arrive later.
 */
package com.zentetor.welrera.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.ForegroundApplication;
import com.zentetor.welrera.capture.BaseCaptureMode;
import com.zentetor.welrera.capture.BurstCaptureMode;
import com.zentetor.welrera.capture.CaptureMode;
import com.zentetor.welrera.capture.TimelapseCaptureMode;
import com.zentetor.welrera.capture.VideoCaptureMode;
import com.zentetor.welrera.manager.PermissionManager;
import com.zentetor.welrera.overlay.OrientationManager;
import com.zentetor.welrera.sdk.device.BatteryState;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.ui.home.HomeActivity;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;
import com.zentetor.welrera.widget.MediaItemPreview;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.shared.core.media.MediaContract;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Pair;
import standin.host.ProcessStart;
import thermal.app.core.settings.DeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The oldest live view (OldLiveFragment): nothing in the tree hosts it, so a plain activity holds
 * it here (the host answers the image options menu, as the menu requires). The app's Application
 * starts the older USB SDK with its simulated camera.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLiveFragmentTest {

    /** A plain host for the fragment. */
    public static class Host extends AppCompatActivity implements ImageSettingsMenuFragment.ImageSettingsListener {
        /**
         * Set in onCreate, so the tests can reach the fragment as soon as setup returns.
         */
        OldLiveFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, which builds the AppCompat window from it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // An id distinct from android.R.id.content, needed so the fragment transaction has a
            // container id to add into.
            container.setId(android.R.id.content + 1);
            setContentView(container);
            fragment = new OldLiveFragment();
            // commitNow adds the fragment synchronously, so it is attached by the end of onCreate.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }

        /**
         * Every listener method does nothing, and getPaletteBitmaps returns null.
         */
        @Override public void setAlignment(double alignment) { }
        @Override public void onFusionModeChanged(int fusionModeClass) { }
        @Override public void setPalette(PaletteManager.Palette palette) { }
        @Override public void setIrScale(boolean active) { }
        @Override public void setGain(int index) { }
        @Override public void setFlip(boolean selected) { }
        @Override public void setSpanLock(boolean locked) { }
        @Override public Map<PaletteManager.Palette, Bitmap> getPaletteBitmaps() { return null; }
    }

    /**
     * Set by start(); a test that destroys the activity itself sets it to null, so
     * closeAndReleaseSdk does not destroy it twice.
     */
    private ActivityController<Host> controller;

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.INSTANCE.reset();
        // The live view's singletons, which a new process would make anew for its Application.
        for (Class<?> type : new Class<?>[]{DeviceManager.class, PermissionManager.class}) {
            // The static field named instance on each class is set to null; getDeclaredField
            // throws if the field is absent, which fails setup.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // commit writes synchronously, so the flag is stored before ProcessStart.run.
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("Simulate", true).commit();
        ProcessStart.run();
    }

    @After
    public void closeAndReleaseSdk() {
        // Leaving the screen unregisters its device callback from the SDK's (process-wide) list.
        if (controller != null) {
            // The normal teardown order; skipped when no activity was started or a test already
            // destroyed it.
            controller.pause().stop().destroy();
        }
        // Released after the activity is gone, so no screen is left using the SDK.
        WelreRa.release();
    }

    private static ForegroundApplication app() {
        return (ForegroundApplication) RuntimeEnvironment.getApplication();
    }

    private static void grantStorage() {
        // Both read and write storage are granted, which the photo tests need for saving and
        // listing files.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Host start() {
        // setup() takes the Host through create, start and resume, so the fragment is added and
        // visible.
        controller = Robolectric.buildActivity(Host.class).setup();
        return controller.get();
    }

    private static File[] photos() {
        File dir = core.base.app.storage.MediaContract.getMediaDirectory();
        // Counts only .jpg files with content, so an empty file is not counted; a null directory
        // or a failed listing gives an empty array.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".jpg") && new File(d, name).length() > 0);
        return files == null ? new File[0] : files;
    }

    @Test
    public void theSimulatedCameraConnectsFramesRenderAndTheShutterSavesAPhoto() throws Exception {
        grantStorage();
        Host host = start();
        OldLiveFragment fragment = host.fragment;

        // waitFor takes a description, a limit and a condition; here it waits until the fragment
        // has a device.
        waitFor("the simulated camera to connect", 20, () -> OldLiveFragment.getDevice(fragment) != null);
        assertTrue("the shutter shows once a camera is ready", fragment.shutterButton.isShown());

        // The renderer is driven by hand with a null GL object: first the 640x480 size, then eight
        // frames.
        fragment.liveRenderer.onSurfaceChanged(null, 640, 480);
        for (int i = 0; i < 8; i++) {
            fragment.liveRenderer.onDrawFrame(null);
        }
        // frameCount has to equal the eight onDrawFrame calls above.
        assertEquals(8, fragment.liveRenderer.frameCount);

        fragment.shutterButton.performClick();
        // Exactly one photo, so the shutter saved a single image.
        waitFor("the photo to be saved", 20, () -> photos().length == 1);
    }

    /**
     * Writes a 64x48 JPEG at quality 90 and sets its modification time; setLastModified returning
     * false fails the test.
     */
    private static File jpeg(File file, long modified) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void theGalleryButtonShowsTheNewestPhotoOfTheMediaTable() throws Exception {
        grantStorage();
        File dir = core.base.app.storage.MediaContract.getMediaDirectory();
        // mkdirs is false when the directory already exists, and isDirectory covers that case.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        jpeg(new File(dir, "IMG_1.jpg"), 1_000_000L);
        // IMG_2's time of 2,000,000 ms is later than IMG_1's 1,000,000, so IMG_2 is the newest
        // file.
        File newest = jpeg(new File(dir, "IMG_2.jpg"), 2_000_000L);
        // The cast assumes galleryButton is a MediaItemPreview.
        MediaItemPreview preview = (MediaItemPreview) start().fragment.galleryButton;
        // lastPath together with a non-null drawable shows that the preview loaded that exact
        // file.
        waitFor("the newest photo", 10, () -> newest.getPath().equals(preview.lastPath) && preview.getDrawable() != null);

        // A copy that the older editor puts into the media table shows in its place.
        File copy = jpeg(MediaContract.newMediaFile(app()), System.currentTimeMillis());
        // The row carries added, path and type, with type given as the enum name of PHOTO.
        ContentValues values = new ContentValues();
        values.put("added", System.currentTimeMillis());
        values.put("path", copy.getPath());
        values.put("type", MediaContract.MediaType.PHOTO.name());
        // The insert goes through the content resolver, and the wait below expects the preview to
        // switch to the copy.
        app().getContentResolver().insert(MediaContract.getContentUri(), values);
        waitFor("the copy", 10, () -> copy.getPath().equals(preview.lastPath) && preview.getDrawable() != null);
    }

    private Host startConnected() throws Exception {
        Host host = start();
        waitFor("the simulated camera to connect", 20, () -> OldLiveFragment.getDevice(host.fragment) != null);
        return host;
    }

    @Test
    public void aLostCameraOpensHomeOnlyWhenTheConnectionHoldsNoCamera() throws Exception {
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;
        // Kept so it can be handed back to the fragment after the first disconnect.
        Device device = OldLiveFragment.getDevice(fragment);

        // A disconnect while the SDK's connection still holds the camera: the view shows the
        // disconnected state and stays.
        fragment.onDeviceDisconnected();
        // Calling the callback directly has to clear the device and disable the shutter.
        assertNull(OldLiveFragment.getDevice(fragment));
        assertFalse(fragment.shutterButton.isEnabled());
        // No activity may be started while the connection still holds the camera.
        assertNull(shadowOf(host).getNextStartedActivity());

        // The device is handed back, so the later disconnect starts from a connected view.
        fragment.onDeviceConnected(device, false);
        // The camera is unplugged: nothing is left, so Home opens.
        WelreRa.mDeviceConnection.disconnect(false);
        waitFor("the disconnect to arrive", 20, () -> OldLiveFragment.getDevice(fragment) == null);
        // getNextStartedActivity returns and consumes the next started intent, which must target
        // HomeActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenWithACameraLogsTheViewingSessionLength() throws Exception {
        Host host = startConnected();
        // The analytics instance's logged events, whose size before teardown marks where new
        // events start.
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(host).getLoggedEvents();
        int before = logged.size();

        // Destroyed here, and controller set to null, so @After does not tear the activity down
        // again.
        controller.pause().stop().destroy();
        controller = null;
        // Only events logged after the teardown began are searched, and one of them must be
        // StoppedViewingCameraScreen with ViewingSessionLength.
        assertTrue(logged.subList(before, logged.size()).stream().anyMatch(event ->
                event.getFirst().equals("StoppedViewingCameraScreen") && event.getSecond().containsKey("ViewingSessionLength")));
    }

    @Test
    public void captureModesAreChosenFromTheListAndABurstSavesThreePhotos() throws Exception {
        grantStorage();
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;

        // Child 3 of the list selects timelapse, and the choice is stored under capture_mode as 3.
        fragment.captureModeList.getChildAt(3).performClick();
        assertTrue(OldLiveFragment.getModeManager(fragment).captureMode instanceof TimelapseCaptureMode);
        assertEquals("the choice is kept", 3, PreferenceManager.getDefaultSharedPreferences(app()).getInt("capture_mode", 0));

        // Child 2 selects burst.
        fragment.captureModeList.getChildAt(2).performClick();
        assertTrue(OldLiveFragment.getModeManager(fragment).captureMode instanceof BurstCaptureMode);
        fragment.shutterButton.performClick();
        // A single shutter press in burst mode has to save three photos.
        waitFor("three photos", 20, () -> photos().length == 3);
    }

    @Test
    public void aBurstPressedAgainAfterTheStoragePermissionWasNotGivenAsksAgain() throws Exception {
        // No storage permission is granted in this test, so the burst press has to ask for it.
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;
        fragment.captureModeList.getChildAt(2).performClick();

        fragment.shutterButton.performClick();
        // Kept so the next request can be compared with it by identity.
        Object asked = shadowOf(host).getLastRequestedPermission();
        assertNotNull(asked);
        // The user leaves the system's question without allowing it, and presses again (after the
        // button's half second against double presses).
        Thread.sleep(600);
        fragment.shutterButton.performClick();
        // assertNotSame checks that a new request object was recorded, not that different
        // permissions were asked.
        assertNotSame(asked, shadowOf(host).getLastRequestedPermission());
    }

    @Test
    public void withoutStoragePermissionThePhotoWaitsUntilTheScreenIsBackWithIt() throws Exception {
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;

        // Without storage, the press saves nothing and leaves a pending request in
        // PermissionManager.
        fragment.shutterButton.performClick();
        assertEquals(0, photos().length);
        assertTrue(PermissionManager.getInstance().pendingRequest.isPending());

        // The user grants storage from another of the app's screens and comes back to the live view
        // (with no screen of the app started, the Application would release the SDK and its camera).
        ActivityController<AppCompatActivity> other = Robolectric.buildActivity(AppCompatActivity.class).create().start();
        // Granted while the other activity is started, before the live screen comes back.
        grantStorage();
        // Takes the live activity down to stopped and back to resumed, so it finds the grant on
        // its return.
        controller.pause().stop().restart().start().resume();
        // The other activity is stopped only after the live one has resumed.
        other.stop().destroy();
        waitFor("the waiting photo", 20, () -> photos().length == 1);
        // Once the photo is saved, the request must no longer be pending.
        assertFalse(PermissionManager.getInstance().pendingRequest.isPending());
    }

    @Test
    public void videoAsksForTheMicrophoneBeforeRecording() throws Exception {
        grantStorage();
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;

        // Mode 1 is set through the fragment, not the list, and must give VideoCaptureMode.
        fragment.setCaptureMode(1);
        assertTrue(OldLiveFragment.getModeManager(fragment).captureMode instanceof VideoCaptureMode);
        fragment.shutterButton.performClick();
        // RECORD_AUDIO has to be among the permissions of the latest request.
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void withoutACameraTheMeasureButtonTogglesOneSavedSpot() throws Exception {
        // Simulate is set false after @Before stored true, so this fragment starts without the
        // simulated camera.
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("Simulate", false).commit();
        Host host = start();
        OldLiveFragment fragment = host.fragment;
        // Spot measurements are stored in the measurements preferences as a string set under the
        // SpotMeasurement class name.
        SharedPreferences saved = app().getSharedPreferences("measurements", Context.MODE_PRIVATE);
        View measure = host.findViewById(R.id.ic_meas_spot);

        // The first press adds one spot, both in memory and in the saved set.
        measure.performClick();
        assertEquals(1, OldLiveFragment.getMeasurements(fragment).size());
        assertEquals(1, saved.getStringSet(SpotMeasurement.class.getName(), new HashSet<>()).size());

        // The second press removes it, and the key is gone from the preferences, not merely
        // emptied.
        measure.performClick();
        assertTrue(OldLiveFragment.getMeasurements(fragment).isEmpty());
        assertFalse(saved.contains(SpotMeasurement.class.getName()));
    }

    @Test
    public void theEighthDrawnFrameRestoresTheSavedMeasurementsTheCameraSupports() throws Exception {
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;
        // Two spots and one box are saved as JSON strings before any frame is drawn.
        app().getSharedPreferences("measurements", Context.MODE_PRIVATE).edit()
                .putStringSet(SpotMeasurement.class.getName(), new HashSet<>(Arrays.asList("{\"X\":10,\"Y\":20}", "{\"X\":30,\"Y\":40}")))
                .putStringSet(RectMeasurement.class.getName(), new HashSet<>(Arrays.asList("{\"X\":5,\"Y\":5,\"width\":20,\"height\":10}")))
                .commit();

        fragment.liveRenderer.onSurfaceChanged(null, 640, 480);
        // After seven frames the measurements must still be empty, because restoring waits for the
        // eighth.
        for (int i = 0; i < 7; i++) {
            fragment.liveRenderer.onDrawFrame(null);
        }
        assertTrue(OldLiveFragment.getMeasurements(fragment).isEmpty());
        fragment.liveRenderer.onDrawFrame(null);
        // The main looper is run before counting, so work that the eighth frame posted is done.
        shadowOf(Looper.getMainLooper()).idle();
        // The simulated camera (older generation) has several spots and boxes.
        assertEquals(3, OldLiveFragment.getMeasurements(fragment).size());
    }

    @Test
    public void turningThePhoneTurnsEveryCaptureModeAQuarter() throws Exception {
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;

        // Landscape sets each capture mode's rotation to 90.
        fragment.onOrientationChanged(OrientationManager.Orientation.LANDSCAPE);
        for (CaptureMode mode : OldLiveFragment.getModeManager(fragment).captureModes) {
            assertEquals(90, ((BaseCaptureMode) mode).rotation);
        }
        // Reversed landscape gives -90 in the mode manager.
        fragment.onOrientationChanged(OrientationManager.Orientation.REVERSED_LANDSCAPE);
        assertEquals(-90, OldLiveFragment.getModeManager(fragment).rotation);

        // A camera whose image is flipped turns quarter turns the other way round.
        fragment.deviceManager.flipForRotation = true;
        // With flipForRotation true, landscape gives 270, which equals -90 modulo 360.
        fragment.onOrientationChanged(OrientationManager.Orientation.LANDSCAPE);
        assertEquals(270, OldLiveFragment.getModeManager(fragment).rotation);
        fragment.deviceManager.flipForRotation = false;
    }

    @Test
    public void aCameraInChargeOnlyModeShowsTheRebootDialog() throws Exception {
        Host host = startConnected();
        OldLiveFragment fragment = host.fragment;
        // A second of looper time lets startup work settle before the battery state arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Charge-only at 50 is sent straight to the fragment's callback.
        fragment.onBatteryStatusChanged(BatteryState.CHARGE_ONLY, 50);
        assertNotNull(fragment.dialog);
        assertTrue(fragment.dialog.isShowing());
        assertFalse(fragment.shutterButton.isEnabled());
        // getButton is non-null only when the dialog has a positive button.
        assertNotNull(fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}

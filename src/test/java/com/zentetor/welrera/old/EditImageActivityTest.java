/*
 * Opens EditImageActivity the way another app's intent would. The tests cover manifest resolution,
 * refusal of files without IR data and of addresses that are neither file nor content, and editing
 * of a photo from the SDK's simulated camera. takePhoto is the shared fixture: it registers a
 * device callback, starts the SDK, waits for a camera, captures into the given file and asserts
 * success. For content addresses the tests register streams in ShadowContentResolver to serve the
 * photo and capture what a pause writes back. This covers a write that fails and is retried on the
 * next leave, and a SecurityException that ends with a copy in the library. The SDK is released
 * after each test.
 */
package com.zentetor.welrera.old;

import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.DeviceCallback;
import com.zentetor.welrera.sdk.TemperatureSpan;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.ui.edit.EditImageActivity;
import com.zentetor.welrera.ui.library.LibraryActivity;
import com.zentetor.welrera.widget.GridPreviewAdapter;
import com.zentetor.welrera.widget.GridPreviewListView;
import com.zentetor.welrera.widget.IrScaleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.shared.core.media.MediaContract;
import standin.host.ProcessStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Another app's EDIT/VIEW intent opens the edit screen, for a thermal photo that the older
 * SDK's simulated camera took.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /** The app starts the SDK with its first activity, and the SDK's state is static: release it. */
    @Before
    public void freshProcess() {
        FreshProcess.INSTANCE.reset();
    }

    @After
    public void releaseSdk() {
        WelreRa.release();
    }

    @Test
    public void anotherAppsEditIntentForAJpegReachesTheEditScreen() {
        // A content address with an explicit MIME type; resolveActivity matches it against the
        // manifest's intent filters without starting anything.
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(Uri.parse("content://media/external/images/media/7"), "image/jpeg");

        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);

        assertEquals(EditImageActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void aFileThatIsNoIrImageIsRefused() throws Exception {
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            // A tiny file that carries no IR data, so loading it must fail.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(plain));

        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        // Refusal shows three ways: the activity finishes, the latest toast is the invalid-IR
        // message and no edit fragment is created.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_load_invalid_ir), ShadowToast.getTextOfLatestToast());
        assertNull(activity.editFragment);
    }

    @Test
    public void anIntentWithoutAFileOrContentAddressFinishes() {
        // An https address is neither a file nor content, so the activity finishes before it sets
        // imagePath.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a.jpg"));

        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(activity.imagePath);
    }

    /**
     * The older SDK's simulated camera takes a photo into the file, through the device's
     * three-argument capture, which reports its end.
     */
    public static File takePhoto(File file) {
        // The holder is written from the device callback and read by the waitFor condition, so an
        // AtomicReference carries the device between them.
        AtomicReference<Device> camera = new AtomicReference<>();
        DeviceCallback callback = new DeviceCallback() {
            @Override
            public void onDeviceConnected(Device device, boolean firstConnection) {
                camera.set(device);
            }

            @Override
            public void onDeviceDisconnected() {
            }
        };
        // The callback is in place before init, so a connection reported as the SDK starts reaches
        // it.
        WelreRa.registerDeviceCallback(callback);
        WelreRa.init(RuntimeEnvironment.getApplication(), true);
        waitFor("the camera", 10, () -> camera.get() != null);
        AtomicReference<CaptureStatus> captured = new AtomicReference<>();
        // The capture callback stores only the status; its arrival is what ends the next wait.
        camera.get().capturePhoto((status, uri) -> captured.set(status), Uri.fromFile(file), null);
        waitFor("the photo", 10, () -> captured.get() != null);
        // Unregistered before the status check, so a failed capture does not leave the callback
        // registered for later tests.
        WelreRa.unregisterDeviceCallback(callback);
        assertEquals(CaptureStatus.SUCCESS, captured.get());
        return file;
    }

    @Test
    public void aPhotoOfTheCameraOpensForEditingAndIsStillKnownAfterTheProcessIsRecreated() throws Exception {
        File photo = takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg"));
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo));
        ActivityController<EditImageActivity> first = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        assertFalse(first.get().isFinishing());
        assertNotNull(first.get().editFragment);
        // This bundle is all the second activity gets from the first once the static path is
        // cleared.
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop().destroy();
        // A new process starts without the last path kept in the static.
        EditImageActivity.lastImagePath = null;

        // setup(saved) hands the bundle to onCreate as on a restore, so imagePath can only come
        // from the saved state.
        EditImageActivity again = Robolectric.buildActivity(EditImageActivity.class, intent).setup(saved).get();

        assertEquals(photo.getPath(), again.imagePath);
        // The edits kept for the new process (a saved copy) are read again.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aPhotoWhoseNameHasASpaceOpensForEditing() {
        // Uri.fromFile encodes the space in the address, so the check on imagePath shows the
        // activity gets back to the plain path with the space.
        File photo = takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir photo.jpg"));
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo));

        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(photo.getPath(), activity.imagePath);
    }

    @Test
    public void aBoundBelowZeroTypedIntoTheScaleReachesTheSpan() throws Exception {
        File photo = takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg"));
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo))).setup().get();
        activity.setIrScale(true);
        IrScaleView scale = activity.findViewById(R.id.editIrScale);

        // Text with a leading minus must be accepted: the span's minimum has to come out as -5.0,
        // within 0.001.
        scale.minEdit.setText("-5.0");

        assertEquals(-5.0, ((TemperatureSpan) scale.spanRef.get()).getSpanMinTemperature(), 0.001);
    }

    @Test
    public void anotherAppsImageIsWrittenBackWhenTheScreenLeavesAfterARotation() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = Files.readAllBytes(takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg")).toPath());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Reads of the address get the photo's bytes, and anything written back lands in written.
        resolver.registerInputStream(uri, new ByteArrayInputStream(jpeg));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(uri, written);
        ActivityController<EditImageActivity> controller =
                Robolectric.buildActivity(EditImageActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup();

        // recreate destroys and rebuilds the activity as a rotation would; the pause that follows
        // belongs to the new instance, which must still write the whole image back, so written
        // holds the full length.
        controller.recreate();
        controller.pause();

        assertEquals(jpeg.length, written.size());
    }

    @Test
    public void editsThatFailToBeWrittenBackAreWrittenBackOnTheNextLeave() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/9");
        byte[] jpeg = Files.readAllBytes(takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg")).toPath());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(jpeg));
        // The provider cannot open the address for writing yet: a FileNotFoundException.
        resolver.registerOutputStreamSupplier(uri, () -> null);
        ActivityController<EditImageActivity> controller =
                Robolectric.buildActivity(EditImageActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup();
        // The saved edits stand in the temp copy.
        byte[] edited = Arrays.copyOf(jpeg, jpeg.length + 1);
        // For a content address imagePath is the local temp copy; one extra zero byte from
        // Arrays.copyOf makes the edits tell apart from the original.
        Files.write(new File(controller.get().imagePath).toPath(), edited);
        // This first leave cannot write back, because the supplier returns no stream.
        controller.pause();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // From here the provider accepts writes.
        resolver.registerOutputStream(uri, written);

        // The second leave must write the edited copy exactly: the photo's bytes plus the added
        // zero byte.
        controller.resume().pause();

        assertArrayEquals(edited, written.toByteArray());
    }

    @Test
    public void anImageThatCannotBeWrittenBackIsCopiedIntoTheOlderLibrary() throws Exception {
        ProcessStart.run();
        Uri uri = Uri.parse("content://media/external/images/media/8");
        byte[] jpeg = Files.readAllBytes(takePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg")).toPath());
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(jpeg));
        // Writing to this address always throws, as for a read-only one, so the activity has to
        // keep the image another way.
        resolver.registerOutputStreamSupplier(uri, () -> {
            throw new SecurityException("read only");
        });
        // The pause after setup is what triggers the write-back attempt.
        Robolectric.buildActivity(EditImageActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup().pause();

        // The library grid loads asynchronously, so the wait runs until its adapter lists exactly
        // one item; that item's file must be as long as the original photo.
        GridPreviewListView grid = Robolectric.buildActivity(LibraryActivity.class).setup().get().findViewById(android.R.id.list);
        waitFor("the copy in the library", 10,
                () -> grid.getAdapter() != null && ((GridPreviewAdapter) grid.getAdapter()).getMediaCount() == 1);
        assertEquals(jpeg.length, new File(((GridPreviewAdapter) grid.getAdapter()).getMediaItem(0).path).length());
        // The copy is the media table's newest row, a photo.
        try (Cursor latest = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaContract.getLatestMediaUri(), new String[]{"path", "type"}, null, null, null)) {
            // The newest-media query must return exactly one row, with the grid item's path and
            // the PHOTO type.
            assertTrue(latest.moveToFirst());
            assertEquals(((GridPreviewAdapter) grid.getAdapter()).getMediaItem(0).path, latest.getString(0));
            assertEquals(MediaContract.MediaType.PHOTO.name(), latest.getString(1));
            assertFalse(latest.moveToNext());
        }
    }
}

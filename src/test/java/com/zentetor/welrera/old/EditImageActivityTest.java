package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.edit.EditImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * M13: another app's EDIT/VIEW intent opens the edit screen.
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
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(Uri.parse("content://media/external/images/media/7"), "image/jpeg");

        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);

        assertEquals(EditImageActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void aFileThatIsNoIrImageIsRefused() throws Exception {
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(plain));

        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_load_invalid_ir), ShadowToast.getTextOfLatestToast());
        assertNull(activity.editFragment);
    }

    @Test
    public void anIntentWithoutAFileOrContentAddressFinishes() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a.jpg"));

        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(activity.imagePath);
    }

    /** The SDK's native core reads every file as a thermal image of a basic camera, in the gray palette. */
    @Implements(FlirImage.class)
    public static class ThermalFiles {
        @Implementation
        protected static boolean isImageIR(String path) {
            return true;
        }

        @Implementation
        protected String getPaletteName() {
            return "gray";
        }

        @Implementation
        protected String getCameraSerialNumber() {
            return "";
        }

        @Implementation
        protected long loadImage(String path) {
            return 1;
        }

        @Implementation
        protected int getRenderedWidth(long nativePointer) {
            return 8;
        }

        @Implementation
        protected int getRenderedHeight(long nativePointer) {
            return 8;
        }
    }

    @Test
    @Config(shadows = ThermalFiles.class)
    public void theImageBeingEditedIsStillKnownAfterTheProcessIsRecreated() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ir.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(photo));
        ActivityController<EditImageActivity> first = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop().destroy();
        // A new process starts without the last path kept in the static.
        EditImageActivity.lastImagePath = null;

        EditImageActivity again = Robolectric.buildActivity(EditImageActivity.class, intent).setup(saved).get();

        assertEquals(photo.getPath(), again.imagePath);
    }

    @Test
    @Config(shadows = ThermalFiles.class)
    public void anotherAppsImageIsWrittenBackWhenTheScreenLeavesAfterARotation() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(uri, written);
        ActivityController<EditImageActivity> controller =
                Robolectric.buildActivity(EditImageActivity.class, new Intent(Intent.ACTION_EDIT, uri)).setup();

        controller.recreate();
        controller.pause();

        assertEquals(jpeg.size(), written.size());
    }
}

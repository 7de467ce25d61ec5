/*
 * Opens an infrared image from an EDIT or VIEW intent, hosts an EditFragment for it, and relays
 * settings-menu callbacks to that fragment, logging palette and fusion taps to Firebase Analytics.
 * A content URI is copied to a fixed cache file whose path becomes imagePath; a file URI is used
 * in place. On a real pause, the copy is written back to the URI, or saved as new media when
 * writing is refused, and then deleted. onResume copies it in again. imagePath survives recreation
 * through saved state, with the static lastImagePath as fallback.
 */
package com.zentetor.welrera.ui.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.shared.core.media.MediaContract;

import com.zentetor.welrera.R;
import com.zentetor.welrera.animation.ViewAnimationUtils;
import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.sdk.FlirImage;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class EditImageActivity extends BaseActivity implements ImageSettingsMenuFragment.ImageSettingsListener {

    /**
     * Simple helper class to allow copying of temp files to the persistent location indicated by the
     * intent.
     */
    final class IntentImageCopier {
        /**
         * The intent whose data URI is both the source of the copy and the write-back target.
         */
        public Intent intent;

        public IntentImageCopier(Intent intent) {
            this.intent = intent;
        }

        /**
         * Uses the intent passed in, not the field, and overwrites the temp file on each call.
         */
        public final String copyFromUri(Intent intent) throws IOException {
            File temp = tempFile();
            try (InputStream source = getContentResolver().openInputStream(intent.getData());
                 OutputStream target = new FileOutputStream(temp)) {
                copyStream(source, target);
            }
            return stripFilePrefix(temp.getPath());
        }

        /**
         * Only content URIs are written back. The temp file is deleted only after a successful
         * copy, so a failed one keeps the edits for the next write-back.
         */
        public void writeBack() throws IOException {
            // File and other schemes have nothing to write back.
            if (TextUtils.equals(intent.getScheme(), "content")) {
                File temp = tempFile();
                if (temp.exists()) {
                    try {
                        // In case we can write.
                        Uri uri = intent.getData();
                        try (InputStream source = new FileInputStream(tempFile());
                             OutputStream target = getContentResolver().openOutputStream(uri)) {
                            copyStream(source, target);
                        }
                    } catch (SecurityException se) {
                        // Not allowed to write back, so store a new media file instead.
                        Uri targetUri = Uri.fromFile(MediaContract.newMediaFile(getApplicationContext()));
                        try (InputStream source = new FileInputStream(tempFile());
                             OutputStream target = getContentResolver().openOutputStream(targetUri)) {
                            copyStream(source, target);
                        }
                        // Registers the new file as a photo, with a millisecond timestamp and its
                        // path.
                        ContentValues values = new ContentValues();
                        values.put("added", System.currentTimeMillis());
                        values.put("path", targetUri.getPath());
                        values.put("type", MediaContract.MediaType.PHOTO.name());
                        getContentResolver().insert(MediaContract.getContentUri(), values);
                    }
                    // Reached only after one of the two copies succeeded.
                    temp.delete();
                }
            }
        }

        public final File tempFile() {
            // A fixed name in the external cache dir, so every image opened through this activity
            // uses the same temp file.
            return new File(getExternalCacheDir(), "temp.jpeg");
        }

        /**
         * Flushes and closes target itself; closing source is left to the caller.
         */
        public final void copyStream(InputStream source, OutputStream target) throws IOException {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = source.read(buffer)) != -1) {
                target.write(buffer, 0, length);
            }
            target.flush();
            target.close();
        }

        public final String stripFilePrefix(String path) {
            return path.replace("file://", "");
        }

    }

    /**
     * Bundle key for imagePath in saved instance state.
     */
    private static final String ARG_PATH = "ARG_PATH";

    /**
     * The last path the activity has loaded or was attempted to load.
     */
    public static String lastImagePath;

    /**
     * Stays null when the activity finishes early or the launch action is neither EDIT nor VIEW.
     */
    public EditFragment editFragment;
    public IntentImageCopier imageCopier;
    public String imagePath;

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ImageEdit";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_edit, getTheme()));

        // On recreation, the fragment manager has already restored the fragment, so it is found by
        // tag, not built again.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(ARG_PATH, lastImagePath);
            imageCopier = new IntentImageCopier(getIntent());
            editFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag("editFragment");
        } else {
            Intent intent = getIntent();

            // These strings are the values of Intent.ACTION_EDIT and Intent.ACTION_VIEW.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.EDIT") ||
                    TextUtils.equals(intent.getAction(), "android.intent.action.VIEW")) {

                imageCopier = new IntentImageCopier(intent);
                String scheme = intent.getScheme();
                String path = null;
                if (TextUtils.equals(scheme, "content")) {
                    try {
                        path = imageCopier.copyFromUri(intent);
                    } catch (IOException e) {
                        // The path stays empty, so the activity finishes below.
                    }
                } else if (TextUtils.equals(scheme, "file")) {
                    // Uri.getPath already omits the scheme, so this path is usually unchanged.
                    path = imageCopier.stripFilePrefix(intent.getData().getPath());
                }
                imagePath = path;

                // Covers unknown schemes, a failed content copy and a file URI without a path.
                if (TextUtils.isEmpty(imagePath)) {
                    finish();
                    return;
                }

                if (!FlirImage.isImageIR(imagePath)) {
                    Toast.makeText(this, R.string.toast_load_invalid_ir, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                // The tag must match the findFragmentByTag lookup used on recreation.
                editFragment = (EditFragment) EditFragment.newInstance(imagePath);
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.add(android.R.id.content, editFragment, "editFragment");
                t.commit();
            }
        }
    }

    public void onAdjustmentToggled(boolean advanced) {
        // Not handled at the moment.
    }

    public void onAutoAdjustChanged(boolean useAutoAdjust) {
        editFragment.setAutoAdjust(useAutoAdjust);
    }

    @Override
    public void onFusionModeChanged(int fusionMode) {
        editFragment.setFusionMode(fusionMode);
        Bundle args = new Bundle();
        args.putString("ScreenName", getAnalyticsScreenName());
        String fusionType = "Undefined";
        // The event name is "Tap" plus the mode: MSX logs "TapMSX", and any other mode logs
        // "TapUndefined".
        switch (fusionMode) {
            case FlirImage.FUSION_MODE_THERMAL:
                fusionType = "Thermal";
                break;
            case FlirImage.FUSION_MODE_DC:
                fusionType = "Visible";
                break;
            case FlirImage.FUSION_MODE_MSX:
                fusionType = "MSX";
                break;
            default:
                break;
        }
        FirebaseAnalytics.getInstance(this).logEvent("Tap" + fusionType, args);
    }

    @Override
    public void setPalette(PaletteManager.Palette palette) {
        editFragment.onPaletteSelected(palette);
        Bundle args = new Bundle();
        args.putString("ScreenName", getAnalyticsScreenName());
        // Logs the file name, for example "whitehot" for the gray palette.
        args.putString("PaletteType", palette.getFileName());
        FirebaseAnalytics.getInstance(this).logEvent("TapPaletteType", args);
    }

    @Override
    public void setAlignment(double position) {
        // The fragment maps the position onto a panning offset between -15 and 15.
        editFragment.movePanning(position);
    }

    public void onRangeChanged(int range) {
        // Not handled at the moment.
    }

    @Override
    public void setGain(int index) {
        // Not handled at the moment.
    }

    @Override
    public void setFlip(boolean selected) {
        // Not handled at the moment.
    }

    @Override
    public void setSpanLock(boolean locked) {
        // Not handled at the moment.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the temp copy that an earlier pause wrote back and deleted.
        if (imageCopier != null && imagePath != null
                && TextUtils.equals(imageCopier.intent.getScheme(), "content")
                && !imageCopier.tempFile().exists()) {
            try {
                imageCopier.copyFromUri(imageCopier.intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // During rotation and other configuration changes, the temp file stays in place and is not
        // written back.
        if (!isChangingConfigurations() && imageCopier != null) {
            try {
                imageCopier.writeBack();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Static fallback read in onCreate and onRestoreInstanceState when the bundle lacks the
        // path.
        lastImagePath = imagePath;
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key as onCreate, with the same fallback.
        imagePath = savedInstanceState.getString(ARG_PATH, lastImagePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_PATH, imagePath);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The edit screen handles Back first: it asks to save unsaved changes.
     */
    @Override
    public void onBackPressed() {
        if (editFragment != null && editFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setIrScale(boolean visible) {
        // Fades the scale view in or out instead of switching its visibility at once.
        View irScale = findViewById(R.id.editIrScale);
        if (visible) {
            ViewAnimationUtils.animateToVisible(irScale).start();
        } else {
            ViewAnimationUtils.animateToGone(irScale).start();
        }
    }

    @Override
    public Map<PaletteManager.Palette, Bitmap> getPaletteBitmaps() {
        // Renders the image once per palette, with overlay off and thermal-only fusion, giving one
        // preview bitmap per palette; equal types share a key.
        Map<PaletteManager.Palette, Bitmap> palettes = new HashMap<>();
        if (imagePath != null) {
            try {
                FlirImage flirImage = new FlirImage(this, imagePath);
                flirImage.setOverlayEnabled(false);
                flirImage.setFusionMode(FlirImage.FUSION_MODE_THERMAL);

                // Init the palette manager with the application context.
                PaletteManager.init(getApplicationContext());
                for (PaletteManager.Palette palette : PaletteManager.PALETTES) {
                    try {
                        flirImage.setPalette(palette);
                        // A palette that fails to render is left out of the map.
                        palettes.put(palette, flirImage.render());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.toast_load_invalid_ir, Toast.LENGTH_SHORT).show();
                finish();
            } catch (IllegalStateException e) {
                Toast.makeText(getApplicationContext(), R.string.toast_load_invalid_ir, Toast.LENGTH_SHORT).show();
                finish();
            }

        }
        // Empty when no image path is known.
        return palettes;
    }
}

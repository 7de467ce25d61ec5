/*
 * Takes a single photo per shutter press. capture first makes sure the storage permission is
 * granted, then starts the camera's photo capture with this object as the listener and the mode's
 * rotation. The busy flag is set before the call and cleared in onPhotoCaptured, so presses made
 * in between are ignored.
 */
package com.zentetor.welrera.capture;

import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.manager.PermissionManager;
import com.zentetor.welrera.model.PermissionRequest;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.PhotoListener;

import app.shared.core.media.MediaContract;

/**
 * Takes one photo per shutter press into the media library's folder. Without storage permission
 * the capture waits as the permission manager's pending request. It is busy from the capture
 * until the camera reports the photo.
 */
public class StillCaptureMode<S> extends BaseCaptureMode<S> implements PhotoListener {

    /**
     * Volatile because it is cleared in the camera callback, which is not assumed to run on the UI
     * thread.
     */
    private volatile boolean busy;

    /**
     * Modes that need no settings use this constructor, so the settings stay null.
     */
    public StillCaptureMode(AppCompatActivity activity) {
        this(activity, null);
    }

    protected StillCaptureMode(AppCompatActivity activity, S settings) {
        super(activity, settings);
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void onShutter() {
        capture();
    }

    /**
     * Subclasses call this for each photo, so the permission and busy checks apply to every photo.
     */
    protected void capture() {
        final PermissionManager permissionManager = PermissionManager.getInstance();
        if (!permissionManager.isGranted(PermissionManager.Permission.STORAGE, activity)) {
            // Each capture that lacks permission replaces the manager's pending request with a
            // rerun of this capture.
            permissionManager.pendingRequest = new PermissionRequest(new Runnable() {
                @Override
                public void run() {
                    capture();
                }
            });
            permissionManager.requestPermission(PermissionManager.Permission.STORAGE, activity, null);
            return;
        }
        Device device = device();
        // With no connected camera the press does nothing, and busy stays false.
        if (device == null || busy) {
            return;
        }
        // Set before the call, so a second press that comes before the callback is dropped.
        busy = true;
        device.capturePhoto(this, Uri.fromFile(MediaContract.newMediaFile(activity)), null, rotation, 0);
    }

    @Override
    public void onPhotoCaptured(CaptureStatus captureStatus, Uri photoUri) {
        // Cleared on every outcome, failures included, so the next press can capture.
        busy = false;
        if (captureStatus != CaptureStatus.SUCCESS) {
            // The toast is posted to the UI thread because this callback may arrive on another
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.oldlive_capture_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

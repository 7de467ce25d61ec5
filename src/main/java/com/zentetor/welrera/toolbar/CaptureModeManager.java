/*
 * Builds the capture mode list once, in the constructor, and keeps the chosen mode in captureMode
 * with its position in captureModeIndex. The shutter button is hooked up in load and unhooked in
 * onDestroy. It calls onShutterClick, which stamps the toolbar's last interaction time and then
 * either fires the mode or asks for the microphone. onPermissionResult then fires the video mode
 * when access is granted. onPause and a switch to another mode both stop the running capture.
 */
package com.zentetor.welrera.toolbar;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.capture.CaptureMode;
import com.zentetor.welrera.capture.StillCaptureMode;
import com.zentetor.welrera.capture.VideoCaptureMode;
import com.zentetor.welrera.manager.PermissionManager;
import com.zentetor.welrera.view.ViewManager;
import com.zentetor.welrera.widget.ShutterButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The live view's capture modes: the still mode first, then one of each given class (made with
 * its activity constructor), in that order. The shutter goes to the chosen mode; a video waits
 * for the microphone permission. Leaving a mode or the screen ends its running capture.
 */
public final class CaptureModeManager implements ViewManager, PermissionManager.Listener, ShutterButton.OnShutterListener {

    /**
     * Index 0 is the StillCaptureMode and the given classes follow in order, so each class sits
     * one place after its place in the list passed in; with classes [Video], the video mode is
     * index 1.
     */
    public final List<CaptureMode> captureModes = new ArrayList<>();
    public CaptureMode captureMode;
    public int rotation;
    private int captureModeIndex;
    private final ToolbarController toolbarController;
    private final AppCompatActivity activity;
    private ShutterButton shutterButton;

    /**
     * Each class needs a public constructor taking an AppCompatActivity; otherwise getConstructor
     * or newInstance fails and the constructor throws IllegalArgumentException naming that class.
     */
    public CaptureModeManager(ToolbarController toolbarController, AppCompatActivity activity, List<Class<? extends CaptureMode>> captureModeClasses) {
        this.toolbarController = toolbarController;
        this.activity = activity;
        captureModes.add(new StillCaptureMode<Void>(activity));
        for (Class<? extends CaptureMode> type : captureModeClasses) {
            try {
                captureModes.add(type.getConstructor(AppCompatActivity.class).newInstance(activity));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No capture mode: " + type.getName(), e);
            }
        }
        captureMode = captureModes.get(0);
    }

    public int getCaptureModeIndex() {
        return captureModeIndex;
    }

    /**
     * An index outside the list throws from get before any state changes. Choosing the mode that
     * is already active does not stop it, so its capture goes on and only the index is rewritten.
     */
    public void setCaptureModeIndex(int index) {
        CaptureMode next = captureModes.get(index);
        if (next != captureMode) {
            captureMode.stop();
        }
        captureModeIndex = index;
        captureMode = next;
    }

    @Override
    public void onShutterClick(ShutterButton shutterButton) {
        toolbarController.lastInteractionTime = System.currentTimeMillis();
        PermissionManager permissionManager = PermissionManager.getInstance();
        // Without microphone access the tap becomes a permission request and the capture waits for
        // onPermissionResult, since this manager is the listener.
        if (captureMode instanceof VideoCaptureMode && !permissionManager.isGranted(PermissionManager.Permission.MICROPHONE, activity)) {
            permissionManager.requestPermission(PermissionManager.Permission.MICROPHONE, activity, this);
            return;
        }
        captureMode.onShutter();
    }

    @Override
    public void onPermissionResult(PermissionManager.Permission permission, boolean granted) {
        // Checks the mode again, because the user may have left the video mode while the request
        // was shown; a denial does nothing.
        if (permission == PermissionManager.Permission.MICROPHONE && granted && captureMode instanceof VideoCaptureMode) {
            captureMode.onShutter();
        }
    }

    @Override
    public void load(View view, Bundle savedInstanceState) {
        shutterButton = view.findViewById(R.id.shutter);
        shutterButton.addListener(this);
    }

    @Override
    public void onPause() {
        captureMode.stop();
    }

    @Override
    public void onDestroy() {
        // load may not have run, so shutterButton can still be null here.
        if (shutterButton != null) {
            shutterButton.removeListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}

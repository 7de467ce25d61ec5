package com.zentetor.welrera.capture;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.device.Device;

/**
 * A capture mode with its settings and the rotation, in degrees, that its pictures are taken
 * with. The camera is the one the SDK's connection holds at the time of the capture.
 */
public abstract class BaseCaptureMode<S> implements CaptureMode {

    protected final AppCompatActivity activity;
    public S settings;
    public int rotation;

    protected BaseCaptureMode(AppCompatActivity activity, S settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void applySettings(S settings) {
        this.settings = settings;
    }

    protected Device device() {
        return WelreRa.mDeviceConnection == null ? null : WelreRa.mDeviceConnection.getDevice();
    }

    @Override
    public void stop() {
    }
}

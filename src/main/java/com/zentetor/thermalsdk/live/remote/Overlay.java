/*
 * Wraps a camera's overlay hide flag as a property whose reads, writes and availability check go
 * through public static helpers to private native methods on this Overlay. hide() builds a new
 * PropertyNonsubscribable each call, overriding get, getSync, isAvailable, set and setSync to
 * forward here. subscribe and unsubscribe throw UnsupportedOperationException.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

public final class Overlay {
    private Camera mCamera;

    /**
     * The private constructor blocks new from outside this class, so an Overlay must be created by
     * a route that bypasses it.
     */
    private Overlay(){}

    private native void nativeHideGet(OnReceived<Boolean> onReceived, OnRemoteError onError);
    private native Boolean nativeHideGetSync();
    private native boolean nativeHideIsAvailable();
    private native void nativeHideSet(boolean hide, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeHideSetSync(boolean hide);
    public static void getHide(Overlay thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeHideGet(onReceived, onError);
    }
    public static Boolean getHideSync(Overlay thiz) {
        return thiz.nativeHideGetSync();
    }
    public static boolean hideIsAvailable(Overlay thiz) {
        return thiz.nativeHideIsAvailable();
    }
    public static void setHide(Overlay thiz, boolean hide, OnCompletion onCompletion, OnRemoteError onError) {
        thiz.nativeHideSet(hide, onCompletion, onError);
    }
    public static ErrorCode setHideSync(Overlay thiz, boolean hide) {
        return thiz.nativeHideSetSync(hide);
    }


    public final Property<Boolean> hide() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return Overlay.getHideSync(Overlay.this);
            }
            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onError) {
                Overlay.getHide(Overlay.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return Overlay.hideIsAvailable(Overlay.this);
            }
            @Override
            public void set(Boolean hide, OnCompletion onCompletion, OnRemoteError onError) {
                Overlay.setHide(Overlay.this, hide, onCompletion, onError);
            }
            @Override
            public ErrorCode setSync(Boolean hide) {
                return Overlay.setHideSync(Overlay.this, hide);
            }


        };
    }


}

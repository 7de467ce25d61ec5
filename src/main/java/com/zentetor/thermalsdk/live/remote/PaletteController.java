/*
 * Exposes the camera's list of palettes and its current palette as two properties backed by native
 * methods on this controller. availablePalettes() returns a read-only, non-subscribable property,
 * and currentPalette() returns one that can also be written. Both are rebuilt on each call,
 * capture this controller, and forward through public static helpers that take it as thiz. Reads
 * and writes each come in a callback form and a synchronous form; setSync returns an ErrorCode,
 * while set hands OnCompletion and OnRemoteError to native code.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Palette;
import com.zentetor.thermalsdk.live.Camera;

import java.util.ArrayList;

public final class PaletteController {
    private Camera mCamera;

    private PaletteController(){}

    private native void nativeAvailablePalettesGet(OnReceived<ArrayList<Palette>> onReceived, OnRemoteError onError);
    private native ArrayList<Palette> nativeAvailablePalettesGetSync();
    /**
     * Availability here comes from natives named IsActive. Each property's isAvailable() calls the
     * matching one.
     */
    private native boolean nativeAvailablePalettesIsActive();
    private native void nativeCurrentPaletteGet(OnReceived<Palette> onReceived, OnRemoteError onError);
    private native Palette nativeCurrentPaletteGetSync();
    private native boolean nativeCurrentPaletteIsActive();
    private native void nativeCurrentPaletteSet(Palette palette, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeCurrentPaletteSetSync(Palette palette);
    public static void getAvailablePalettes(PaletteController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeAvailablePalettesGet(onReceived, onError);
    }
    /**
     * Returns a raw ArrayList, which availablePalettes() assigns back to ArrayList<Palette> as an
     * unchecked conversion.
     */
    public static ArrayList getAvailablePalettesSync(PaletteController thiz) {
        return thiz.nativeAvailablePalettesGetSync();
    }
    public static boolean availablePalettesIsActive(PaletteController thiz) {
        return thiz.nativeAvailablePalettesIsActive();
    }
    public static void getCurrentPalette(PaletteController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeCurrentPaletteGet(onReceived, onError);
    }
    public static Palette getCurrentPaletteSync(PaletteController thiz) {
        return thiz.nativeCurrentPaletteGetSync();
    }
    public static boolean currentPaletteIsActive(PaletteController thiz) {
        return thiz.nativeCurrentPaletteIsActive();
    }
    public static void setCurrentPalette(PaletteController thiz, Palette palette, OnCompletion onCompletion, OnRemoteError onError) {
        thiz.nativeCurrentPaletteSet(palette, onCompletion, onError);
    }
    public static ErrorCode setCurrentPaletteSync(PaletteController thiz, Palette palette) {
        return thiz.nativeCurrentPaletteSetSync(palette);
    }


    /**
     * set, setSync, subscribe and unsubscribe are inherited from
     * PropertyNonsubscribableAndReadOnly and throw UnsupportedOperationException.
     */
    public final Property<ArrayList<Palette>> availablePalettes() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<Palette>>() {
            @Override
            public ArrayList<Palette> getSync() {
                return PaletteController.getAvailablePalettesSync(PaletteController.this);
            }
            @Override
            public void get(OnReceived<ArrayList<Palette>> onReceived, OnRemoteError onError) {
                PaletteController.getAvailablePalettes(PaletteController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return PaletteController.availablePalettesIsActive(PaletteController.this);
            }
        };
    }


    /**
     * Built with Property's no-arg constructor, so its native handle stays zero. Every Property
     * method that checks the handle is overridden here or throws in PropertyNonsubscribable, so no
     * IllegalStateException can arise. finalize skips nativeDelete for a zero handle.
     */
    public final Property<Palette> currentPalette() {
        return new PropertyNonsubscribable<Palette>() {
            @Override
            public Palette getSync() {
                return PaletteController.getCurrentPaletteSync(PaletteController.this);
            }
            @Override
            public void get(OnReceived<Palette> onReceived, OnRemoteError onError) {
                PaletteController.getCurrentPalette(PaletteController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return PaletteController.currentPaletteIsActive(PaletteController.this);
            }
            @Override
            public void set(Palette palette, OnCompletion onCompletion, OnRemoteError onError) {
                // The Palette reference is passed through unchanged. Unlike Overlay's Boolean,
                // there is no unboxing, so a null value reaches the native call.
                PaletteController.setCurrentPalette(PaletteController.this, palette, onCompletion, onError);
            }
            @Override
            public ErrorCode setSync(Palette palette) {
                return PaletteController.setCurrentPaletteSync(PaletteController.this, palette);
            }


        };
    }


}

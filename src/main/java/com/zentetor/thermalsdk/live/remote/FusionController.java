/*
 * Exposes a camera's fusion settings to Java as Property objects, and every call passes through a
 * public static helper into a private native method on this same controller. Each accessor builds
 * a new anonymous Property on every call that holds no value of its own, so every read and write
 * is forwarded straight to native code. Most properties offer callback-style get and set plus Sync
 * forms that return a value or an ErrorCode, and isAvailable can be checked before use. Only
 * activeChannel overrides subscribe and unsubscribe, while fusionAlwaysOn, msxSupported and
 * validModes override no setter.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.ArrayList;

public final class FusionController {

    /**
     * No Java statement in this class reads or assigns this field; the annotation only silences
     * the warning that follows from that.
     */
    @SuppressWarnings("unused")
    private Camera mCamera;


    /**
     * Returns a fresh wrapper per call, so two calls never give the same object; the wrapper's
     * methods pass FusionController.this as self to the static helpers. It overrides get, getSync,
     * set, setSync and isAvailable but, unlike activeChannel, not subscribe or unsubscribe.
     */
    public final Property<DisplayMode> displayMode() {
        return new PropertyNonsubscribable<DisplayMode>() {
            @Override
            public DisplayMode getSync() {
                return FusionController.getDisplayModeSync(FusionController.this);
            }

            @Override
            public void set(DisplayMode value, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                // Callback form: it returns void, so the outcome can only reach the caller through
                // the onCompletion and onRemoteError objects passed on.
                FusionController.setDisplayMode(FusionController.this, value, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(DisplayMode value) {
                // Blocking form: the outcome is the ErrorCode returned from native code, and no
                // callbacks are involved.
                return FusionController.setDisplayModeSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<DisplayMode> onReceived, OnRemoteError onRemoteError) {
                FusionController.getDisplayMode(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isDisplayModeAvailable(FusionController.this);
            }
        };
    }


    /**
     * The one property whose wrapper also overrides subscribe and unsubscribe, so a caller can
     * register an OnReceived callback instead of calling get repeatedly.
     */
    public final Property<ChannelType> activeChannel() {
        return new Property<ChannelType>() {
            @Override
            public ChannelType getSync() {
                return FusionController.getActiveChannelSync(FusionController.this);
            }

            @Override
            public void set(ChannelType value, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                FusionController.setActiveChannel(FusionController.this, value, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(ChannelType value) {
                return FusionController.setActiveChannelSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<ChannelType> onReceived, OnRemoteError onRemoteError) {
                FusionController.getActiveChannel(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isActiveChannelAvailable(FusionController.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<ChannelType> onReceived) {
                // Returns the native ErrorCode unchanged; the callback is handed to native code,
                // and no Java field keeps a reference to it.
                return FusionController.subscribeActiveChannel(FusionController.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                // Takes no callback argument, so the caller does not say which registered callback
                // to drop.
                FusionController.unsubscribeActiveChannel(FusionController.this);
            }
        };
    }

    /**
     * Read-only: no set or setSync is overridden here. getSync boxes the primitive boolean from
     * getFusionAlwaysOnSync into a Boolean.
     */
    public final Property<Boolean> fusionAlwaysOn() {
        return new PropertyNonsubscribableAndReadOnly<Boolean>() {
            @Override
            public Boolean getSync() {
                return FusionController.getFusionAlwaysOnSync(FusionController.this);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError) {
                FusionController.getFusionAlwaysOn(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isFusionAlwaysOnAvailable(FusionController.this);
            }
        };
    }

    /**
     * Reads and writes the FusionSpanLevel enum through the same forwarding pattern as
     * displayMode, without subscription.
     */
    public final Property<FusionSpanLevel> fusionSpanLevel() {
        return new PropertyNonsubscribable<FusionSpanLevel>() {
            @Override
            public FusionSpanLevel getSync() {
                return FusionController.getFusionSpanLevelSync(FusionController.this);
            }

            @Override
            public void set(FusionSpanLevel value, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                FusionController.setFusionSpanLevel(FusionController.this, value, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(FusionSpanLevel value) {
                return FusionController.setFusionSpanLevelSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<FusionSpanLevel> onReceived, OnRemoteError onRemoteError) {
                FusionController.getFusionSpanLevel(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isFusionSpanLevelAvailable(FusionController.this);
            }
        };
    }

    /**
     * The range travels as a single Pair of ThermalValue in both directions; the Java code neither
     * checks nor reorders its two elements before the native set.
     */
    public final Property<Pair<ThermalValue, ThermalValue>> fusionTemperatureRange() {
        return new PropertyNonsubscribable<Pair<ThermalValue, ThermalValue>>() {
            @Override
            public Pair<ThermalValue, ThermalValue> getSync() {
                return FusionController.getFusionTemperatureRangeSync(FusionController.this);
            }

            @Override
            public void set(Pair<ThermalValue, ThermalValue> value, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                FusionController.setFusionTemperatureRange(FusionController.this, value, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(Pair<ThermalValue, ThermalValue> value) {
                return FusionController.setFusionTemperatureRangeSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<Pair<ThermalValue, ThermalValue>> onReceived, OnRemoteError onRemoteError) {
                FusionController.getFusionTemperatureRange(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isFusionTemperatureRangeAvailable(FusionController.this);
            }
        };
    }

    /**
     * The native side works with a primitive double: getSync boxes the result, while set and
     * setSync unbox their Double argument.
     */
    public final Property<Double> distance() {
        return new PropertyNonsubscribable<Double>() {
            @Override
            public Double getSync() {
                return FusionController.getDistanceSync(FusionController.this);
            }

            @Override
            public void set(Double value, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                // Auto-unboxing happens on this call, so a null value throws NullPointerException
                // before any native call is made or any callback runs.
                FusionController.setDistance(FusionController.this, value, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(Double value) {
                // Same unboxing as set: setSync(null) throws NullPointerException instead of
                // returning an ErrorCode.
                return FusionController.setDistanceSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<Double> onReceived, OnRemoteError onRemoteError) {
                FusionController.getDistance(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isDistanceAvailable(FusionController.this);
            }
        };
    }

    /**
     * Read-only Boolean built the same way as fusionAlwaysOn, boxing the primitive result of
     * getMsxSupportedSync.
     */
    public final Property<Boolean> msxSupported() {
        return new PropertyNonsubscribableAndReadOnly<Boolean>() {
            @Override
            public Boolean getSync() {
                return FusionController.getMsxSupportedSync(FusionController.this);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError) {
                FusionController.getMsxSupported(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isMsxSupportedAvailable(FusionController.this);
            }
        };
    }

    public final Property<Rectangle> pipWindow() {
        return new PropertyNonsubscribable<Rectangle>() {
            @Override
            public Rectangle getSync() {
                return FusionController.getPipWindowSync(FusionController.this);
            }

            @Override
            public void set(Rectangle pos, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                // The Rectangle, named pos here, goes to setPipWindow unchanged; no bounds are
                // checked in Java.
                FusionController.setPipWindow(FusionController.this, pos, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(Rectangle value) {
                return FusionController.setPipWindowSync(FusionController.this, value);
            }

            @Override
            public void get(OnReceived<Rectangle> onReceived, OnRemoteError onRemoteError) {
                FusionController.getPipWindow(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isPipWindowAvailable(FusionController.this);
            }
        };
    }

    /**
     * Read-only list of DisplayMode values; getSync returns whatever ArrayList object the native
     * getter hands back.
     */
    public final Property<ArrayList<DisplayMode>> validModes() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<DisplayMode>>() {
            @Override
            public ArrayList<DisplayMode> getSync() {
                return FusionController.getValidModesSync(FusionController.this);
            }

            @Override
            public void get(OnReceived<ArrayList<DisplayMode>> onReceived, OnRemoteError onRemoteError) {
                FusionController.getValidModes(FusionController.this, onReceived, onRemoteError);
            }

            @Override
            public boolean isAvailable() {
                return FusionController.isValidModesAvailable(FusionController.this);
            }
        };
    }

    /**
     * Private and empty, so other Java classes cannot create a controller with new, and the
     * constructor does not initialise mCamera.
     */
    private FusionController() {
    }


    /**
     * Each static helper passes its arguments unchanged to the matching native method of self, so
     * a null self throws NullPointerException before native code is reached. Helpers that return
     * void report only through the callbacks they pass on; the Sync helpers return the value or
     * ErrorCode directly.
     */
    public static void getActiveChannel(FusionController self, OnReceived<ChannelType> onReceived, OnRemoteError onError) {
        self.nativeActiveChannelGet(onReceived, onError);
    }

    public static ChannelType getActiveChannelSync(FusionController self) {
        return self.nativeActiveChannelGetSync();
    }

    public static boolean isActiveChannelAvailable(FusionController self) {
        return self.nativeActiveChannelIsAvailable();
    }

    public static void setActiveChannel(FusionController self, ChannelType value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativeActiveChannelSet(value, onCompletion, onError);
    }

    public static ErrorCode setActiveChannelSync(FusionController self, ChannelType value) {
        return self.nativeActiveChannelSetSync(value);
    }

    /**
     * The ErrorCode from native code is passed back unchanged and is the only result the caller
     * gets from subscribing.
     */
    public static ErrorCode subscribeActiveChannel(FusionController self, OnReceived<ChannelType> onReceived) {
        return self.nativeActiveChannelSubscribe(onReceived);
    }

    /**
     * Returns void and takes no callbacks, so a failed unsubscribe produces no ErrorCode or
     * callback here.
     */
    public static void unsubscribeActiveChannel(FusionController self) {
        self.nativeActiveChannelUnsubscribe();
    }


    public static void getFusionAlwaysOn(FusionController self, OnReceived<Boolean> onReceived, OnRemoteError onError) {
        self.nativeFusionAlwaysOnGet(onReceived, onError);
    }

    /**
     * Returns a primitive boolean, which the fusionAlwaysOn wrapper boxes to Boolean.
     */
    public static boolean getFusionAlwaysOnSync(FusionController self) {
        return self.nativeFusionAlwaysOnGetSync();
    }

    public static boolean isFusionAlwaysOnAvailable(FusionController self) {
        return self.nativeFusionAlwaysOnIsAvailable();
    }


    public static void getFusionSpanLevel(FusionController self, OnReceived<FusionSpanLevel> onReceived, OnRemoteError onError) {
        self.nativeFusionSpanLevelGet(onReceived, onError);
    }

    public static FusionSpanLevel getFusionSpanLevelSync(FusionController self) {
        return self.nativeFusionSpanLevelGetSync();
    }

    public static boolean isFusionSpanLevelAvailable(FusionController self) {
        return self.nativeFusionSpanLevelIsAvailable();
    }

    public static void setFusionSpanLevel(FusionController self, FusionSpanLevel value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativeFusionSpanLevelSet(value, onCompletion, onError);
    }

    public static ErrorCode setFusionSpanLevelSync(FusionController self, FusionSpanLevel value) {
        return self.nativeFusionSpanLevelSetSync(value);
    }

    public static void getFusionTemperatureRange(FusionController self, OnReceived<Pair<ThermalValue, ThermalValue>> onReceived, OnRemoteError onError) {
        self.nativeFusionTemperatureRangeGet(onReceived, onError);
    }

    public static Pair<ThermalValue, ThermalValue> getFusionTemperatureRangeSync(FusionController self) {
        return self.nativeFusionTemperatureRangeGetSync();
    }

    public static boolean isFusionTemperatureRangeAvailable(FusionController self) {
        return self.nativeFusionTemperatureRangeIsAvailable();
    }

    /**
     * The Pair is forwarded as one object; its two ThermalValue elements are not inspected in
     * Java.
     */
    public static void setFusionTemperatureRange(FusionController self, Pair<ThermalValue, ThermalValue> value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativeFusionTemperatureRangeSet(value, onCompletion, onError);
    }

    public static ErrorCode setFusionTemperatureRangeSync(FusionController self, Pair<ThermalValue, ThermalValue> value) {
        return self.nativeFusionTemperatureRangeSetSync(value);
    }


    public static void getDisplayMode(FusionController self, final OnReceived<DisplayMode> onReceived, OnRemoteError onError) {
        self.nativeDisplayModeGet(onReceived, onError);

    }

    public static DisplayMode getDisplayModeSync(FusionController self) {
        return self.nativeDisplayModeGetSync();
    }

    public static boolean isDisplayModeAvailable(FusionController self) {
        return self.nativeDisplayModeIsAvailable();
    }

    public static void setDisplayMode(FusionController self, DisplayMode value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativeDisplayModeSet(value, onCompletion, onError);
    }

    public static ErrorCode setDisplayModeSync(FusionController self, DisplayMode value) {
        return self.nativeDisplayModeSetSync(value);
    }


    public static void getDistance(FusionController self, OnReceived<Double> onReceived, OnRemoteError onError) {
        self.nativeDistanceGet(onReceived, onError);
    }

    /**
     * Primitive double result; the distance wrapper boxes it to Double.
     */
    public static double getDistanceSync(FusionController self) {
        return self.nativeDistanceGetSync();
    }

    public static boolean isDistanceAvailable(FusionController self) {
        return self.nativeDistanceIsAvailable();
    }

    /**
     * Takes a primitive double, so the Double from the wrapper is unboxed before this call and
     * null never reaches this method.
     */
    public static void setDistance(FusionController self, double value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativeDistanceSet(value, onCompletion, onError);
    }

    public static ErrorCode setDistanceSync(FusionController self, double value) {
        return self.nativeDistanceSetSync(value);
    }

    public static void getMsxSupported(FusionController self, OnReceived<Boolean> onReceived, OnRemoteError onError) {
        self.nativeMsxSupportedGet(onReceived, onError);
    }

    public static boolean getMsxSupportedSync(FusionController self) {
        return self.nativeMsxSupportedGetSync();
    }

    public static boolean isMsxSupportedAvailable(FusionController self) {
        return self.nativeMsxSupportedIsAvailable();
    }

    public static void getPipWindow(FusionController self, OnReceived<Rectangle> onReceived, OnRemoteError onError) {
        self.nativePipWindowGet(onReceived, onError);
    }

    public static Rectangle getPipWindowSync(FusionController self) {
        return self.nativePipWindowGetSync();
    }

    public static boolean isPipWindowAvailable(FusionController self) {
        return self.nativePipWindowIsAvailable();
    }

    public static void setPipWindow(FusionController self, Rectangle value, OnCompletion onCompletion, OnRemoteError onError) {
        self.nativePipWindowSet(value, onCompletion, onError);
    }

    public static ErrorCode setPipWindowSync(FusionController self, Rectangle value) {
        return self.nativePipWindowSetSync(value);
    }

    /**
     * Read-only: the class defines no setter for valid modes, only get, getSync and isAvailable.
     */
    public static void getValidModes(FusionController self, OnReceived<ArrayList<DisplayMode>> onReceived, OnRemoteError onError) {
        self.nativeValidModesGet(onReceived, onError);
    }

    public static ArrayList<DisplayMode> getValidModesSync(FusionController self) {
        return self.nativeValidModesGetSync();
    }

    public static boolean isValidModesAvailable(FusionController self) {
        return self.nativeValidModesIsAvailable();
    }


    /**
     * These methods are declared native and have no Java body: each must be linked from a loaded
     * native library, or its first call throws UnsatisfiedLinkError. Because they are private, the
     * static helpers above are their only Java callers.
     */
    private native void nativeActiveChannelGet(OnReceived<ChannelType> onReceived, OnRemoteError onError);

    private native ChannelType nativeActiveChannelGetSync();

    private native boolean nativeActiveChannelIsAvailable();

    private native void nativeActiveChannelSet(ChannelType value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativeActiveChannelSetSync(ChannelType value);

    /**
     * The only native method that takes a result callback with no OnRemoteError alongside it;
     * failure is reported solely through the returned ErrorCode.
     */
    private native ErrorCode nativeActiveChannelSubscribe(OnReceived<ChannelType> onReceived);

    private native void nativeActiveChannelUnsubscribe();


    private native void nativeFusionAlwaysOnGet(OnReceived<Boolean> onReceived, OnRemoteError onError);

    private native boolean nativeFusionAlwaysOnGetSync();

    private native boolean nativeFusionAlwaysOnIsAvailable();


    private native void nativeFusionSpanLevelGet(OnReceived<FusionSpanLevel> onReceived, OnRemoteError onError);

    private native FusionSpanLevel nativeFusionSpanLevelGetSync();

    private native boolean nativeFusionSpanLevelIsAvailable();

    private native void nativeFusionSpanLevelSet(FusionSpanLevel value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativeFusionSpanLevelSetSync(FusionSpanLevel value);

    private native void nativeFusionTemperatureRangeGet(OnReceived<Pair<ThermalValue, ThermalValue>> onReceived, OnRemoteError onError);

    private native Pair<ThermalValue, ThermalValue> nativeFusionTemperatureRangeGetSync();

    private native boolean nativeFusionTemperatureRangeIsAvailable();

    private native void nativeFusionTemperatureRangeSet(Pair<ThermalValue, ThermalValue> value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativeFusionTemperatureRangeSetSync(Pair<ThermalValue, ThermalValue> value);


    private native void nativeDisplayModeGet(OnReceived<DisplayMode> onReceived, OnRemoteError onError);

    private native DisplayMode nativeDisplayModeGetSync();

    private native boolean nativeDisplayModeIsAvailable();

    private native void nativeDisplayModeSet(DisplayMode value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativeDisplayModeSetSync(DisplayMode value);


    private native void nativeDistanceGet(OnReceived<Double> onReceived, OnRemoteError onError);

    private native double nativeDistanceGetSync();

    private native boolean nativeDistanceIsAvailable();

    private native void nativeDistanceSet(double value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativeDistanceSetSync(double value);


    private native void nativeMsxSupportedGet(OnReceived<Boolean> onReceived, OnRemoteError onError);

    private native boolean nativeMsxSupportedGetSync();

    private native boolean nativeMsxSupportedIsAvailable();


    private native void nativePipWindowGet(OnReceived<Rectangle> onReceived, OnRemoteError onError);

    private native Rectangle nativePipWindowGetSync();

    private native boolean nativePipWindowIsAvailable();

    private native void nativePipWindowSet(Rectangle value, OnCompletion onCompletion, OnRemoteError onError);

    private native ErrorCode nativePipWindowSetSync(Rectangle value);


    private native void nativeValidModesGet(OnReceived<ArrayList<DisplayMode>> onReceived, OnRemoteError onError);

    private native ArrayList<DisplayMode> nativeValidModesGetSync();

    private native boolean nativeValidModesIsAvailable();

    /**
     * Value type read, written and subscribed to through activeChannel.
     */
    public enum ChannelType {
        IR,
        VISUAL,
        FUSION
    }

    /**
     * Its IR constant is separate from ChannelType.IR; the two enums are distinct types and cannot
     * be used in place of each other.
     */
    public enum FusionSpanLevel {
        DC,
        IR,
        THERMAL_FUSION
    }

    /**
     * Value type of displayMode; validModes returns a list whose elements are of this type.
     */
    public enum DisplayMode {
        NONE,
        FUSION,
        PIP,
        MSX,
        DIGITAL,
        DIFF,
        BLENDING
    }

}

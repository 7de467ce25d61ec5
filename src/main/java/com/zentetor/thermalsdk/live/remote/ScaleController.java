/*
 * Controls a temperature scale through four remote properties: whether it is active, whether it
 * auto-adjusts, and its maximum and minimum limits. Each accessor returns a new anonymous
 * property, and its methods call a public static helper with this controller, which in turn calls
 * the private native method on that instance. The limit properties convert at the boundary: native
 * code exchanges plain doubles in Kelvin, while callers see ThermalValue objects. Only autoAdjust
 * supports subscribe and unsubscribe; the other properties are nonsubscribable.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.live.Camera;

public final class ScaleController {
    private Camera mCamera;

    /**
     * Each attribute has async (callback), blocking and availability natives, plus async and
     * blocking setters. Auto-adjust alone adds subscribe and unsubscribe.
     */
    private native void nativeActiveGet(OnReceived<Boolean> onReceived, OnRemoteError onError);
    private native boolean nativeActiveGetSync();
    private native boolean nativeActiveIsAvailable();
    private native void nativeActiveSet(boolean value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeActiveSetSync(boolean value);
    private native void nativeAutoAdjustGet(OnReceived<Boolean> onReceived, OnRemoteError onError);
    private native boolean nativeAutoAdjustGetSync();
    private native boolean nativeAutoAdjustIsAvailable();
    private native void nativeAutoAdjustSet(boolean value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeAutoAdjustSetSync(boolean value);
    private native ErrorCode nativeAutoAdjustSubscribe(OnReceived<Boolean> onReceived);
    private native void nativeAutoAdjustUnsubscribe();
    private native void nativeMaxGet(OnReceived<Double> onReceived, OnRemoteError onError);
    private native double nativeMaxGetSync();
    private native boolean nativeMaxIsAvailable();
    private native void nativeMaxSet(double value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeMaxSetSync(double value);
    private native void nativeMinGet(OnReceived<Double> onReceived, OnRemoteError onError);
    private native double nativeMinGetSync();
    private native boolean nativeMinIsAvailable();
    private native void nativeMinSet(double value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeMinSetSync(double value);

    /**
     * Private, so instances cannot be created with new outside this class.
     */
    private ScaleController() {
    }

    /**
     * The Boolean parameter of set and setSync is unboxed when passed to the boolean helpers, so
     * passing null throws NullPointerException before any native call.
     */
    public final Property<Boolean> active() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return getActiveSync(ScaleController.this);
            }

            @Override
            public void set(Boolean value, OnCompletion onCompletion, OnRemoteError onError) {
                setActive(ScaleController.this, value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                return setActiveSync(ScaleController.this, value);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onError) {
                getActive(ScaleController.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return isActiveAvailable(ScaleController.this);
            }
        };
    }

    /**
     * Extends Property directly rather than a nonsubscribable variant, so this is the only
     * property here that also overrides subscribe and unsubscribe. Those forward to the native
     * subscribe, which returns an error code, and to the native unsubscribe.
     */
    public final Property<Boolean> autoAdjust() {
        return new Property<Boolean>() {
            @Override
            public Boolean getSync() {
                return getAutoAdjustSync(ScaleController.this);
            }

            @Override
            public void set(Boolean value, OnCompletion onCompletion, OnRemoteError onError) {
                setAutoAdjust(ScaleController.this, value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                return setAutoAdjustSync(ScaleController.this, value);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onError) {
                getAutoAdjust(ScaleController.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return isAutoAdjustAvailable(ScaleController.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<Boolean> onReceived) {
                return subscribeAutoAdjust(ScaleController.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                unsubscribeAutoAdjust(ScaleController.this);
            }
        };
    }

    /**
     * Wraps the raw native double as a ThermalValue tagged KELVIN on reads and converts any
     * incoming ThermalValue to Kelvin on writes. As a result, the native side only ever receives
     * and returns Kelvin numbers through this property.
     */
    public final Property<ThermalValue> max() {
        return new PropertyNonsubscribable<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                // The native result carries no unit, so it is labelled KELVIN here; a native value
                // of 300.0 becomes ThermalValue(300.0, KELVIN).
                return new ThermalValue(getMaxSync(ScaleController.this), TemperatureUnit.KELVIN);
            }

            @Override
            public void set(ThermalValue value, OnCompletion onCompletion, OnRemoteError onError) {
                // asKelvin() is applied before taking .value, so a limit given in another unit is
                // converted first rather than sent as its raw number.
                setMax(ScaleController.this, value.asKelvin().value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(ThermalValue value) {
                return setMaxSync(ScaleController.this, value.asKelvin().value);
            }

            @Override
            public void get(final OnReceived<ThermalValue> onReceived, OnRemoteError onError) {
                // the camera reports the scale limit in Kelvin
                getMax(ScaleController.this, new OnReceived<Double>() {
                    // Adapter listener: it receives the raw Double and passes on a KELVIN-tagged
                    // ThermalValue. Errors go straight to onError without wrapping.
                    @Override
                    public void onReceived(Double value) {
                        // A null Double from native code would reach the ThermalValue constructor
                        // unchanged here.
                        onReceived.onReceived(new ThermalValue(value, TemperatureUnit.KELVIN));
                    }
                }, onError);
            }

            @Override
            public boolean isAvailable() {
                return isMaxAvailable(ScaleController.this);
            }
        };
    }

    /**
     * Mirror of max() for the lower limit, with the same Kelvin wrapping on reads and Kelvin
     * conversion on writes.
     */
    public final Property<ThermalValue> min() {
        return new PropertyNonsubscribable<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                return new ThermalValue(getMinSync(ScaleController.this), TemperatureUnit.KELVIN);
            }

            @Override
            public void set(ThermalValue value, OnCompletion onCompletion, OnRemoteError onError) {
                setMin(ScaleController.this, value.asKelvin().value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(ThermalValue value) {
                return setMinSync(ScaleController.this, value.asKelvin().value);
            }

            @Override
            public void get(final OnReceived<ThermalValue> onReceived, OnRemoteError onError) {
                // the camera reports the scale limit in Kelvin
                getMin(ScaleController.this, new OnReceived<Double>() {
                    @Override
                    public void onReceived(Double value) {
                        onReceived.onReceived(new ThermalValue(value, TemperatureUnit.KELVIN));
                    }
                }, onError);
            }

            @Override
            public boolean isAvailable() {
                return isMinAvailable(ScaleController.this);
            }
        };
    }

    /**
     * Static helpers take the controller explicitly and invoke the instance-bound native on it;
     * they add no logic, so any unit handling happens only in the property wrappers above.
     */
    public static void getActive(ScaleController scaleController, OnReceived<Boolean> onReceived, OnRemoteError onError) {
        scaleController.nativeActiveGet(onReceived, onError);
    }

    public static boolean getActiveSync(ScaleController scaleController) {
        return scaleController.nativeActiveGetSync();
    }

    public static boolean isActiveAvailable(ScaleController scaleController) {
        return scaleController.nativeActiveIsAvailable();
    }

    public static void setActive(ScaleController scaleController, boolean value, OnCompletion onCompletion, OnRemoteError onError) {
        scaleController.nativeActiveSet(value, onCompletion, onError);
    }

    public static ErrorCode setActiveSync(ScaleController scaleController, boolean value) {
        return scaleController.nativeActiveSetSync(value);
    }

    public static void getAutoAdjust(ScaleController scaleController, OnReceived<Boolean> onReceived, OnRemoteError onError) {
        scaleController.nativeAutoAdjustGet(onReceived, onError);
    }

    public static boolean getAutoAdjustSync(ScaleController scaleController) {
        return scaleController.nativeAutoAdjustGetSync();
    }

    public static boolean isAutoAdjustAvailable(ScaleController scaleController) {
        return scaleController.nativeAutoAdjustIsAvailable();
    }

    public static void setAutoAdjust(ScaleController scaleController, boolean value, OnCompletion onCompletion, OnRemoteError onError) {
        scaleController.nativeAutoAdjustSet(value, onCompletion, onError);
    }

    public static ErrorCode setAutoAdjustSync(ScaleController scaleController, boolean value) {
        return scaleController.nativeAutoAdjustSetSync(value);
    }

    /**
     * Returns the native error code from registering the listener, and unsubscribeAutoAdjust takes
     * no listener. The shown code therefore gives no way to remove one particular listener.
     */
    public static ErrorCode subscribeAutoAdjust(ScaleController scaleController, OnReceived<Boolean> onReceived) {
        return scaleController.nativeAutoAdjustSubscribe(onReceived);
    }

    public static void unsubscribeAutoAdjust(ScaleController scaleController) {
        scaleController.nativeAutoAdjustUnsubscribe();
    }

    public static void getMax(ScaleController scaleController, OnReceived<Double> onReceived, OnRemoteError onError) {
        scaleController.nativeMaxGet(onReceived, onError);
    }

    public static double getMaxSync(ScaleController scaleController) {
        return scaleController.nativeMaxGetSync();
    }

    public static boolean isMaxAvailable(ScaleController scaleController) {
        return scaleController.nativeMaxIsAvailable();
    }

    public static void setMax(ScaleController scaleController, double value, OnCompletion onCompletion, OnRemoteError onError) {
        scaleController.nativeMaxSet(value, onCompletion, onError);
    }

    public static ErrorCode setMaxSync(ScaleController scaleController, double value) {
        return scaleController.nativeMaxSetSync(value);
    }

    public static void getMin(ScaleController scaleController, OnReceived<Double> onReceived, OnRemoteError onError) {
        scaleController.nativeMinGet(onReceived, onError);
    }

    public static double getMinSync(ScaleController scaleController) {
        return scaleController.nativeMinGetSync();
    }

    public static boolean isMinAvailable(ScaleController scaleController) {
        return scaleController.nativeMinIsAvailable();
    }

    public static void setMin(ScaleController scaleController, double value, OnCompletion onCompletion, OnRemoteError onError) {
        scaleController.nativeMinSet(value, onCompletion, onError);
    }

    public static ErrorCode setMinSync(ScaleController scaleController, double value) {
        return scaleController.nativeMinSetSync(value);
    }

}

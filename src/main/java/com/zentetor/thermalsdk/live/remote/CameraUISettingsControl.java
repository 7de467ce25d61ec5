/*
 * Reads and writes three camera UI settings: date display format, temperature unit and time
 * display format. Each setting has its own group of private native methods, and every Java method
 * here only forwards to one of them. For each setting, public static helpers take the control as
 * an argument and call the matching native method on it. An instance method also returns an
 * anonymous PropertyNonsubscribable whose overrides call those same helpers. Both routes therefore
 * end in the same native calls, and none of these methods reads or writes a Java field.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.live.Camera;

/**
 * Provides control over camera UI settings.
 */
public final class CameraUISettingsControl {

    private Camera mCamera;

    /**
     * Private, so no other Java class can construct an instance; the static helpers must be given
     * a control that was obtained some other way.
     */
    private CameraUISettingsControl(){ }

    /**
     * Each setting has the same five native entry points: an async get that reports through
     * OnReceived or OnRemoteError, a blocking get, an availability check, an async set that
     * reports through OnCompletion or OnRemoteError, and a blocking set that returns an ErrorCode.
     */
    private native void nativeDateDisplayFormatGet(OnReceived<DateDisplayFormat> onReceived, OnRemoteError onError);
    private native DateDisplayFormat nativeDateDisplayFormatGetSync();
    private native boolean nativeDateDisplayFormatIsAvailable();
    private native void nativeDateDisplayFormatSet(DateDisplayFormat value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeDateDisplayFormatSetSync(DateDisplayFormat value);

    private native void nativeTemperatureUnitGet(OnReceived<TemperatureUnit> onReceived, OnRemoteError onError);
    private native TemperatureUnit nativeTemperatureUnitGetSync();
    private native boolean nativeTemperatureUnitIsAvailable();
    private native void nativeTemperatureUnitSet(TemperatureUnit value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeTemperatureUnitSetSync(TemperatureUnit value);

    private native void nativeTimeDisplayFormatGet(OnReceived<TimeDisplayFormat> onReceived, OnRemoteError onError);
    private native TimeDisplayFormat nativeTimeDisplayFormatGetSync();
    private native boolean nativeTimeDisplayFormatIsAvailable();
    private native void nativeTimeDisplayFormatSet(TimeDisplayFormat value, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode nativeTimeDisplayFormatSetSync(TimeDisplayFormat value);

    /**
     * Builds a new wrapper on every call. Each wrapper holds only the enclosing control, so two
     * wrappers from the same control reach the same native setting.
     */
    public Property<DateDisplayFormat> dateDisplayFormat() {
        return new PropertyNonsubscribable<DateDisplayFormat>() {
            @Override
            public DateDisplayFormat getSync() {
                // Overrides pass CameraUISettingsControl.this, not the anonymous object, because
                // the static helpers need the outer control to reach its private native methods.
                return getDateDisplayFormatSync(CameraUISettingsControl.this);
            }

            @Override
            public void get(final OnReceived<DateDisplayFormat> onReceived, final OnRemoteError onError) {
                getDateDisplayFormat(CameraUISettingsControl.this, onReceived, onError);
            }

            @Override
            public void set(final DateDisplayFormat value, final OnCompletion onCompletion, final OnRemoteError onError) {
                setDateDisplayFormat(CameraUISettingsControl.this, value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(final DateDisplayFormat value) {
                return setDateDisplayFormatSync(CameraUISettingsControl.this, value);
            }

            @Override
            public boolean isAvailable() {
                return isDateDisplayFormatAvailable(CameraUISettingsControl.this);
            }
        };
    }

    /**
     * Async read: both callbacks go to native code unchanged, so native code decides which one
     * fires and on which thread. A null control throws NullPointerException before any native call
     * is made.
     */
    public static void getDateDisplayFormat(final CameraUISettingsControl cameraUISettingsControl, final OnReceived<DateDisplayFormat> onReceived, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeDateDisplayFormatGet(onReceived, onRemoteError);
    }

    /**
     * Blocking read: the value comes straight from native code with no checking or conversion on
     * the Java side.
     */
    public static DateDisplayFormat getDateDisplayFormatSync(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeDateDisplayFormatGetSync();
    }

    public static boolean isDateDisplayFormatAvailable(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeDateDisplayFormatIsAvailable();
    }

    /**
     * Async write: the value and both callbacks are passed through as given, and no validation
     * happens here.
     */
    public static void setDateDisplayFormat(final CameraUISettingsControl cameraUISettingsControl, final DateDisplayFormat value, final OnCompletion onCompletion, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeDateDisplayFormatSet(value, onCompletion, onRemoteError);
    }

    /**
     * Blocking write: the outcome is reported only through the returned ErrorCode, never through
     * callbacks.
     */
    public static ErrorCode setDateDisplayFormatSync(final CameraUISettingsControl cameraUISettingsControl, final DateDisplayFormat value) {
        return cameraUISettingsControl.nativeDateDisplayFormatSetSync(value);
    }

    /**
     * Same pattern as dateDisplayFormat, but the value type is TemperatureUnit from the image
     * package rather than an enum of this package.
     */
    public Property<TemperatureUnit> temperatureUnit() {
        return new PropertyNonsubscribable<TemperatureUnit>() {
            @Override
            public TemperatureUnit getSync() {
                return getTemperatureUnitSync(CameraUISettingsControl.this);
            }

            @Override
            public void get(final OnReceived<TemperatureUnit> onReceived, final OnRemoteError onError) {
                getTemperatureUnit(CameraUISettingsControl.this, onReceived, onError);
            }

            @Override
            public void set(final TemperatureUnit value, final OnCompletion onCompletion, final OnRemoteError onError) {
                setTemperatureUnit(CameraUISettingsControl.this, value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(final TemperatureUnit value) {
                return setTemperatureUnitSync(CameraUISettingsControl.this, value);
            }

            @Override
            public boolean isAvailable() {
                return isTemperatureUnitAvailable(CameraUISettingsControl.this);
            }
        };
    }

    public static void getTemperatureUnit(final CameraUISettingsControl cameraUISettingsControl, final OnReceived<TemperatureUnit> onReceived, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeTemperatureUnitGet(onReceived, onRemoteError);
    }

    public static TemperatureUnit getTemperatureUnitSync(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeTemperatureUnitGetSync();
    }

    /**
     * Callers can check this before a get or set. The get and set helpers themselves never call
     * it, so nothing on the Java side prevents a call to a setting that is not available.
     */
    public static boolean isTemperatureUnitAvailable(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeTemperatureUnitIsAvailable();
    }

    public static void setTemperatureUnit(final CameraUISettingsControl cameraUISettingsControl, final TemperatureUnit value, final OnCompletion onCompletion, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeTemperatureUnitSet(value, onCompletion, onRemoteError);
    }

    public static ErrorCode setTemperatureUnitSync(final CameraUISettingsControl cameraUISettingsControl, final TemperatureUnit value) {
        return cameraUISettingsControl.nativeTemperatureUnitSetSync(value);
    }

    /**
     * Same pattern as the two properties above, applied to TimeDisplayFormat.
     */
    public Property<TimeDisplayFormat> timeDisplayFormat() {
        return new PropertyNonsubscribable<TimeDisplayFormat>() {
            @Override
            public TimeDisplayFormat getSync() {
                return getTimeDisplayFormatSync(CameraUISettingsControl.this);
            }

            @Override
            public void get(final OnReceived<TimeDisplayFormat> onReceived, final OnRemoteError onError) {
                getTimeDisplayFormat(CameraUISettingsControl.this, onReceived, onError);
            }

            @Override
            public void set(final TimeDisplayFormat value, final OnCompletion onCompletion, final OnRemoteError onError) {
                setTimeDisplayFormat(CameraUISettingsControl.this, value, onCompletion, onError);
            }

            @Override
            public ErrorCode setSync(final TimeDisplayFormat value) {
                return setTimeDisplayFormatSync(CameraUISettingsControl.this, value);
            }

            @Override
            public boolean isAvailable() {
                return isTimeDisplayFormatAvailable(CameraUISettingsControl.this);
            }
        };
    }

    /**
     * Like the other async reads, the result or error arrives only through the callbacks, and
     * nothing is returned.
     */
    public static void getTimeDisplayFormat(final CameraUISettingsControl cameraUISettingsControl, final OnReceived<TimeDisplayFormat> onReceived, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeTimeDisplayFormatGet(onReceived, onRemoteError);
    }

    public static TimeDisplayFormat getTimeDisplayFormatSync(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeTimeDisplayFormatGetSync();
    }

    public static boolean isTimeDisplayFormatAvailable(final CameraUISettingsControl cameraUISettingsControl) {
        return cameraUISettingsControl.nativeTimeDisplayFormatIsAvailable();
    }

    public static void setTimeDisplayFormat(final CameraUISettingsControl cameraUISettingsControl, final TimeDisplayFormat value, final OnCompletion onCompletion, final OnRemoteError onRemoteError) {
        cameraUISettingsControl.nativeTimeDisplayFormatSet(value, onCompletion, onRemoteError);
    }

    /**
     * Last blocking write; as with the others, its ErrorCode is the only signal of success or
     * failure.
     */
    public static ErrorCode setTimeDisplayFormatSync(final CameraUISettingsControl cameraUISettingsControl, final TimeDisplayFormat value) {
        return cameraUISettingsControl.nativeTimeDisplayFormatSetSync(value);
    }

}

/*
 * Gives Java access to a connected camera's remote functions. The sub-controllers are returned by
 * native getters marked @Nullable. Camera information, camera state, laser, RTP frequency, minimum
 * spot size and minimum temperature span are exposed as Property objects built anew on each call.
 * Every Property method calls a public static helper that takes the RemoteControl as self and
 * forwards to a private native method, so the Property objects hold no value themselves. Laser and
 * RTP frequency can be written; information, spot size and temperature span are read-only; camera
 * state alone adds subscribe and unsubscribe, which go to a native subscribe and a matching
 * argument-less native unsubscribe.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CameraInformation;

import org.jetbrains.annotations.Nullable;

public final class RemoteControl {

    private Camera mCamera;

    /**
     * Natives come in groups per property: Get delivers through OnReceived or OnRemoteError,
     * GetSync returns the value, IsAvailable reports whether the property can be used, and Set or
     * SetSync writes, with the sync form returning an ErrorCode.
     */
    private native CameraInformation              nativeCameraInformationGetSync();
    private native CameraState                    nativeCameraStateGetSync();
    /**
     * Subscribe takes the receiver and returns an ErrorCode, while Unsubscribe takes no argument
     * at all, so it cannot name which receiver to drop.
     */
    private native ErrorCode                      nativeCameraStateSubscribe(OnReceived<CameraState> onCameraState);
    private native void                           nativeCameraStateUnsubscribe();
    @Nullable public native ScaleController       getScaleController();
    @Nullable public native PaletteController     getPaletteController();
    @Nullable public native IsothermsController   getIsothermsController();
    @Nullable public native TemperatureRange      getTemperatureRange();
    @Nullable public native Storage               getStorage();
    @Nullable public native MeasurementsController getMeasurementsController();
    @Nullable public native Overlay               getOverlay();
    @Nullable public native System                getSystem();
    @Nullable public native Calibration           getCalibration();
    @Nullable public native FusionController      getFusionController();
    @Nullable public native ResTreeController     getResTreeController();
    @Nullable public native FireCameraControl     getFireCameraControl();
    @Nullable public native CameraUISettingsControl getCameraUISettingsControl();
    /**
     * Unlike the other sub-controller getters, this one is private, so only code inside this class
     * can reach it from Java.
     */
    @Nullable private native FirmwareUpdate       getFirmwareUpdate();
    @Nullable public native Focus                 getFocus();
    @Nullable public native Battery               getBattery();
    @Nullable public native VideoRecorder         getVideoRecorder();
    private native void                           nativeCameraInformationGet(OnReceived<CameraInformation> onReceived, OnRemoteError onError);
    private native boolean                        nativeCameraInformationIsAvailable();
    private native void                           nativeCameraStateGet(OnReceived<CameraState> onReceived, OnRemoteError onError);
    private native boolean                        nativeCameraStateIsAvailable();
    /**
     * The sync getters for laser, RTP frequency, spot size and temperature span return boxed
     * types, which may hold null, unlike the primitive boolean results of the IsAvailable natives.
     */
    private native Boolean                        nativeLaserOnGetSync();
    private native void                           nativeLaserOnGet(OnReceived<Boolean> onReceived, OnRemoteError onError);
    private native boolean                        nativeLaserOnIsAvailable();
    /**
     * The setters take primitives, so the Property wrappers must unbox their Boolean or Double
     * arguments before reaching them.
     */
    private native void                           nativeLaserOnSet(boolean laserOn, OnCompletion completer, OnRemoteError onError);
    private native ErrorCode                      nativeLaserOnSetSync(boolean laserOn);
    private native void                           nativeRtpFrequencyGet(OnReceived<Double> onReceived, OnRemoteError onError);
    private native Double                         nativeRtpFrequencyGetSync();
    private native boolean                        nativeRtpFrequencyIsAvailable();
    private native void                           nativeRtpFrequencySet(double value, OnCompletion completer, OnRemoteError onError);
    private native ErrorCode                      nativeRtpFrequencySetSync(double value);
    private native Integer                        nativeMinSpotSizeGetSync();
    private native void                           nativeMinSpotSizeGet(OnReceived<Integer> onReceived, OnRemoteError onError);
    private native boolean                        nativeMinSpotSizeIsAvailable();
    private native void                           nativeMinTemperatureSpanGet(OnReceived<Double> onReceived, OnRemoteError onError);
    private native Double                         nativeMinTemperatureSpanGetSync();
    private native boolean                        nativeMinTemperatureSpanIsAvailable();

    /**
     * With the class final and this constructor private, other Java code can neither subclass nor
     * instantiate RemoteControl.
     */
    private RemoteControl() {}

    /**
     * Read-write laser property; each call returns a new wrapper that holds only a reference to
     * this RemoteControl.
     */
    public Property<Boolean> laserOn() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public void set(Boolean laserToggle, OnCompletion completer, OnRemoteError errorHandler) {
                // laserToggle is unboxed when passed to setLaserOn, so a null argument throws
                // NullPointerException here and neither completer nor errorHandler runs.
                RemoteControl.setLaserOn(RemoteControl.this, laserToggle, completer, errorHandler);
            }

            @Override
            public ErrorCode setSync(Boolean laserToggle) {
                // Same unboxing as set: a null argument throws instead of yielding an ErrorCode.
                return RemoteControl.setLaserOnSync(RemoteControl.this, laserToggle);
            }

            @Override
            public Boolean getSync() {
                // The boxed result from the native getter is returned as is, so a null from the
                // native side reaches the caller unchanged.
                return RemoteControl.getLaserOnSync(RemoteControl.this);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onError) {
                RemoteControl.requestLaserOn(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteControl.isLaserOnAvailable(RemoteControl.this);
            }
        };
    }

    /**
     * Read-only property; only getSync, get and isAvailable are overridden, each forwarding
     * through a static helper.
     */
    public Property<CameraInformation> cameraInformation() {
        return new PropertyNonsubscribableAndReadOnly<CameraInformation>() {
            @Override
            public CameraInformation getSync() {
                return RemoteControl.getCameraInformationSync(RemoteControl.this);
            }

            @Override
            public void get(OnReceived<CameraInformation> onReceived, OnRemoteError onError) {
                RemoteControl.requestCameraInformation(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteControl.isCameraInformationAvailable(RemoteControl.this);
            }
        };
    }

    /**
     * Read-only Integer property; getSync passes the native Integer through without unboxing it.
     */
    public Property<Integer> minSpotSize() {
        return new PropertyNonsubscribableAndReadOnly<Integer>() {
            @Override
            public Integer getSync() {
                return RemoteControl.getMinSpotSizeSync(RemoteControl.this);
            }

            @Override
            public void get(OnReceived<Integer> onReceived, OnRemoteError onError) {
                RemoteControl.requestMinSpotSize(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteControl.isMinSpotSizeAvailable(RemoteControl.this);
            }
        };
    }

    /**
     * Read-only Double property built the same way as minSpotSize, over the temperature-span
     * natives.
     */
    public Property<Double> minTemperatureSpan() {
        return new PropertyNonsubscribableAndReadOnly<Double>() {
            @Override
            public Double getSync() {
                return RemoteControl.getMinTemperatureSpanSync(RemoteControl.this);
            }

            @Override
            public void get(OnReceived<Double> onReceived, OnRemoteError onError) {
                RemoteControl.requestMinTemperatureSpan(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteControl.isMinTemperatureSpanAvailable(RemoteControl.this);
            }
        };
    }

    /**
     * The only property here built on PropertyReadOnly rather than a non-subscribable base; it
     * overrides subscribe and unsubscribe as well as the getters.
     */
    public Property<CameraState> cameraState() {
        return new PropertyReadOnly<CameraState>() {
            @Override
            public CameraState getSync() {
                return RemoteControl.getCameraStateSync(RemoteControl.this);
            }

            @Override
            public void get(OnReceived<CameraState> onReceived, OnRemoteError onError) {
                RemoteControl.requestCameraState(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteControl.isCameraStateAvailable(RemoteControl.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<CameraState> onReceived) {
                // The ErrorCode from the native subscribe is returned unchanged, and a failed
                // subscription is reported through that value.
                return RemoteControl.subscribeCameraState(RemoteControl.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                // Calls the argument-less native unsubscribe, which receives no reference to the
                // receiver given to subscribe.
                RemoteControl.unsubscribeCameraState(RemoteControl.this);
            }
        };
    }

    /**
     * Read-write Double property; set and setSync unbox rtpFrequency to double, so a null argument
     * throws NullPointerException before the native call.
     */
    public Property<Double> rtpFrequency() {
        return new PropertyNonsubscribable<Double>() {

            @Override
            public Double getSync() {
                return RemoteControl.getRtpFrequencySync(RemoteControl.this);
            }

            @Override
            public void set(Double rtpFrequency, OnCompletion completer, OnRemoteError errorHandler) {
                RemoteControl.setRtpFrequency(RemoteControl.this, rtpFrequency, completer, errorHandler);
            }

            @Override
            public ErrorCode setSync(Double rtpFrequency) {
                return RemoteControl.setRtpFrequencySync(RemoteControl.this, rtpFrequency);
            }

            @Override
            public void get(OnReceived<Double> onReceived, OnRemoteError onError) {
                RemoteControl.requestRtpFrequency(RemoteControl.this, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                 return RemoteControl.isRtpFrequencyAvailable(RemoteControl.this);
            }
        };
    }

    /**
     * The static helpers below take the instance as self and forward to its private native method
     * with the remaining arguments in the same order, adding no logic of their own.
     */
    public static void requestCameraInformation(RemoteControl self, OnReceived<CameraInformation> onReceived, OnRemoteError onError) {
        self.nativeCameraInformationGet(onReceived, onError);
    }

    public static CameraInformation getCameraInformationSync(RemoteControl self) {
        return self.nativeCameraInformationGetSync();
    }

    public static boolean isCameraInformationAvailable(RemoteControl self) {
        return self.nativeCameraInformationIsAvailable();
    }

    public static void requestCameraState(RemoteControl self, OnReceived<CameraState> onReceived, OnRemoteError onError) {
        self.nativeCameraStateGet(onReceived, onError);
    }

    public static boolean isCameraStateAvailable(RemoteControl self) {
        return self.nativeCameraStateIsAvailable();
    }

    public static CameraState getCameraStateSync(RemoteControl self) {
        return self.nativeCameraStateGetSync();
    }

    /**
     * onCameraState is handed to the native layer as is; the helper keeps no reference to it in
     * Java.
     */
    public static ErrorCode subscribeCameraState(RemoteControl self, OnReceived<CameraState> onCameraState) {
        return self.nativeCameraStateSubscribe(onCameraState);
    }

    public static void unsubscribeCameraState(RemoteControl self) {
        self.nativeCameraStateUnsubscribe();
    }

    public static void requestLaserOn(RemoteControl self, OnReceived<Boolean> onReceived, OnRemoteError onError) {
        self.nativeLaserOnGet(onReceived, onError);
    }

    public static Boolean getLaserOnSync(RemoteControl self) {
        return self.nativeLaserOnGetSync();
    }

    public static boolean isLaserOnAvailable(RemoteControl self) {
        return self.nativeLaserOnIsAvailable();
    }

    /**
     * onCompletion and onRemoteError are passed by position as the completer and onError of the
     * native set.
     */
    public static void setLaserOn(RemoteControl self, boolean laserOn, OnCompletion onCompletion, OnRemoteError onRemoteError) {
        self.nativeLaserOnSet(laserOn, onCompletion, onRemoteError);
    }

    public static ErrorCode setLaserOnSync(RemoteControl self, boolean laserOn) {
        return self.nativeLaserOnSetSync(laserOn);
    }

    public static void requestRtpFrequency(RemoteControl self, OnReceived<Double> onReceived, OnRemoteError onRemoteError) {
        self.nativeRtpFrequencyGet(onReceived, onRemoteError);
    }

    public static Double getRtpFrequencySync(RemoteControl self) {
        return self.nativeRtpFrequencyGetSync();
    }

    public static boolean isRtpFrequencyAvailable(RemoteControl self) {
        return self.nativeRtpFrequencyIsAvailable();
    }

    /**
     * Takes a primitive double, so a Double coming from rtpFrequency().set has already been
     * unboxed by the time it arrives here.
     */
    public static void setRtpFrequency(RemoteControl self, double rtpFrequency, OnCompletion onCompletion, OnRemoteError onRemoteError) {
        self.nativeRtpFrequencySet(rtpFrequency, onCompletion, onRemoteError);
    }

    public static ErrorCode setRtpFrequencySync(RemoteControl self, double rtpFrequency) {
        return self.nativeRtpFrequencySetSync(rtpFrequency);
    }

    /**
     * The Integer from native is returned boxed and unchanged, with no default for a missing
     * value.
     */
    public static Integer getMinSpotSizeSync(RemoteControl self) {
        return self.nativeMinSpotSizeGetSync();
    }

    public static void requestMinSpotSize(RemoteControl self, OnReceived<Integer> onReceived, OnRemoteError onError) {
        self.nativeMinSpotSizeGet(onReceived, onError);
    }

    public static boolean isMinSpotSizeAvailable(RemoteControl self) {
        return self.nativeMinSpotSizeIsAvailable();
    }

    public static void requestMinTemperatureSpan(RemoteControl self, OnReceived<Double> onReceived, OnRemoteError onError) {
        self.nativeMinTemperatureSpanGet(onReceived, onError);
    }

    public static Double getMinTemperatureSpanSync(RemoteControl self) {
        return self.nativeMinTemperatureSpanGetSync();
    }

    /**
     * Like the other IsAvailable helpers, this returns a primitive boolean straight from native,
     * so unlike the sync getter beside it the result can never be null.
     */
    public static boolean isMinTemperatureSpanAvailable(RemoteControl self) {
        return self.nativeMinTemperatureSpanIsAvailable();
    }
}

/*
 * Exposes camera system operations as Command and Property objects: storage figures, Wi-Fi SSID,
 * time zones, the clock, the torch, factory reset, reboot and a system-up check. Each accessor
 * returns a new anonymous wrapper bound to this instance. The wrapper's methods call a public
 * static helper that takes the instance as self, and that helper calls the matching private native
 * method. Asynchronous variants pass their OnReceived or OnCompletion and OnRemoteError callbacks
 * through unchanged. Sync variants return the native result to the caller directly instead of
 * through a callback.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

/**
 * Controls various aspects of the camera's system that do not in any way belong to imaging,
 * such as fetching information or restarting the camera.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class System {
    private Camera mCamera;
    // The private constructor stops other Java classes from creating instances with new.
    private System(){}

    /**
     * The storage capacity in kilobytes.
     */
    public native int capacityKBytes();
    /**
     * The free storage in kilobytes.
     */
    public native int freeKBytes();

    /**
     * Sets the camera's Wi-Fi network SSID.
     */
    public final Command1Arg<Void, String> wifiSsid(){
        // A new command object is created on every call. It holds only a reference to this System,
        // so any number of them can exist and all of them forward to the same instance.
        return new Command1Arg<Void, String>(){
            @Override
            public boolean isAvailable() {
                return System.wifiSsidIsAvailable(System.this);
            }

            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onRemoteError, String wifiNetworkSsid) {
                // The callbacks come before the SSID here, which is the reverse of the property
                // set methods in this class, where the new value comes first.
                System.wifiSsidExecute(System.this, onReceived, onRemoteError, wifiNetworkSsid);
            }

            @Override
            public Void executeSync(String wifiNetworkSsid) {
                // Because the return type is Void, the result can only be null. The call is useful
                // only for its effect.
                return System.wifiSsidExecuteSync(System.this, wifiNetworkSsid);
            }

        };
    }

    /**
     * List of available time zones on the camera.
     * <p>
     * Non-subscribable, read-only.
     */
    public Property<String[]> availableTimeZones(){
        // Unlike the other accessors in this class, this wrapper does not override isAvailable, so
        // availability is decided by the base type.
        return new PropertyNonsubscribableAndReadOnly<String[]>() {
            @Override
            public void get(OnReceived<String[]> onReceived, OnRemoteError onRemoteError) {
                System.availableTimeZonesGet(System.this, onReceived, onRemoteError);
            }

            @Override
            public String[] getSync() {
                return System.availableTimeZonesGetSync(System.this);
            }
        };
    }

    /**
     * Resets the camera back to its factory state.
     */
    public final Command<Void> factoryReset(){
        return new Command<Void>(){
            @Override
            public boolean isAvailable() {
                // Callers can check this before execute or executeSync to learn whether the native
                // side currently offers the operation.
                return System.factoryResetIsAvailable(System.this);
            }

            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onRemoteError) {
                System.factoryResetExecute(System.this, onReceived, onRemoteError);
            }


            @Override
            public Void executeSync() {
                // This returns the native result directly, and a Void result is always null.
                return System.factoryResetExecuteSync(System.this);
            }
        };
    }
    /**
     * Check if the system is up and ready for work. true: up, false: not ready yet.
     * <p>
     * Non-subscribable, read-only.
     */
    public final Property<Boolean> isSystemUp(){
        // Read-only: the wrapper provides get, getSync and isAvailable, with no set.
        return new PropertyNonsubscribableAndReadOnly<Boolean>() {
            @Override
            public boolean isAvailable() {
                return System.isSystemUpIsAvailable(System.this);
            }

            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError) {
                System.isSystemUpGet(System.this, onReceived, onRemoteError);
            }

            @Override
            public Boolean getSync() {
                // The helper returns a primitive boolean, which is autoboxed here, so getSync
                // never yields null.
                return System.isSystemUpGetSync(System.this);
            }
        };
    }

    /**
     * Reboots the camera.
     */
    public final Command<Void> reboot(){
        return new Command<Void>(){
            @Override
            public boolean isAvailable() {
                return System.rebootIsAvailable(System.this);
            }


            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onRemoteError) {
                System.rebootExecute(System.this, onReceived, onRemoteError);
            }


            @Override
            public Void executeSync() {
                return System.rebootExecuteSync(System.this);
            }

        };
    }

    /**
     * The camera's current time.
     * <p>
     * Non-subscribable, read-write.
     */
    public final Property<LocalDateTime> time(){
        // Read-write. The asynchronous set reports its outcome through OnCompletion or
        // OnRemoteError, while setSync returns an ErrorCode.
        return new PropertyNonsubscribable<LocalDateTime>() {
            @Override
            public boolean isAvailable() {
                return System.timeIsAvailable(System.this);
            }

            @Override
            public void get(OnReceived<LocalDateTime> onReceived, OnRemoteError onRemoteError) {
                System.timeGet(System.this, onReceived, onRemoteError);
            }

            @Override
            public LocalDateTime getSync() {
                return System.timeGetSync(System.this);
            }

            @Override
            public void set(LocalDateTime newTime, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                System.timeSet(System.this, newTime, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(LocalDateTime newTime) {
                // The ErrorCode from the native side is returned unchanged. No check or conversion
                // happens in Java.
                return System.timeSetSync(System.this, newTime);
            }
        };
    }

    /**
     * The currently set time zone name.
     * <p>
     * Non-subscribable, read-write.
     */
    public final Property<String> timeZoneName(){
        // Same read-write pattern as time(), carrying a zone name string. The list from
        // availableTimeZones() shows which names the camera lists.
        return new PropertyNonsubscribable<String>() {
            @Override
            public boolean isAvailable() {
                return System.timeZoneNameIsAvailable(System.this);
            }

            @Override
            public void get(OnReceived<String> onReceived, OnRemoteError onRemoteError) {
                System.timeZoneNameGet(System.this, onReceived, onRemoteError);
            }

            @Override
            public String getSync() {
                return System.timeZoneNameGetSync(System.this);
            }

            @Override
            public void set(String newTimeZoneName, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                System.timeZoneNameSet(System.this, newTimeZoneName, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(String newTimeZoneName) {
                return System.timeZoneNameSetSync(System.this, newTimeZoneName);
            }
        };
    }

    /**
     * The state of the torch.
     * <p>
     * Non-subscribable, read-write.
     */
    public Property<Boolean> torchOn(){
        // No isAvailable override is given here either, so only get and set are forwarded to
        // native code.
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public void get(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError) {
                System.torchOnGet(System.this, onReceived, onRemoteError);
            }

            @Override
            public Boolean getSync() {
                return System.torchOnGetSync(System.this);
            }

            @Override
            public void set(Boolean onOrOff, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                // The Boolean is unboxed to boolean when passed to torchOnSet, so a null argument
                // throws NullPointerException before any native call.
                System.torchOnSet(System.this, onOrOff, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(Boolean onOrOff) {
                // The same unboxing happens here, so null fails in the same way.
                return System.torchOnSetSync(System.this, onOrOff);
            }
        };
    }


    // Every helper below follows one shape: a public static method takes the instance as self and
    // calls its private native counterpart. A null self throws NullPointerException.
    private native boolean nativeWifiSsidIsAvailable();
    public static boolean wifiSsidIsAvailable(System self){
        return self.nativeWifiSsidIsAvailable();
    }



    private native void nativeAvailableTimeZonesGet(OnReceived<String[]> onReceived, OnRemoteError onRemoteError);
    // The helper takes a raw OnReceived and passes it on to the typed native parameter. The
    // element type is not checked at this step.
    public static void availableTimeZonesGet(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeAvailableTimeZonesGet(onReceived, onRemoteError);
    }



    private native String[] nativeAvailableTimeZonesGetSync();
    public static String[] availableTimeZonesGetSync(System self){
        return self.nativeAvailableTimeZonesGetSync();
    }



    private native void nativeFactoryResetExecute(OnReceived<Void> onReceived, OnRemoteError onRemoteError);
    public static void factoryResetExecute(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeFactoryResetExecute(onReceived, onRemoteError);
    }

    private native Void nativeFactoryResetExecuteSync();
    public static Void factoryResetExecuteSync(System self){
        return self.nativeFactoryResetExecuteSync();
    }


    private native boolean nativeFactoryResetIsAvailable();
    public static boolean factoryResetIsAvailable(System self){
        return self.nativeFactoryResetIsAvailable();
    }

    private native void nativeIsSystemUpGet(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError);
    public static void isSystemUpGet(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeIsSystemUpGet(onReceived, onRemoteError);
    }

    // The native side returns a primitive boolean, which is what lets the getSync wrapper above
    // promise a non-null result.
    private native boolean nativeIsSystemUpGetSync();
    public static boolean isSystemUpGetSync(System self){
        return self.nativeIsSystemUpGetSync();
    }

    private native boolean nativeIsSystemUpIsAvailable();
    public static boolean isSystemUpIsAvailable(System self){
        return self.nativeIsSystemUpIsAvailable();
    }


    private native void nativeRebootExecute(OnReceived<Void> onReceived, OnRemoteError onRemoteError);
    public static void rebootExecute(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeRebootExecute(onReceived, onRemoteError);
    }

    private native Void nativeRebootExecuteSync();
    public static Void rebootExecuteSync(System self){
        return self.nativeRebootExecuteSync();
    }

    private native boolean nativeRebootIsAvailable();
    public static boolean rebootIsAvailable(System self){
        return self.nativeRebootIsAvailable();
    }

    private native void nativeTimeGet(OnReceived<LocalDateTime> onReceived, OnRemoteError onRemoteError);
    public static void timeGet(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeTimeGet(onReceived, onRemoteError);
    }

    private native LocalDateTime nativeTimeGetSync();
    public static LocalDateTime timeGetSync(System self){
        return self.nativeTimeGetSync();
    }

    private native boolean nativeTimeIsAvailable();
    public static boolean timeIsAvailable(System self){
        return self.nativeTimeIsAvailable();
    }

    private native void nativeTimeSet(LocalDateTime newTime, OnCompletion onCompletion, OnRemoteError onRemoteError);
    public static void timeSet(System self, LocalDateTime newTime, OnCompletion onCompletion, OnRemoteError onRemoteError){
        self.nativeTimeSet(newTime, onCompletion, onRemoteError);
    }

    private native ErrorCode nativeTimeSetSync(LocalDateTime newTime);
    public static ErrorCode timeSetSync(System self, LocalDateTime newTime){
        return self.nativeTimeSetSync(newTime);
    }

    private native void nativeTimeZoneNameGet(OnReceived<String> onReceived, OnRemoteError onRemoteError);
    public static void timeZoneNameGet(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeTimeZoneNameGet(onReceived, onRemoteError);
    }

    private native String nativeTimeZoneNameGetSync();
    public static String timeZoneNameGetSync(System self){
        return self.nativeTimeZoneNameGetSync();
    }

    private native boolean nativeTimeZoneNameIsAvailable();
    public static boolean timeZoneNameIsAvailable(System self){
        return self.nativeTimeZoneNameIsAvailable();
    }

    private native void nativeTimeZoneNameSet(String newTimeZoneName, OnCompletion onCompletion, OnRemoteError onRemoteError);
    public static void timeZoneNameSet(System self, String newTimeZoneName, OnCompletion onCompletion, OnRemoteError onRemoteError){
        self.nativeTimeZoneNameSet(newTimeZoneName, onCompletion, onRemoteError);
    }

    private native ErrorCode nativeTimeZoneNameSetSync(String newTimeZoneName);
    public static ErrorCode timeZoneNameSetSync(System self, String newTimeZoneName){
        return self.nativeTimeZoneNameSetSync(newTimeZoneName);
    }

    private native void nativeTorchOnGet(OnReceived<Boolean> onReceived, OnRemoteError onRemoteError);
    public static void torchOnGet(System self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeTorchOnGet(onReceived, onRemoteError);
    }

    // Unlike isSystemUpGetSync, this returns the native Boolean object as it is, without boxing a
    // primitive.
    private native Boolean nativeTorchOnGetSync();
    public static Boolean torchOnGetSync(System self){
        return self.nativeTorchOnGetSync();
    }

    // The native method takes a primitive boolean, which is why the wrappers above unbox their
    // Boolean argument.
    private native void nativeTorchOnSet(boolean onOrOff, OnCompletion onCompletion, OnRemoteError onRemoteError);
    public static void torchOnSet(System self, boolean onOrOff, OnCompletion onCompletion, OnRemoteError onRemoteError){
        self.nativeTorchOnSet(onOrOff, onCompletion, onRemoteError);
    }

    private native ErrorCode nativeTorchOnSetSync(boolean onOrOff);
    public static ErrorCode torchOnSetSync(System self, boolean onOrOff){
        return self.nativeTorchOnSetSync(onOrOff);
    }

    // The parameter order matches Command1Arg.execute, with the callbacks first and the SSID last.
    private native void nativeWifiSsidExecute(OnReceived<Void> onReceived, OnRemoteError onRemoteError, String wifiNetworkSsid);
    public static void wifiSsidExecute(System self, OnReceived onReceived, OnRemoteError onRemoteError, String wifiNetworkSsid){
        self.nativeWifiSsidExecute(onReceived, onRemoteError, wifiNetworkSsid);
    }


    private native Void nativeWifiSsidExecuteSync(String wifiNetworkSsid);
    public static Void wifiSsidExecuteSync(System self, String wifiNetworkSsid){
        return self.nativeWifiSsidExecuteSync(wifiNetworkSsid);
    }


}

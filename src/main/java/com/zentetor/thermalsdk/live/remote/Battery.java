package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

/*
 * Battery properties of a camera for remote control.
 */
@SuppressWarnings("UnusedDeclaration")
public final class Battery {
    private Camera mCamera;

    /**
     * Asynchronously gets charging state of the battery.
     *
     * @param callback        called on succefully received data about charging state.
     * @param errorCallback   called on errors while getting this data.
     */
    private native void nativeChargingStateGet(
            OnReceived<ChargingState> callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously gets charging state of the battery.
     *
     * @return charging state of the battery.
     */
    private native ChargingState nativeChargingStateGetSync();

    /**
     * Tells whether getting charging state is supported by this camera.
     *
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    private native boolean nativeChargingStateIsAvailable();

    /**
     * Subscribes to charging state status.
     *
     * @param callback called when the charging state changes.
     */
    private native ErrorCode nativeChargingStateSubscribe(
            OnReceived<ChargingState> callback);

    /**
     * Takes no callback, so it cannot single out one subscriber.
     */
    private native void nativeChargingStateUnsubscribe();

    /**
     * Asynchronously gets battery percentage (= capacity, charge).
     *
     * @param callback        called on succefully received data about battery percentage.
     * @param errorCallback   called on errors while getting this data.
     */
    private native void nativePercentageGet(
            OnReceived<Integer> callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously gets battery percentage (= capacity, charge).
     *
     * @return battery percentage (= capacity, charge).
     */
    private native Integer nativePercentageGetSync();

    /**
     * Tells whether subscribing to battery percentage is supported by this camera.
     *
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    private native boolean nativePercentageIsAvailable();

    /**
     * Subscribes to battery percentage.
     *
     * @param callback called when the battery percentage changes.
     */
    private native ErrorCode nativePercentageSubscribe(
            OnReceived<Integer> callback);

    /**
     * Takes no callback, like the charging state unsubscribe.
     */
    private native void nativePercentageUnsubscribe();

    /**
     * Flag indicating if battery is currently charged or discharged. Also reports error reasons and error sources.
     */
    public enum ChargingState {
        /** developer mode */
        DEVELOPER,
        /** no connect */
        NO_CHARGING,
        /** managed charging */
        MANAGED_CHARGING,
        /** charging smart phone */
        CHARGING_SMART_PHONE,
        /** fault */
        FAULT,
        /** fault heat */
        FAULT_HEAT,
        /** fault bad charger */
        FAULT_BAD_CHARGER,
        /** charging smart phone and fault heat (same time) */
        CHARGING_SMART_PHONE_FAULT_HEAT,
        /** managed charging without smart phone */
        MANAGED_CHARGING_ONLY,
        /** smart phone charging, no managed charging. */
        CHARGING_SMART_PHONE_ONLY,
        /** fault heat and bad charger */
        BAD
    }

    /**
     * Private, so no other Java class can create a Battery. The static helpers and property views
     * work only on an instance passed in or bound.
     */
    private Battery() {}

    /**
     * Gets charging state of the battery.
     *
     * @param target          the target for properties
     * @param callback        called on succefully received data about charging state.
     * @param errorCallback   called on errors while getting this data.
     */
    public static void getChargingStateAsync(
            Battery target,
            OnReceived<ChargingState> callback,
            OnRemoteError errorCallback) {
        // Every static helper calls straight through on target. A null target throws
        // NullPointerException, and nothing reaches native code.
        target.nativeChargingStateGet(callback, errorCallback);
    }

    /**
     * Gets charging state of the battery.
     *
     * @param target          the target for properties
     * @return charging state of the battery.
     */
    public static ChargingState getChargingStateSync(
            Battery target) {
        // Blocking variant. The result is returned unchanged, with no conversion or timeout
        // handling here.
        return target.nativeChargingStateGetSync();
    }

    /**
     * Tells whether getting charging state is supported by this camera.
     *
     * @param target          the target for properties
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    public static boolean isChargingStateAvailable(
            Battery target) {
        return target.nativeChargingStateIsAvailable();
    }

    /**
     * Subscribes to charging state status.
     *
     * @param target          the target for properties
     * @param callback        called when the charging state changes.
     */
    public static ErrorCode subscribeChargingState(
            Battery target,
            OnReceived<ChargingState> callback) {
        // The native ErrorCode is returned as is. A failed subscribe throws nothing here, so only
        // the returned code shows it.
        return target.nativeChargingStateSubscribe(callback);
    }

    /**
     * Unlike subscribe, this returns no status.
     */
    public static void unsubscribeChargingState(
            Battery target) {
        target.nativeChargingStateUnsubscribe();
    }

    /**
     * Gets battery percentage (= capacity, charge).
     *
     * @param target          the target for properties
     * @param callback        called on succefully received data about battery percentage.
     * @param errorCallback   called on errors while getting this data.
     */
    public static void getPercentageAsync(
            Battery target,
            OnReceived<Integer> callback,
            OnRemoteError errorCallback) {
        target.nativePercentageGet(callback, errorCallback);
    }

    /**
     * Gets battery percentage (= capacity, charge).
     *
     * @param target          the target for properties
     * @return battery percentage (= capacity, charge).
     */
    public static Integer getPercentageSync(
            Battery target) {
        // The boxed Integer is returned unchanged. Unboxing it into an int at the call site throws
        // NullPointerException if it is null.
        return target.nativePercentageGetSync();
    }

    /**
     * Tells whether subscribing to battery percentage is supported by this camera.
     *
     * @param target          the target for properties
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    public static boolean isPercentageAvailable(
            Battery target) {
        return target.nativePercentageIsAvailable();
    }

    /**
     * Subscribes to battery percentage.
     *
     * @param target          the target for properties
     * @param callback        called when the battery percentage changes.
     */
    public static ErrorCode subscribePercentage(
            Battery target,
            OnReceived<Integer> callback) {
        return target.nativePercentageSubscribe(callback);
    }

    public static void unsubscribePercentage(
            Battery target) {
        target.nativePercentageUnsubscribe();
    }

    /**
     * Flag indicating if battery is currently charged or discharged. Also reports error reasons and error sources.
     */
    public final Property<ChargingState> chargingState() {
        // Builds a new stateless view on every call. Two views from two calls reach the same
        // native methods, so unsubscribe through one also affects a subscription made through the
        // other.
        return new PropertyReadOnly<ChargingState>() {
            @Override
            public ChargingState getSync() {
                // Battery.this is the enclosing instance; the view keeps it reachable for as long
                // as the view lives.
                return Battery.getChargingStateSync(Battery.this);
            }

            @Override
            public void get(OnReceived<ChargingState> callback, OnRemoteError errorCallback) {
                Battery.getChargingStateAsync(Battery.this, callback, errorCallback);
            }

            @Override
            public boolean isAvailable() {
                return Battery.isChargingStateAvailable(Battery.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<ChargingState> callback) {
                return Battery.subscribeChargingState(Battery.this, callback);
            }

            @Override
            public void unsubscribe() {
                // Ends only the charging state subscription; the percentage subscription is
                // separate.
                Battery.unsubscribeChargingState(Battery.this);
            }
        };
    }

    /**
     * Battery Percentage (= battery capacity) [0-100%]
     */
    public final Property<Integer> percentage() {
        // Same forwarding pattern as chargingState. The documented 0–100 range is not checked in
        // Java.
        return new PropertyReadOnly<Integer>() {
            @Override
            public Integer getSync() {
                return Battery.getPercentageSync(Battery.this);
            }

            @Override
            public void get(OnReceived<Integer> callback, OnRemoteError errorCallback) {
                Battery.getPercentageAsync(Battery.this, callback, errorCallback);
            }

            @Override
            public boolean isAvailable() {
                return Battery.isPercentageAvailable(Battery.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<Integer> callback) {
                return Battery.subscribePercentage(Battery.this, callback);
            }

            @Override
            public void unsubscribe() {
                // Ends only the percentage subscription; the charging state subscription is
                // separate.
                Battery.unsubscribePercentage(Battery.this);
            }
        };
    }

}

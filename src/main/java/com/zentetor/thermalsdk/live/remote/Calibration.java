package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;

/*
 * This class provides information about the state of the non-uniformity calibration (NUC) process in the camera.
 */
@SuppressWarnings("UnusedDeclaration")
public final class Calibration {

    /** Conveys information on the non-uniformity correction state of the infrared detector. */
    public enum NucState {
        /** Default state. The nonuniformity correction is invalid. The image will be of poor quality. A new shutter calibration is recommended. */
        INVALID,
        /** Automatic and manual shutter calibrations are in progress. The image may be of poor quality. */
        PROGRESS,
        /** The nonuniformity correction is stable, and the camera image is optimal for radiometric measurements. */
        VALID_RAD,
        /** The nonuniformity correction is stable, and the camera image is optimal for imaging but not radiometric measurements. Change the camera temperature by at least +/- 0.5 °C to achieve a state where measurements can be made. */
        VALID_IMG,
        /** The nonuniformity correction is within a desired state and the user may continue operation, but radiometric accuracy and imaging quality is slightly reduced. Change the camera temperature by at least +/- 0.5 °C to achieve a state where measurements can be made. */
        DESIRED,
        /** The nonuniformity correction is invalid, but an approximative value has been used. Results will be  unstable and the image quality poor. A new shutter calibration is recommended. */
        RAD_APPROX,
        /** The nonuniformity correction is incorrect and the camera must have the nonuniformity corrections cleared, and will then undergo a new calibration. */
        BAD,
        /**
         * Declared last, so its ordinal is 7, one past BAD at 6.
         */
        UNKNOWN
    }

    /** This indicates the state of the shutter. */
    public enum ShutterState {
        /** The shutter state is invalid. */
        INVALID,
        /** The shutter is off, blade inserted. */
        OFF,
        /** The shutter is on, blade removed. */
        ON,
        /** The shutter is in the process of performing a nonuniformity calibration. */
        NUC,
        /** The shutter state is unknown. */
        BAD,
        /**
         * Ordinal 5 here but 7 in NucState, so the two enums do not line up by ordinal even though
         * both end in BAD and UNKNOWN.
         */
        UNKNOWN
    }

    private Camera mCamera;

    /**
     * Asynchronously executes an NUC procedure.
     *
     * @param callback        called when an NUC procedure has executed.
     * @param errorCallback   called on occurred errors.
     */
    private native void nativeNucExecute(
            OnReceived<Void> callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously executes an NUC procedure.
     */
    private native Void nativeNucExecuteSync();

    /**
     * Asynchronously gets the current interval between nonuniformity-calibrations.
     *
     * @param callback        called when the current interval between nonuniformity-calibrations has been received.
     * @param errorCallback   called on occurred errors.
     */
    private native void nativeNucIntervalGet(
            OnReceived<Integer> callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously gets the current interval between nonuniformity-calibrations.
     *
     * Waits a default timeout interval for the operation to execute.
     *
     * @return the current interval between nonuniformity-calibrations.
     */
    private native int nativeNucIntervalGetSync();

    /**
     * Tells whether the operation is available.
     *
     * @return a value of 'true' if the operation is available, otherwise 'false'.
     */
    private native boolean nativeNucIntervalIsAvailable();

    /**
     * Asynchronously sets the interval (in milliseconds) between NUC-operations.
     *
     * @param nucInterval     an interval in milliseconds between NUC-operations to set.
     * @param callback        called when the interval between nonuniformity-calibrations has been set.
     * @param errorCallback   called on occurred errors.
     */
    private native void nativeNucIntervalSet(
            int nucInterval,
            OnCompletion callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously sets the interval (in milliseconds) between NUC-operations.
     *
     * Waits a default timeout interval for the operation to execute.
     *
     * @param nucInterval     an interval in milliseconds between NUC-operations to set.
     *
     * @return                an operation status.
     */
    private native ErrorCode nativeNucIntervalSetSync(
            int nucInterval);

    /**
     * Tells whether the nuc operation is available.
     *
     * The operation is only allowed to be performed if the camera is connected.
     * Also see {@link #nuc}.
     *
     * @return a value of 'true' if the operation is available, otherwise 'false'.
     */
    private native boolean nativeNucIsAvailable();

    /**
     * Asynchronously gets shutter-state.
     *
     * @param callback        called on succefully received data about a shutter state.
     * @param errorCallback   called on errors while getting this data.
     */
    private native void nativeShutterStateGet(
            OnReceived<ShutterState> callback,
            OnRemoteError errorCallback);

    /**
     * Synchronously gets shutter-state.
     *
     * Waits a default timeout interval for the operation to execute.
     *
     * @return a shutter-state.
     */
    private native ShutterState nativeShutterStateGetSync();

    /**
     * Tells whether getting a shutter state is supported by the camera.
     *
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    private native boolean nativeShutterStateIsAvailable();

    /**
     * Subscribes to shutter status.
     *
     * @param callback called whenever the shutter state changes.
     */
    private native ErrorCode nativeShutterStateSubscribe(
            OnReceived<ShutterState> callback);

    /**
     * Takes no callback, so it cannot single out one subscriber.
     */
    private native void nativeShutterStateUnsubscribe();

    /**
     * State of the non-uniformity correction.
     */
    public final native Property<NucState> nucState();

    /**
     * Private, so no other Java class can create a Calibration. The static helpers and views work
     * only on an instance passed in or bound.
     */
    private Calibration() {}

    /**
     * Asynchronously executes an NUC procedure.
     *
     * @param target          the target for properties
     * @param callback        called when an NUC procedure has executed.
     * @param errorCallback   called on occurred errors.
     */
    public static void executeNucAsync(
            Calibration target,
            OnReceived<Void> callback,
            OnRemoteError errorCallback) {
        // Every static helper calls straight through on target. A null target throws
        // NullPointerException before any native call.
        target.nativeNucExecute(callback, errorCallback);
    }

    /**
     * Synchronously executes an NUC procedure.
     *
     * @param target          the target for properties
     */
    public static Void executeNucSync(
            Calibration target) {
        // Void can only hold null, so the return value carries no result; returning normally is
        // the only signal.
        return target.nativeNucExecuteSync();
    }

    /**
     * Asynchronously gets the current interval between nonuniformity-calibrations.
     *
     * @param target          the target for properties
     * @param callback        called when the current interval between nonuniformity-calibrations has been received.
     * @param errorCallback   called on occurred errors.
     */
    public static void getNucIntervalAsync(
            Calibration target,
            OnReceived<Integer> callback,
            OnRemoteError errorCallback) {
        target.nativeNucIntervalGet(callback, errorCallback);
    }

    /**
     * Synchronously gets the current interval between nonuniformity-calibrations.
     *
     * @param target          the target for properties
     * @return the current interval between nonuniformity-calibrations.
     */
    public static int getNucIntervalSync(
            Calibration target) {
        // Returns a primitive int, unlike the boxed Integer in Battery. The nucInterval view boxes
        // it in getSync.
        return target.nativeNucIntervalGetSync();
    }

    /**
     * Tells whether the operation is available.
     *
     * @param target          the target for properties
     * @return a value of 'true' if the operation is available, otherwise 'false'.
     */
    public static boolean isNucIntervalAvailable(
            Calibration target) {
        return target.nativeNucIntervalIsAvailable();
    }

    /**
     * Asynchronously sets the interval (in milliseconds) between NUC-operations.
     *
     * @param target          the target for properties
     * @param nucInterval     an interval in milliseconds between NUC-operations to set.
     * @param callback        called when the interval between nonuniformity-calibrations has been set.
     * @param errorCallback   called on occurred errors.
     */
    public static void setNucIntervalAsync(
            Calibration target,
            int nucInterval,
            OnCompletion callback,
            OnRemoteError errorCallback) {
        // Interval in milliseconds as documented above; for example 60000 is one minute. No range
        // check is done in Java.
        target.nativeNucIntervalSet(nucInterval, callback, errorCallback);
    }

    /**
     * Synchronously sets the interval (in milliseconds) between NUC-operations.
     *
     * @param target          the target for properties
     * @param nucInterval     an interval in milliseconds between NUC-operations to set.
     *
     * @return                an operation status.
     */
    public static ErrorCode setNucIntervalSync(
            Calibration target,
            int nucInterval) {
        // The status is returned as is. A failed set throws nothing here, so only the returned
        // code shows it.
        return target.nativeNucIntervalSetSync(nucInterval);
    }

    /**
     * Tells whether the nuc operation is available.
     *
     * @param target          the target for properties
     * @return a value of 'true' if the operation is available, otherwise 'false'.
     */
    public static boolean isNucAvailable(
            Calibration target) {
        return target.nativeNucIsAvailable();
    }

    /**
     * Asynchronously gets shutter-state.
     *
     * @param target          the target for properties
     * @param callback        called on succefully received data about a shutter state.
     * @param errorCallback   called on errors while getting this data.
     */
    public static void getShutterStateAsync(
            Calibration target,
            OnReceived<ShutterState> callback,
            OnRemoteError errorCallback) {
        target.nativeShutterStateGet(callback, errorCallback);
    }

    /**
     * Synchronously gets shutter-state.
     *
     * @param target          the target for properties
     * @return a shutter-state.
     */
    public static ShutterState getShutterStateSync(
            Calibration target) {
        return target.nativeShutterStateGetSync();
    }

    /**
     * Tells whether getting a shutter state is supported by the camera.
     *
     * @param target          the target for properties
     * @return a value of 'true' if the capability is supported, otherwise 'false'.
     */
    public static boolean isShutterStateAvailable(
            Calibration target) {
        return target.nativeShutterStateIsAvailable();
    }

    /**
     * Subscribes to shutter status.
     *
     * @param target          the target for properties
     * @param callback called whenever the shutter state changes.
     */
    public static ErrorCode subscribeShutterState(
            Calibration target,
            OnReceived<ShutterState> callback) {
        return target.nativeShutterStateSubscribe(callback);
    }

    /**
     * Unlike subscribeShutterState, this returns no status.
     */
    public static void unsubscribeShutterState(
            Calibration target) {
        target.nativeShutterStateUnsubscribe();
    }

    /**
     * Executes a command to perform an NUC operation.
     */
    public final Command<Void> nuc() {
        // Builds a new stateless command on every call. executeSync always returns null because
        // its type is Void.
        return new Command<Void>() {
            @Override
            public Void executeSync() {
                return Calibration.executeNucSync(Calibration.this);
            }

            @Override
            public void execute(OnReceived<Void> callback, OnRemoteError errorCallback) {
                Calibration.executeNucAsync(Calibration.this, callback, errorCallback);
            }

            @Override
            public boolean isAvailable() {
                // Reports availability only. execute and executeSync do not check it before
                // calling native code.
                return Calibration.isNucAvailable(Calibration.this);
            }
        };
    }

    /**
     * Configures the maximum amount of time between the camera requesting an NUC calibration.
     */
    public final Property<Integer> nucInterval() {
        // Supports get and set with no subscription overrides here, unlike the read-only views.
        return new PropertyNonsubscribable<Integer>() {
            @Override
            public Integer getSync() {
                // The primitive int from the helper is boxed automatically.
                return Calibration.getNucIntervalSync(Calibration.this);
            }

            @Override
            public void set(Integer value, OnCompletion callback, OnRemoteError errorCallback) {
                // The Integer is unboxed to int when passed on. A null value throws
                // NullPointerException before any native call.
                Calibration.setNucIntervalAsync(Calibration.this, value, callback, errorCallback);
            }

            @Override
            public ErrorCode setSync(Integer value) {
                // Same unboxing as the async set. A null value throws NullPointerException here,
                // not an ErrorCode.
                return Calibration.setNucIntervalSync(Calibration.this, value);
            }

            @Override
            public void get(OnReceived<Integer> callback, OnRemoteError errorCallback) {
                Calibration.getNucIntervalAsync(Calibration.this, callback, errorCallback);
            }

            @Override
            public boolean isAvailable() {
                return Calibration.isNucIntervalAvailable(Calibration.this);
            }
        };
    }

    /**
     * State of the shutter.
     */
    public final Property<ShutterState> shutterState() {
        // Builds a new stateless read-only view on every call. All views reach the same native
        // shutter subscription.
        return new PropertyReadOnly<ShutterState>() {
            @Override
            public ShutterState getSync() {
                return Calibration.getShutterStateSync(Calibration.this);
            }

            @Override
            public void get(OnReceived<ShutterState> callback, OnRemoteError errorCallback) {
                Calibration.getShutterStateAsync(Calibration.this, callback, errorCallback);
            }

            @Override
            public boolean isAvailable() {
                return Calibration.isShutterStateAvailable(Calibration.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<ShutterState> callback) {
                // The native ErrorCode is returned unchanged; a failed subscribe throws nothing
                // here.
                return Calibration.subscribeShutterState(Calibration.this, callback);
            }

            @Override
            public void unsubscribe() {
                // Ends only the shutter state subscription.
                Calibration.unsubscribeShutterState(Calibration.this);
            }
        };
    }

}

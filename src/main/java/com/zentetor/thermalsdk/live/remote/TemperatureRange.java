/*
 * Exposes the camera's list of temperature ranges and the index of the selected range as Property
 * objects backed by native calls. ranges() gives a read-only list of ThermalValue pairs.
 * selectedIndex() reads, writes and subscribes to an index into that list. Each wrapper method
 * calls a public static helper with this instance as self, and the helper calls the matching
 * private native method. Any int index is passed through without being checked against the size of
 * the list, so callers read ranges first to know which values are valid.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.ArrayList;

/**
 * Controls the camera's temperature ranging
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class TemperatureRange {
    private Camera mCamera;
    // The private constructor stops other Java classes from creating instances with new.
    private TemperatureRange(){}

    /**
     * List all valid temperature ranges as pairs of {@link ThermalValue}s.
     * The index of a range in this list is the value used by {@link #selectedIndex()}.
     * <p>
     * Non-subscribable, read-only.
     */
    public final Property<ArrayList<Pair<ThermalValue,ThermalValue>>> ranges(){
        // A new wrapper is created on every call. Each pair in the list is one range, and its
        // position in the list is the value that selectedIndex uses.
        return new PropertyNonsubscribableAndReadOnly<ArrayList<Pair<ThermalValue, ThermalValue>>>() {
            @Override
            public boolean isAvailable() {
                return TemperatureRange.temperatureRangesIsAvailable(TemperatureRange.this);
            }

            @Override
            public void get(OnReceived<ArrayList<Pair<ThermalValue, ThermalValue>>> onReceived, OnRemoteError onRemoteError) {
                TemperatureRange.temperatureRangesGet(TemperatureRange.this, onReceived, onRemoteError);
            }

            @Override
            public ArrayList<Pair<ThermalValue, ThermalValue>> getSync() {
                // This returns the native list directly. Each call to getSync fetches it again
                // rather than using a cached copy.
                return TemperatureRange.temperatureRangesGetSync(TemperatureRange.this);
            }
        };
    }

    /**
     * Index number of the currently selected temperature range from the list given by {@link #ranges()}.
     * <p>
     * Subscribable, read-write.
     */
    public final Property<Integer> selectedIndex(){
        // This is a full Property, so it is the only one in this class that supports subscribe and
        // unsubscribe as well as get and set.
        return new Property<Integer>() {
            @Override
            public boolean isAvailable() {
                return TemperatureRange.selectedIndexIsAvailable(TemperatureRange.this);
            }

            @Override
            public void get(OnReceived<Integer> onReceived, OnRemoteError onRemoteError) {
                TemperatureRange.selectedIndexGet(TemperatureRange.this, onReceived, onRemoteError);
            }

            @Override
            public Integer getSync() {
                return TemperatureRange.selectedIndexGetSync(TemperatureRange.this);
            }

            @Override
            public ErrorCode subscribe(OnReceived<Integer> onReceived) {
                // The ErrorCode from the native subscribe call is returned, so callers can see
                // whether the subscription took effect.
                return TemperatureRange.selectedIndexSubscribe(TemperatureRange.this, onReceived);
            }

            @Override
            public void unsubscribe() {
                // unsubscribe takes no receiver, so it cannot single out one subscriber and
                // applies to this instance as a whole.
                TemperatureRange.selectedIndexUnsubscribe(TemperatureRange.this);
            }

            @Override
            public void set(Integer newValue, OnCompletion onCompletion, OnRemoteError onRemoteError) {
                // newValue is unboxed to int when passed to selectedIndexSet, so null throws
                // NullPointerException before reaching native code.
                TemperatureRange.selectedIndexSet(TemperatureRange.this, newValue, onCompletion, onRemoteError);
            }

            @Override
            public ErrorCode setSync(Integer newValue) {
                return TemperatureRange.selectedIndexSetSync(TemperatureRange.this, newValue);
            }
        };
    }


    // Each helper below is a public static method that calls the private native method of the same
    // name on self. A null self throws NullPointerException.
    private native boolean nativeSelectedIndexIsAvailable();
    public static boolean selectedIndexIsAvailable(TemperatureRange self){
        return self.nativeSelectedIndexIsAvailable();
    }
    private native boolean nativeTemperatureRangesIsAvailable();
    public static boolean temperatureRangesIsAvailable(TemperatureRange self){
        return self.nativeTemperatureRangesIsAvailable();
    }
    private native void nativeSelectedIndexGet(OnReceived<Integer> onReceived, OnRemoteError onRemoteError);
    public static void selectedIndexGet(TemperatureRange self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeSelectedIndexGet(onReceived, onRemoteError);
    }
    private native Integer nativeSelectedIndexGetSync();
    public static Integer selectedIndexGetSync(TemperatureRange self){
        return self.nativeSelectedIndexGetSync();
    }
    private native ErrorCode nativeSelectedIndexSubscribe(OnReceived<Integer> onReceived);
    public static ErrorCode selectedIndexSubscribe(TemperatureRange self, OnReceived onReceived){
        return self.nativeSelectedIndexSubscribe(onReceived);
    }
    private native void nativeSelectedIndexUnsubscribe();
    public static void selectedIndexUnsubscribe(TemperatureRange self){
        self.nativeSelectedIndexUnsubscribe();
    }
    // The native method takes a primitive int, and the Integer wrappers above unbox into it.
    private native void nativeSelectedIndexSet(int newValue, OnCompletion onCompletion, OnRemoteError onRemoteError);
    public static void selectedIndexSet(TemperatureRange self, int newValue, OnCompletion onCompletion, OnRemoteError onRemoteError){
        self.nativeSelectedIndexSet(newValue, onCompletion, onRemoteError);
    }
    private native ErrorCode nativeSelectedIndexSetSync(int newValue);
    public static ErrorCode selectedIndexSetSync(TemperatureRange self, int newValue){
        return self.nativeSelectedIndexSetSync(newValue);
    }

    private native void nativeTemperatureRangesGet(OnReceived<ArrayList<Pair<ThermalValue,ThermalValue>>> onReceived, OnRemoteError onRemoteError);
    public static void temperatureRangesGet(TemperatureRange self, OnReceived onReceived, OnRemoteError onRemoteError){
        self.nativeTemperatureRangesGet(onReceived, onRemoteError);
    }
    private native ArrayList<Pair<ThermalValue,ThermalValue>> nativeTemperatureRangesGetSync();
    // The return type is the raw ArrayList, so callers that assign the result to the typed list
    // receive an unchecked conversion.
    public static ArrayList temperatureRangesGetSync(TemperatureRange self){
        return self.nativeTemperatureRangesGetSync();
    }
}

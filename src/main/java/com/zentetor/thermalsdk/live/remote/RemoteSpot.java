/*
 * Exposes one remote spot measurement as two property objects, its position and its measured
 * thermal value, and routes every read, write and availability check to native methods keyed by an
 * integer id. Each call to position() or value() builds a fresh anonymous property, and each of
 * its methods forwards to a public static helper that takes the spot and the id explicitly. The
 * helper then calls the matching private native method on that spot instance. No Java state is
 * kept between calls, so every read goes through native code.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

public class RemoteSpot extends RemoteShape {

    /**
     * Each attribute has its own group of natives: a callback form taking success and error
     * listeners, a blocking form that returns the result directly, and an availability check, plus
     * set variants for position only.
     */
    private native void nativePositionGet(int id, OnReceived<Point> received, OnRemoteError onError);
    private native Point nativePositionGetSync(int id);
    private native boolean nativePositionIsAvailable(int id);
    private native void nativePositionSet(int id, Point point, OnCompletion completion, OnRemoteError onError);
    private native ErrorCode nativePositionSetSync(int id, Point point);
    private native void nativeValueGet(int id, OnReceived<ThermalValue> received, OnRemoteError onError);
    private native ThermalValue nativeValueGetSync(int id);
    private native boolean nativeValueIsAvailable(int id);

    /**
     * Private, so no other class can construct a spot with new; instances come from outside this
     * class's Java code.
     */
    private RemoteSpot() {}

    @Override
    public RemoteMeasurementType getType() {
        return RemoteMeasurementType.SPOT;
    }

    /**
     * Position is readable and writable, but it has no subscribe or unsubscribe methods. Every
     * method passes this spot together with id into the static helpers below, so the anonymous
     * object holds no state of its own.
     */
    public final Property<Point> position() {
        return new PropertyNonsubscribable<Point>() {
            @Override
            public Point getSync() {
                return RemoteSpot.getPositionSync(RemoteSpot.this, id);
            }

            @Override
            public void set(Point point, OnCompletion completion, OnRemoteError onError) {
                RemoteSpot.setPosition(RemoteSpot.this, id, point, completion, onError);
            }

            @Override
            public ErrorCode setSync(Point point) {
                return RemoteSpot.setPositionSync(RemoteSpot.this, id, point);
            }

            @Override
            public void get(OnReceived<Point> onReceived, OnRemoteError onError) {
                RemoteSpot.getPosition(RemoteSpot.this, id, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteSpot.isPositionAvailable(RemoteSpot.this, id);
            }
        };
    }

    /**
     * Read-only: only get, getSync and isAvailable are overridden, so the measured value cannot be
     * written through this property.
     */
    public final Property<ThermalValue> value() {
        return new PropertyNonsubscribableAndReadOnly<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                return RemoteSpot.getValueSync(RemoteSpot.this, id);
            }

            @Override
            public void get(OnReceived<ThermalValue> onReceived, OnRemoteError onError) {
                RemoteSpot.getValue(RemoteSpot.this, id, onReceived, onError);
            }

            @Override
            public boolean isAvailable() {
                return RemoteSpot.isValueAvailable(RemoteSpot.this, id);
            }
        };
    }

    /**
     * The static helpers take the spot as a parameter so the instance-bound native method runs on
     * that particular object; the id argument is passed through unchanged.
     */
    public static void getPosition(RemoteSpot remoteSpot, int id, OnReceived<Point> onReceived, OnRemoteError onError) {
        remoteSpot.nativePositionGet(id, onReceived, onError);
    }

    public static Point getPositionSync(RemoteSpot remoteSpot, int id) {
        return remoteSpot.nativePositionGetSync(id);
    }

    public static boolean isPositionAvailable(RemoteSpot remoteSpot, int id) {
        return remoteSpot.nativePositionIsAvailable(id);
    }

    public static void setPosition(RemoteSpot remoteSpot, int id, Point point, OnCompletion completion, OnRemoteError onError) {
        remoteSpot.nativePositionSet(id, point, completion, onError);
    }

    public static ErrorCode setPositionSync(RemoteSpot remoteSpot, int id, Point point) {
        return remoteSpot.nativePositionSetSync(id, point);
    }

    public static void getValue(RemoteSpot remoteSpot, int id, OnReceived<ThermalValue> onReceived, OnRemoteError onError) {
        remoteSpot.nativeValueGet(id, onReceived, onError);
    }

    public static ThermalValue getValueSync(RemoteSpot remoteSpot, int id) {
        return remoteSpot.nativeValueGetSync(id);
    }

    public static boolean isValueAvailable(RemoteSpot remoteSpot, int id) {
        return remoteSpot.nativeValueIsAvailable(id);
    }

}

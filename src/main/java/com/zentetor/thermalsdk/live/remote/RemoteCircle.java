/*
 * Exposes the settings and readings of one circle measurement as Property objects. Each accessor
 * builds a new anonymous Property on every call, and that Property reads the inherited id each
 * time one of its methods runs. Each Property method calls a public static helper that takes the
 * RemoteCircle and the id, and that helper calls the matching private native method on the same
 * instance, so no value or cache is held on the Java side. The calc mask, markers-active flag and
 * circle geometry can be read and written. The average, hot spot and cold spot readings and the
 * two spot positions are read-only, built by two shared factories keyed by an enum value, and
 * every property here uses one of the non-subscribable Property bases.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Circle;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.Arrays;
import java.util.List;

/**
 * A circle measurement on a remote camera. Every property below forwards to a native method and
 * keeps no value of its own. The inherited id is passed as the measId argument on every call.
 */
public class RemoteCircle extends RemoteShape {
    /**
     * The constructor is private, so Java code outside this class cannot call new RemoteCircle().
     */
    private RemoteCircle() {}

    /**
     * Returns the constant CIRCLE for every instance, whatever its id or current geometry.
     */
    @Override
    public RemoteMeasurementType getType() {
        return RemoteMeasurementType.CIRCLE;
    }

    /**
     * Each call returns a fresh Property that captures this instance and holds no mask list of its
     * own. The native side works with MeasurementCalcMask arrays, so this wrapper converts array
     * to List on reads and List to array on writes.
     */
    public final Property<List<MeasurementCalcMask>> calcMask() {
        return new PropertyNonsubscribable<List<MeasurementCalcMask>>() {
            @Override
            public List<MeasurementCalcMask> getSync() {
                // Arrays.asList wraps the returned array in a fixed-size list backed by it, so
                // callers may replace elements but adding or removing throws
                // UnsupportedOperationException.
                return Arrays.asList(getCalcMaskSync(RemoteCircle.this, id));
            }

            @Override
            public void get(OnReceived<List<MeasurementCalcMask>> receiver, OnRemoteError onError) {
                // The native layer delivers an array; hand it on to the caller as a list.
                requestCalcMask(RemoteCircle.this, id, calcMasks -> receiver.onReceived(Arrays.asList(calcMasks)), onError);
            }

            @Override
            public boolean isAvailable() {
                // Availability is asked of the native layer on every call and is not remembered
                // between calls.
                return isCalcMaskAvailable(RemoteCircle.this, id);
            }

            @Override
            public void set(List<MeasurementCalcMask> calcMasks, OnCompletion completer, OnRemoteError onError) {
                // toArray with a zero-length array makes the list allocate a MeasurementCalcMask
                // array of the right size, so an empty list becomes an empty array; a null list
                // throws NullPointerException here, before the native call and before either
                // callback can run.
                setCalcMask(RemoteCircle.this, id, calcMasks.toArray(new MeasurementCalcMask[0]), completer, onError);
            }

            @Override
            public ErrorCode setSync(List<MeasurementCalcMask> calcMasks) {
                // Same List-to-array conversion as set, but the native ErrorCode comes back as the
                // return value instead of through completer or onError.
                return setCalcMaskSync(RemoteCircle.this, id, calcMasks.toArray(new MeasurementCalcMask[0]));
            }
        };
    }

    /**
     * The argument order differs between these declarations: the calc mask methods take the measId
     * first, while the marker and shape methods take it last. Each declaration must keep matching
     * its native implementation.
     */
    private native void nativeCalcMaskGet(int measId, OnReceived<MeasurementCalcMask[]> onReceive, OnRemoteError onError);

    /**
     * The sync variant returns the array directly, while nativeCalcMaskGet hands it to onReceive
     * or reports failure through onError.
     */
    private native MeasurementCalcMask[] nativeCalcMaskGetSync(int measId);

    private native boolean nativeCalcMaskIsAvailable(int measId);

    private native void nativeCalcMaskSet(int measId, MeasurementCalcMask[] calcMasks, OnCompletion completer, OnRemoteError onError);

    private native ErrorCode nativeCalcMaskSetSync(int measId, MeasurementCalcMask[] calcMasks);

    /**
     * Marker position and marker value natives take an extra type argument after measId that
     * selects which reading of the same measurement is fetched.
     */
    private native void nativeMarkerPositionGet(OnReceived<Point> receiver, OnRemoteError onError, int measId, MarkerType markerType);

    private native Point nativeMarkerPositionGetSync(int measId, MarkerType markerType);

    private native boolean nativeMarkerPositionIsAvailable(int measId, MarkerType markerType);

    private native void nativeMarkerValueGet(OnReceived<ThermalValue> receiver, OnRemoteError onError, int measId, MeasurementValueType markerType);

    private native ThermalValue nativeMarkerValueGetSync(int measId, MeasurementValueType markerType);

    private native boolean nativeMarkerValueIsAvailable(int measId, MeasurementValueType markerType);

    private native void nativeMarkersActiveGet(OnReceived<Boolean> receiver, OnRemoteError onError, int measId);

    private native boolean nativeMarkersActiveGetSync(int measId);

    private native boolean nativeMarkersActiveIsAvailable(int measId);

    private native void nativeMarkersActiveSet(boolean value, OnCompletion completer, OnRemoteError onError, int measId);

    private native ErrorCode nativeMarkersActiveSetSync(boolean value, int measId);

    private native void nativeShapeGet(OnReceived<Circle> receiver, OnRemoteError onError, int measId);

    private native Circle nativeShapeGetSync(int measId);

    private native boolean nativeShapeIsAvailable(int measId);

    private native void nativeShapeSet(Circle circle, OnCompletion completer, OnRemoteError onError, int measId);

    private native ErrorCode nativeShapeSetSync(Circle circle, int measId);

    /**
     * The static helpers take the instance explicitly as self and only forward to its private
     * native method, putting measId in whichever position that native declaration expects.
     */
    public static void requestCalcMask(RemoteCircle self, int measId, OnReceived<MeasurementCalcMask[]> onReceive, OnRemoteError onError) {
        self.nativeCalcMaskGet(measId, onReceive, onError);
    }

    public static MeasurementCalcMask[] getCalcMaskSync(RemoteCircle self, int measId) {
        return self.nativeCalcMaskGetSync(measId);
    }

    public static boolean isCalcMaskAvailable(RemoteCircle self, int measId) {
        return self.nativeCalcMaskIsAvailable(measId);
    }

    public static void setCalcMask(RemoteCircle self, int measId, MeasurementCalcMask[] calcMasks, OnCompletion completer, OnRemoteError onError) {
        self.nativeCalcMaskSet(measId, calcMasks, completer, onError);
    }

    public static ErrorCode setCalcMaskSync(RemoteCircle self, int measId, MeasurementCalcMask[] calcMasks) {
        return self.nativeCalcMaskSetSync(measId, calcMasks);
    }

    /**
     * Read-write property for the markers-active flag; reads box the native boolean into a
     * Boolean.
     */
    public Property<Boolean> markersActive() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return getMarkersActiveSync(RemoteCircle.this, id);
            }

            @Override
            public void get(OnReceived<Boolean> receiver, OnRemoteError onError) {
                requestMarkersActive(RemoteCircle.this, receiver, onError, id);
            }

            @Override
            public boolean isAvailable() {
                return isMarkersActiveAvailable(RemoteCircle.this, id);
            }

            @Override
            public void set(Boolean markersActive, OnCompletion completer, OnRemoteError onError) {
                // markersActive is unboxed to boolean when passed to setMarkersActive, so a null
                // argument throws NullPointerException before the native set is reached and
                // neither callback is called.
                setMarkersActive(RemoteCircle.this, markersActive, completer, onError, id);
            }

            @Override
            public ErrorCode setSync(Boolean markersActive) {
                // Same unboxing rule as set: a null Boolean fails with NullPointerException
                // instead of returning an ErrorCode.
                return setMarkersActiveSync(RemoteCircle.this, markersActive, id);
            }
        };
    }

    public static void requestMarkersActive(RemoteCircle self, OnReceived<Boolean> receiver, OnRemoteError onError, int measId) {
        self.nativeMarkersActiveGet(receiver, onError, measId);
    }

    public static boolean getMarkersActiveSync(RemoteCircle self, int measId) {
        return self.nativeMarkersActiveGetSync(measId);
    }

    public static boolean isMarkersActiveAvailable(RemoteCircle self, int measId) {
        return self.nativeMarkersActiveIsAvailable(measId);
    }

    public static void setMarkersActive(RemoteCircle self, boolean value, OnCompletion completer, OnRemoteError onError, int measId) {
        self.nativeMarkersActiveSet(value, completer, onError, measId);
    }

    public static ErrorCode setMarkersActiveSync(RemoteCircle self, boolean value, int measId) {
        return self.nativeMarkersActiveSetSync(value, measId);
    }

    /**
     * The three reading properties share markerValue and differ only in the MeasurementValueType
     * passed: AVERAGE here, MIN for the cold spot and MAX for the hot spot.
     */
    public Property<ThermalValue> averageTemperatureValue() {
        return markerValue(MeasurementValueType.AVERAGE);
    }

    public Property<ThermalValue> coldSpotValue() {
        return markerValue(MeasurementValueType.MIN);
    }

    public Property<ThermalValue> hotSpotValue() {
        return markerValue(MeasurementValueType.MAX);
    }

    /**
     * Positions are keyed by MarkerType rather than MeasurementValueType; COLD_SPOT and HOT_SPOT
     * pick which marker's Point is fetched, and there is no average position.
     */
    public Property<Point> coldSpotPosition() {
        return markerPosition(MarkerType.COLD_SPOT);
    }

    public Property<Point> hotSpotPosition() {
        return markerPosition(MarkerType.HOT_SPOT);
    }

    /**
     * markerType is captured by the anonymous property, so each returned object stays bound to the
     * one value type it was made with. Only getSync, get and isAvailable are overridden here.
     */
    private Property<ThermalValue> markerValue(final MeasurementValueType markerType) {
        return new PropertyNonsubscribableAndReadOnly<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                return getMarkerValueSync(RemoteCircle.this, id, markerType);
            }

            @Override
            public void get(OnReceived<ThermalValue> receiver, OnRemoteError onError) {
                requestMarkerValue(RemoteCircle.this, receiver, onError, id, markerType);
            }

            @Override
            public boolean isAvailable() {
                return isMarkerValueAvailable(RemoteCircle.this, id, markerType);
            }
        };
    }

    public static void requestMarkerValue(RemoteCircle self, OnReceived<ThermalValue> receiver, OnRemoteError onError, int measId, MeasurementValueType markerType) {
        self.nativeMarkerValueGet(receiver, onError, measId, markerType);
    }

    public static ThermalValue getMarkerValueSync(RemoteCircle self, int measId, MeasurementValueType markerType) {
        return self.nativeMarkerValueGetSync(measId, markerType);
    }

    public static boolean isMarkerValueAvailable(RemoteCircle self, int measId, MeasurementValueType markerType) {
        return self.nativeMarkerValueIsAvailable(measId, markerType);
    }

    /**
     * Same pattern as markerValue, but it fetches a Point through the marker-position helpers and
     * natives, which take the MarkerType last.
     */
    private Property<Point> markerPosition(final MarkerType markerType) {
        return new PropertyNonsubscribableAndReadOnly<Point>() {
            @Override
            public Point getSync() {
                return getMarkerPositionSync(RemoteCircle.this, id, markerType);
            }

            @Override
            public void get(OnReceived<Point> receiver, OnRemoteError onError) {
                requestMarkerPosition(RemoteCircle.this, receiver, onError, id, markerType);
            }

            @Override
            public boolean isAvailable() {
                return isMarkerPositionAvailable(RemoteCircle.this, id, markerType);
            }
        };
    }

    public static void requestMarkerPosition(RemoteCircle self, OnReceived<Point> receiver, OnRemoteError onError, int measId, MarkerType markerType) {
        self.nativeMarkerPositionGet(receiver, onError, measId, markerType);
    }

    public static Point getMarkerPositionSync(RemoteCircle self, int measId, MarkerType markerType) {
        return self.nativeMarkerPositionGetSync(measId, markerType);
    }

    public static boolean isMarkerPositionAvailable(RemoteCircle self, int measId, MarkerType markerType) {
        return self.nativeMarkerPositionIsAvailable(measId, markerType);
    }

    /**
     * Read-write property for the circle geometry itself. set and setSync hand the given Circle
     * straight to the native layer with no check on the Java side.
     */
    public Property<Circle> shape() {
        return new PropertyNonsubscribable<Circle>() {
            @Override
            public Circle getSync() {
                return getShapeSync(RemoteCircle.this, id);
            }

            @Override
            public void get(OnReceived<Circle> receiver, OnRemoteError onError) {
                requestShape(RemoteCircle.this, receiver, onError, id);
            }

            @Override
            public boolean isAvailable() {
                return isShapeAvailable(RemoteCircle.this, id);
            }

            @Override
            public void set(Circle circle, OnCompletion completer, OnRemoteError onError) {
                setShape(RemoteCircle.this, circle, completer, onError, id);
            }

            @Override
            public ErrorCode setSync(Circle circle) {
                return setShapeSync(RemoteCircle.this, circle, id);
            }
        };
    }

    public static void requestShape(RemoteCircle self, OnReceived<Circle> receiver, OnRemoteError onError, int measId) {
        self.nativeShapeGet(receiver, onError, measId);
    }

    public static Circle getShapeSync(RemoteCircle self, int measId) {
        return self.nativeShapeGetSync(measId);
    }

    public static boolean isShapeAvailable(RemoteCircle self, int measId) {
        return self.nativeShapeIsAvailable(measId);
    }

    /**
     * Here the Circle and callbacks come before measId, matching the order of the nativeShapeSet
     * declaration.
     */
    public static void setShape(RemoteCircle self, Circle circle, OnCompletion completer, OnRemoteError onError, int measId) {
        self.nativeShapeSet(circle, completer, onError, measId);
    }

    /**
     * The returned ErrorCode is whatever the native sync set reports; nothing is translated here.
     */
    public static ErrorCode setShapeSync(RemoteCircle self, Circle circle, int measId) {
        return self.nativeShapeSetSync(circle, measId);
    }
}

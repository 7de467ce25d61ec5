package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Circle;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.Arrays;
import java.util.List;

/**
 * A circle measurement on a remote camera. Every property below forwards to a native method and
 * keeps no value of its own. The inherited id is passed as the cookie argument on every call.
 */
public class RemoteCircle extends RemoteShape {
    /**
     * Private, so no other class can create a RemoteCircle with new.
     */
    private RemoteCircle() {}

    @Override
    public RemoteMeasurementType getType() {
        return RemoteMeasurementType.CIRCLE;
    }

    /**
     * Each call returns a new property object. None of them caches a value, so every get or
     * getSync reaches the native layer again.
     */
    public final Property<List<MeasurementCalcMask>> calcMask() {
        return new PropertyNonsubscribable<List<MeasurementCalcMask>>() {
            @Override
            public List<MeasurementCalcMask> getSync() {
                // Arrays.asList wraps the returned array without copying it. The list has a fixed
                // size, so add or remove on it throws UnsupportedOperationException. A null array
                // from the native call throws NullPointerException here.
                return Arrays.asList(getCalcMaskSync(RemoteCircle.this, id));
            }

            @Override
            public void get(OnReceived<List<MeasurementCalcMask>> receiver, OnRemoteError onError) {
                // The native layer delivers an array; hand it on to the caller as a list.
                requestCalcMask(RemoteCircle.this, id, calcMasks -> receiver.onReceived(Arrays.asList(calcMasks)), onError);
            }

            @Override
            public boolean isAvailable() {
                return isCalcMaskAvailable(RemoteCircle.this, id);
            }

            @Override
            public void set(List<MeasurementCalcMask> calcMasks, OnCompletion completer, OnRemoteError onError) {
                // toArray copies the list into a new array of the same length, in list order. An
                // empty list sends an empty array. A null list throws NullPointerException before
                // the native call is made.
                setCalcMask(RemoteCircle.this, id, calcMasks.toArray(new MeasurementCalcMask[0]), completer, onError);
            }

            @Override
            public ErrorCode setSync(List<MeasurementCalcMask> calcMasks) {
                // Uses the same conversion as set. The ErrorCode comes straight from the native
                // call, unchanged.
                return setCalcMaskSync(RemoteCircle.this, id, calcMasks.toArray(new MeasurementCalcMask[0]));
            }
        };
    }

    /**
     * The argument order differs between these declarations: the calc mask methods take the cookie
     * first, while the marker and shape methods take it last. Each declaration must keep matching
     * its native implementation.
     */
    private native void nativeCalcMaskGet(int cookie, OnReceived<MeasurementCalcMask[]> onReceive, OnRemoteError onError);

    private native MeasurementCalcMask[] nativeCalcMaskGetSync(int cookie);

    private native boolean nativeCalcMaskIsAvailable(int cookie);

    private native void nativeCalcMaskSet(int cookie, MeasurementCalcMask[] calcMasks, OnCompletion completer, OnRemoteError onError);

    private native ErrorCode nativeCalcMaskSetSync(int cookie, MeasurementCalcMask[] calcMasks);

    private native void nativeMarkerPositionGet(OnReceived<Point> receiver, OnRemoteError onError, int cookie, MarkerType markerType);

    private native Point nativeMarkerPositionGetSync(int cookie, MarkerType markerType);

    private native boolean nativeMarkerPositionIsAvailable(int cookie, MarkerType markerType);

    private native void nativeMarkerValueGet(OnReceived<ThermalValue> receiver, OnRemoteError onError, int cookie, MeasurementValueType markerType);

    private native ThermalValue nativeMarkerValueGetSync(int cookie, MeasurementValueType markerType);

    private native boolean nativeMarkerValueIsAvailable(int cookie, MeasurementValueType markerType);

    private native void nativeMarkersActiveGet(OnReceived<Boolean> receiver, OnRemoteError onError, int cookie);

    private native boolean nativeMarkersActiveGetSync(int cookie);

    private native boolean nativeMarkersActiveIsAvailable(int cookie);

    private native void nativeMarkersActiveSet(boolean value, OnCompletion completer, OnRemoteError onError, int cookie);

    private native ErrorCode nativeMarkersActiveSetSync(boolean value, int cookie);

    private native void nativeShapeGet(OnReceived<Circle> receiver, OnRemoteError onError, int cookie);

    private native Circle nativeShapeGetSync(int cookie);

    private native boolean nativeShapeIsAvailable(int cookie);

    private native void nativeShapeSet(Circle circle, OnCompletion completer, OnRemoteError onError, int cookie);

    private native ErrorCode nativeShapeSetSync(Circle circle, int cookie);

    /**
     * These static forwarders take the instance explicitly and add no checks. A null self throws
     * NullPointerException. The property objects reach native code only through them.
     */
    public static void requestCalcMask(RemoteCircle self, int cookie, OnReceived<MeasurementCalcMask[]> onReceive, OnRemoteError onError) {
        self.nativeCalcMaskGet(cookie, onReceive, onError);
    }

    public static MeasurementCalcMask[] getCalcMaskSync(RemoteCircle self, int cookie) {
        return self.nativeCalcMaskGetSync(cookie);
    }

    public static boolean isCalcMaskAvailable(RemoteCircle self, int cookie) {
        return self.nativeCalcMaskIsAvailable(cookie);
    }

    public static void setCalcMask(RemoteCircle self, int cookie, MeasurementCalcMask[] calcMasks, OnCompletion completer, OnRemoteError onError) {
        self.nativeCalcMaskSet(cookie, calcMasks, completer, onError);
    }

    public static ErrorCode setCalcMaskSync(RemoteCircle self, int cookie, MeasurementCalcMask[] calcMasks) {
        return self.nativeCalcMaskSetSync(cookie, calcMasks);
    }

    /**
     * The Boolean given to set or setSync is unboxed into the boolean parameter of the static
     * helper. A null argument therefore throws NullPointerException before anything reaches the
     * camera.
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
            public void set(Boolean aBoolean, OnCompletion completer, OnRemoteError onError) {
                setMarkersActive(RemoteCircle.this, aBoolean, completer, onError, id);
            }

            @Override
            public ErrorCode setSync(Boolean aBoolean) {
                return setMarkersActiveSync(RemoteCircle.this, aBoolean, id);
            }
        };
    }

    public static void requestMarkersActive(RemoteCircle self, OnReceived<Boolean> receiver, OnRemoteError onError, int cookie) {
        self.nativeMarkersActiveGet(receiver, onError, cookie);
    }

    public static boolean getMarkersActiveSync(RemoteCircle self, int cookie) {
        return self.nativeMarkersActiveGetSync(cookie);
    }

    public static boolean isMarkersActiveAvailable(RemoteCircle self, int cookie) {
        return self.nativeMarkersActiveIsAvailable(cookie);
    }

    public static void setMarkersActive(RemoteCircle self, boolean value, OnCompletion completer, OnRemoteError onError, int cookie) {
        self.nativeMarkersActiveSet(value, completer, onError, cookie);
    }

    public static ErrorCode setMarkersActiveSync(RemoteCircle self, boolean value, int cookie) {
        return self.nativeMarkersActiveSetSync(value, cookie);
    }

    /**
     * The three value properties share markerValue and differ only in the MeasurementValueType
     * passed. Average maps to AVERAGE, cold spot to MIN, and hot spot to MAX.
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
     * Positions use MarkerType, COLD_SPOT or HOT_SPOT, through markerPosition rather than
     * markerValue.
     */
    public Property<Point> coldSpotPosition() {
        return markerPosition(MarkerType.COLD_SPOT);
    }

    public Property<Point> hotSpotPosition() {
        return markerPosition(MarkerType.HOT_SPOT);
    }

    /**
     * Read-only: marker values have no set path. markerType is captured by the anonymous class, so
     * every call on the returned property asks for the same value type.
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

    public static void requestMarkerValue(RemoteCircle self, OnReceived<ThermalValue> receiver, OnRemoteError onError, int cookie, MeasurementValueType markerType) {
        self.nativeMarkerValueGet(receiver, onError, cookie, markerType);
    }

    public static ThermalValue getMarkerValueSync(RemoteCircle self, int cookie, MeasurementValueType markerType) {
        return self.nativeMarkerValueGetSync(cookie, markerType);
    }

    public static boolean isMarkerValueAvailable(RemoteCircle self, int cookie, MeasurementValueType markerType) {
        return self.nativeMarkerValueIsAvailable(cookie, markerType);
    }

    /**
     * Read-only, like markerValue. The captured markerType fixes which marker every call on the
     * returned property asks for.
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

    public static void requestMarkerPosition(RemoteCircle self, OnReceived<Point> receiver, OnRemoteError onError, int cookie, MarkerType markerType) {
        self.nativeMarkerPositionGet(receiver, onError, cookie, markerType);
    }

    public static Point getMarkerPositionSync(RemoteCircle self, int cookie, MarkerType markerType) {
        return self.nativeMarkerPositionGetSync(cookie, markerType);
    }

    public static boolean isMarkerPositionAvailable(RemoteCircle self, int cookie, MarkerType markerType) {
        return self.nativeMarkerPositionIsAvailable(cookie, markerType);
    }

    /**
     * The Circle given to set or setSync goes to native code as given. Java applies no null check
     * or range check to it.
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

    public static void requestShape(RemoteCircle self, OnReceived<Circle> receiver, OnRemoteError onError, int cookie) {
        self.nativeShapeGet(receiver, onError, cookie);
    }

    public static Circle getShapeSync(RemoteCircle self, int cookie) {
        return self.nativeShapeGetSync(cookie);
    }

    public static boolean isShapeAvailable(RemoteCircle self, int cookie) {
        return self.nativeShapeIsAvailable(cookie);
    }

    public static void setShape(RemoteCircle self, Circle circle, OnCompletion completer, OnRemoteError onError, int cookie) {
        self.nativeShapeSet(circle, completer, onError, cookie);
    }

    public static ErrorCode setShapeSync(RemoteCircle self, Circle circle, int cookie) {
        return self.nativeShapeSetSync(circle, cookie);
    }
}

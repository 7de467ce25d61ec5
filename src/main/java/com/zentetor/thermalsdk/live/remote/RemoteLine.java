/*
 * Exposes a line measurement as Property objects, and every operation on them ends in a native
 * call. Each accessor builds a fresh anonymous property. Its methods call a public static wrapper,
 * which calls the matching private native method on this instance and passes the measurement id.
 * Reads come in three forms: get with callbacks, getSync that returns the value, and isAvailable.
 * Writable properties add set with callbacks and setSync, which returns an ErrorCode instead. List
 * and Boolean values are converted to and from the arrays and primitives the native layer takes.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Line;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.Arrays;
import java.util.List;

/**
 * Declares no fields of its own: the values it reads or writes sit behind the native methods, and
 * every call passes the measurement id explicitly.
 */
public class RemoteLine extends RemoteShape {
    /**
     * The native side depends on these exact names and parameter orders, so a change here must be
     * matched there. The calc-mask group takes measId first, while the other groups take it after
     * the callbacks.
     */
    private native void nativeCalcMaskGet(int measId, OnReceived<MeasurementCalcMask[]> receiver, OnRemoteError errorReceiver);
    private native MeasurementCalcMask[] nativeCalcMaskGetSync(int measId);
    private native boolean nativeCalcMaskIsAvailable(int measId);
    private native void nativeCalcMaskSet(int measId, MeasurementCalcMask[] calcMask, OnCompletion completion, OnRemoteError errorReceiver);
    private native ErrorCode nativeCalcMaskSetSync(int measId, MeasurementCalcMask[] calcMask);
    /**
     * A MarkerType or MeasurementValueType argument lets one native entry point serve several
     * properties. markerPosition covers hot and cold spot, and markerValue covers MIN, MAX and
     * AVERAGE.
     */
    private native void nativeMarkerPositionGet(OnReceived<Point> receiver, OnRemoteError errorReceiver, int measId, MarkerType markerType);
    private native Point nativeMarkerPositionGetSync(int measId, MarkerType markerType);
    private native boolean nativeMarkerPositionIsAvailable(int measId, MarkerType markerType);
    private native void nativeMarkerValueGet(OnReceived<ThermalValue> receiver, OnRemoteError errorReceiver, int measId, MeasurementValueType markerValueType);
    private native ThermalValue nativeMarkerValueGetSync(int measId, MeasurementValueType markerValueType);
    private native boolean nativeMarkerValueIsAvailable(int measId, MeasurementValueType markerValueType);
    private native void nativeMarkersActiveGet(OnReceived<Boolean> receiver, OnRemoteError errorReceiver, int measId);
    private native boolean nativeMarkersActiveGetSync(int measId);
    private native boolean nativeMarkersActiveIsAvailable(int measId);
    private native void nativeMarkersActiveSet(boolean value, OnCompletion completion, OnRemoteError errorReceiver, int measId);
    private native ErrorCode nativeMarkersActiveSetSync(boolean value, int measId);
    private native void nativeShapeGet(OnReceived<Line> receiver, OnRemoteError errorReceiver, int measId);
    private native Line nativeShapeGetSync(int measId);
    private native boolean nativeShapeIsAvailable(int measId);
    private native void nativeShapeSet(Line shape, OnCompletion completion, OnRemoteError errorReceiver, int measId);
    private native ErrorCode nativeShapeSetSync(Line shape, int measId);

    /**
     * The static wrappers take the instance first and forward the other arguments unchanged. A
     * null line throws NullPointerException before any native call.
     */
    public static void calcMaskGet(RemoteLine line, int measId, OnReceived<MeasurementCalcMask[]> receiver, OnRemoteError errorReceiver) {
        line.nativeCalcMaskGet(measId, receiver, errorReceiver);
    }
    /**
     * Returns the mask array directly, where calcMaskGet hands it to receiver instead.
     */
    public static MeasurementCalcMask[] calcMaskGetSync(RemoteLine line, int measId) {
        return line.nativeCalcMaskGetSync(measId);
    }
    public static boolean calcMaskIsAvailable(RemoteLine line, int measId) {
        return line.nativeCalcMaskIsAvailable(measId);
    }
    public static void calcMaskSet(RemoteLine line, int measId, MeasurementCalcMask[] calcMask, OnCompletion completion, OnRemoteError errorReceiver) {
        line.nativeCalcMaskSet(measId, calcMask, completion, errorReceiver);
    }
    /**
     * The returned ErrorCode stands in for the completion and errorReceiver callbacks that
     * calcMaskSet takes.
     */
    public static ErrorCode calcMaskSetSync(RemoteLine line, int measId, MeasurementCalcMask[] calcMask) {
        return line.nativeCalcMaskSetSync(measId, calcMask);
    }
    public static void markerPositionGet(RemoteLine line, OnReceived<Point> receiver, OnRemoteError errorReceiver, int measId, MarkerType markerType) {
        line.nativeMarkerPositionGet(receiver, errorReceiver, measId, markerType);
    }
    public static Point markerPositionGetSync(RemoteLine line, int measId, MarkerType markerType) {
        return line.nativeMarkerPositionGetSync(measId, markerType);
    }
    public static boolean markerPositionIsAvailable(RemoteLine line, int measId, MarkerType markerType) {
        return line.nativeMarkerPositionIsAvailable(measId, markerType);
    }
    public static void markerValueGet(RemoteLine line, OnReceived<ThermalValue> receiver, OnRemoteError errorReceiver, int measId, MeasurementValueType markerValueType) {
        line.nativeMarkerValueGet(receiver, errorReceiver, measId, markerValueType);
    }
    public static ThermalValue markerValueGetSync(RemoteLine line, int measId, MeasurementValueType markerValueType) {
        return line.nativeMarkerValueGetSync(measId, markerValueType);
    }
    public static boolean markerValueIsAvailable(RemoteLine line, int measId, MeasurementValueType markerValueType) {
        return line.nativeMarkerValueIsAvailable(measId, markerValueType);
    }
    public static void markersActiveGet(RemoteLine line, OnReceived<Boolean> receiver, OnRemoteError errorReceiver, int measId) {
        line.nativeMarkersActiveGet(receiver, errorReceiver, measId);
    }
    public static boolean markersActiveGetSync(RemoteLine line, int measId) {
        return line.nativeMarkersActiveGetSync(measId);
    }
    public static boolean markersActiveIsAvailable(RemoteLine line, int measId) {
        return line.nativeMarkersActiveIsAvailable(measId);
    }
    public static void markersActiveSet(RemoteLine line, boolean value, OnCompletion completion, OnRemoteError errorReceiver, int measId) {
        line.nativeMarkersActiveSet(value, completion, errorReceiver, measId);
    }
    public static ErrorCode markersActiveSetSync(RemoteLine line, boolean value, int measId) {
        return line.nativeMarkersActiveSetSync(value, measId);
    }
    public static void shapeGet(RemoteLine line, OnReceived<Line> receiver, OnRemoteError errorReceiver, int measId) {
        line.nativeShapeGet(receiver, errorReceiver, measId);
    }
    public static Line shapeGetSync(RemoteLine line, int measId) {
        return line.nativeShapeGetSync(measId);
    }
    public static boolean shapeIsAvailable(RemoteLine line, int measId) {
        return line.nativeShapeIsAvailable(measId);
    }
    public static void shapeSet(RemoteLine line, Line shape, OnCompletion completion, OnRemoteError errorReceiver, int measId) {
        line.nativeShapeSet(shape, completion, errorReceiver, measId);
    }
    public static ErrorCode shapeSetSync(RemoteLine line, Line shape, int measId) {
        return line.nativeShapeSetSync(shape, measId);
    }

    /**
     * A read-write property over the calculation masks. Callers work with a List while the native
     * methods take arrays, so each method converts at the boundary. A new property object is built
     * on every call.
     */
    public final Property<List<MeasurementCalcMask>> calcMask() {
        return new PropertyNonsubscribable<List<MeasurementCalcMask>>() {
            @Override
            public List<MeasurementCalcMask> getSync() {
                // Arrays.asList wraps the returned array without copying and gives a fixed-size
                // list: set writes into the array, while add or remove throw
                // UnsupportedOperationException. A null array makes Arrays.asList throw
                // NullPointerException.
                return Arrays.asList(calcMaskGetSync(RemoteLine.this, id));
            }

            @Override
            public void set(List<MeasurementCalcMask> value, OnCompletion completion, OnRemoteError errorReceiver) {
                // toArray with a zero-length seed allocates an array of exactly the list's size.
                // For example, three masks give a length-3 array and an empty list gives a
                // length-0 array. A null list throws NullPointerException here, before the native
                // call.
                calcMaskSet(RemoteLine.this, id, value.toArray(new MeasurementCalcMask[0]), completion, errorReceiver);
            }

            @Override
            public ErrorCode setSync(List<MeasurementCalcMask> value) {
                // Uses the same conversion as set and passes the native ErrorCode back unchanged.
                return calcMaskSetSync(RemoteLine.this, id, value.toArray(new MeasurementCalcMask[0]));
            }

            @Override
            public void get(OnReceived<List<MeasurementCalcMask>> receiver, OnRemoteError errorReceiver) {
                // The native side delivers an array; hand it on as a list.
                calcMaskGet(RemoteLine.this, id, masks -> receiver.onReceived(Arrays.asList(masks)), errorReceiver);
            }

            @Override
            public boolean isAvailable() {
                return calcMaskIsAvailable(RemoteLine.this, id);
            }
        };
    }

    /**
     * The cold spot's position and value are two independent native queries, COLD_SPOT for where
     * and MIN for the temperature, so they can be read at different moments.
     */
    public Property<Point> coldSpotPosition() {
        return markerPosition(MarkerType.COLD_SPOT);
    }

    public Property<ThermalValue> coldSpotValue() {
        return markerValue(MeasurementValueType.MIN);
    }

    /**
     * HOT_SPOT and MAX form the matching pair for the hottest point.
     */
    public Property<Point> hotSpotPosition() {
        return markerPosition(MarkerType.HOT_SPOT);
    }

    public Property<ThermalValue> hotSpotValue() {
        return markerValue(MeasurementValueType.MAX);
    }

    /**
     * Builds a read-only property for one marker's position and overrides only get, getSync and
     * isAvailable. The captured markerType is the only thing that differs between the hot and cold
     * spot properties.
     */
    private Property<Point> markerPosition(final MarkerType markerType) {
        return new PropertyNonsubscribableAndReadOnly<Point>() {
            @Override
            public Point getSync() {
                return markerPositionGetSync(RemoteLine.this, id, markerType);
            }

            @Override
            public void get(OnReceived<Point> receiver, OnRemoteError errorReceiver) {
                markerPositionGet(RemoteLine.this, receiver, errorReceiver, id, markerType);
            }

            @Override
            public boolean isAvailable() {
                return markerPositionIsAvailable(RemoteLine.this, id, markerType);
            }
        };
    }

    /**
     * Works like markerPosition but reads a ThermalValue for the chosen statistic; MIN, MAX and
     * AVERAGE all go through it.
     */
    private Property<ThermalValue> markerValue(final MeasurementValueType valueType) {
        return new PropertyNonsubscribableAndReadOnly<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                return markerValueGetSync(RemoteLine.this, id, valueType);
            }

            @Override
            public void get(OnReceived<ThermalValue> receiver, OnRemoteError errorReceiver) {
                markerValueGet(RemoteLine.this, receiver, errorReceiver, id, valueType);
            }

            @Override
            public boolean isAvailable() {
                return markerValueIsAvailable(RemoteLine.this, id, valueType);
            }
        };
    }

    /**
     * AVERAGE has only a value accessor; no position accessor pairs with it.
     */
    public Property<ThermalValue> averageTemperatureValue() {
        return markerValue(MeasurementValueType.AVERAGE);
    }


    /**
     * A read-write flag; getSync autoboxes the native boolean into a Boolean.
     */
    public Property<Boolean> markersActive() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return markersActiveGetSync(RemoteLine.this, id);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError errorReceiver) {
                // value is unboxed to boolean for the native call, so a null Boolean throws
                // NullPointerException before anything reaches the native side.
                markersActiveSet(RemoteLine.this, value, completion, errorReceiver, id);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                // Unboxes the same way as set and passes the native ErrorCode back as it is.
                return markersActiveSetSync(RemoteLine.this, value, id);
            }

            @Override
            public void get(OnReceived<Boolean> receiver, OnRemoteError errorReceiver) {
                markersActiveGet(RemoteLine.this, receiver, errorReceiver, id);
            }

            @Override
            public boolean isAvailable() {
                return markersActiveIsAvailable(RemoteLine.this, id);
            }
        };
    }

    /**
     * A read-write property over the line's geometry; Line objects go to and from the native
     * methods without conversion.
     */
    public Property<Line> shape() {
        return new PropertyNonsubscribable<Line>() {
            @Override
            public Line getSync() {
                return shapeGetSync(RemoteLine.this, id);
            }

            @Override
            public void set(Line value, OnCompletion completion, OnRemoteError errorReceiver) {
                shapeSet(RemoteLine.this, value, completion, errorReceiver, id);
            }

            @Override
            public ErrorCode setSync(Line value) {
                return shapeSetSync(RemoteLine.this, value, id);
            }

            @Override
            public void get(OnReceived<Line> receiver, OnRemoteError errorReceiver) {
                shapeGet(RemoteLine.this, receiver, errorReceiver, id);
            }

            @Override
            public boolean isAvailable() {
                return shapeIsAvailable(RemoteLine.this, id);
            }
        };
    }

    /**
     * The private constructor keeps any code outside this class from calling new RemoteLine().
     */
    private RemoteLine() { }

    @Override
    public RemoteMeasurementType getType() {
        // A fixed tag for this subclass; RemoteRectangle answers RECTANGLE to the same call.
        return RemoteMeasurementType.LINE;
    }
}

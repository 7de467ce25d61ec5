/*
 * Wraps a rectangle measurement in Property objects. Each operation goes through a public static
 * wrapper to a private native method on this instance and passes the measurement id. Its members
 * match RemoteLine one for one; only the shape type differs, Rectangle instead of Line. Callers
 * pick get with callbacks, getSync for a direct value, or isAvailable, and writable properties add
 * set with callbacks and setSync returning an ErrorCode. Calculation masks cross the boundary as
 * arrays and markersActive as a primitive boolean, so those two properties convert values on the
 * way in and out.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.ThermalValue;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps no state of its own: the measurement id used in every call is passed explicitly, and all
 * values live behind the native methods.
 */
public class RemoteRectangle extends RemoteShape {
    /**
     * The native code relies on these exact names and parameter lists, so any change in order or
     * types here must be mirrored there. The calc-mask group takes measId first, and the other
     * groups take it after the callbacks.
     */
    private native void nativeCalcMaskGet(int measId, OnReceived<MeasurementCalcMask[]> receiver, OnRemoteError errorReceiver);
    private native MeasurementCalcMask[] nativeCalcMaskGetSync(int measId);
    private native boolean nativeCalcMaskIsAvailable(int measId);
    private native void nativeCalcMaskSet(int measId, MeasurementCalcMask[] calcMask, OnCompletion completion, OnRemoteError errorReceiver);
    private native ErrorCode nativeCalcMaskSetSync(int measId, MeasurementCalcMask[] calcMask);
    /**
     * There is one native entry point per marker operation. The MarkerType or MeasurementValueType
     * argument selects hot or cold spot, or MIN, MAX or AVERAGE.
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
    /**
     * The shape group is the only one typed to Rectangle; the other groups have the same
     * signatures as in RemoteLine.
     */
    private native void nativeShapeGet(OnReceived<Rectangle> receiver, OnRemoteError errorReceiver, int measId);
    private native Rectangle nativeShapeGetSync(int measId);
    private native boolean nativeShapeIsAvailable(int measId);
    private native void nativeShapeSet(Rectangle shape, OnCompletion completion, OnRemoteError errorReceiver, int measId);
    private native ErrorCode nativeShapeSetSync(Rectangle shape, int measId);

    /**
     * The static wrappers take the instance first and forward everything else unchanged. A null
     * rectangle throws NullPointerException before any native call.
     */
    public static void calcMaskGet(RemoteRectangle rectangle, int measId, OnReceived<MeasurementCalcMask[]> receiver, OnRemoteError errorReceiver) {
        rectangle.nativeCalcMaskGet(measId, receiver, errorReceiver);
    }
    /**
     * Returns the mask array directly, whereas calcMaskGet delivers it to receiver.
     */
    public static MeasurementCalcMask[] calcMaskGetSync(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeCalcMaskGetSync(measId);
    }
    public static boolean calcMaskIsAvailable(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeCalcMaskIsAvailable(measId);
    }
    public static void calcMaskSet(RemoteRectangle rectangle, int measId, MeasurementCalcMask[] calcMask, OnCompletion completion, OnRemoteError errorReceiver) {
        rectangle.nativeCalcMaskSet(measId, calcMask, completion, errorReceiver);
    }
    /**
     * The ErrorCode return takes the place of the completion and errorReceiver callbacks of
     * calcMaskSet.
     */
    public static ErrorCode calcMaskSetSync(RemoteRectangle rectangle, int measId, MeasurementCalcMask[] calcMask) {
        return rectangle.nativeCalcMaskSetSync(measId, calcMask);
    }
    public static void markerPositionGet(RemoteRectangle rectangle, OnReceived<Point> receiver, OnRemoteError errorReceiver, int measId, MarkerType markerType) {
        rectangle.nativeMarkerPositionGet(receiver, errorReceiver, measId, markerType);
    }
    public static Point markerPositionGetSync(RemoteRectangle rectangle, int measId, MarkerType markerType) {
        return rectangle.nativeMarkerPositionGetSync(measId, markerType);
    }
    public static boolean markerPositionIsAvailable(RemoteRectangle rectangle, int measId, MarkerType markerType) {
        return rectangle.nativeMarkerPositionIsAvailable(measId, markerType);
    }
    public static void markerValueGet(RemoteRectangle rectangle, OnReceived<ThermalValue> receiver, OnRemoteError errorReceiver, int measId, MeasurementValueType markerValueType) {
        rectangle.nativeMarkerValueGet(receiver, errorReceiver, measId, markerValueType);
    }
    public static ThermalValue markerValueGetSync(RemoteRectangle rectangle, int measId, MeasurementValueType markerValueType) {
        return rectangle.nativeMarkerValueGetSync(measId, markerValueType);
    }
    public static boolean markerValueIsAvailable(RemoteRectangle rectangle, int measId, MeasurementValueType markerValueType) {
        return rectangle.nativeMarkerValueIsAvailable(measId, markerValueType);
    }
    public static void markersActiveGet(RemoteRectangle rectangle, OnReceived<Boolean> receiver, OnRemoteError errorReceiver, int measId) {
        rectangle.nativeMarkersActiveGet(receiver, errorReceiver, measId);
    }
    public static boolean markersActiveGetSync(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeMarkersActiveGetSync(measId);
    }
    public static boolean markersActiveIsAvailable(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeMarkersActiveIsAvailable(measId);
    }
    public static void markersActiveSet(RemoteRectangle rectangle, boolean value, OnCompletion completion, OnRemoteError errorReceiver, int measId) {
        rectangle.nativeMarkersActiveSet(value, completion, errorReceiver, measId);
    }
    public static ErrorCode markersActiveSetSync(RemoteRectangle rectangle, boolean value, int measId) {
        return rectangle.nativeMarkersActiveSetSync(value, measId);
    }
    public static void shapeGet(RemoteRectangle rectangle, OnReceived<Rectangle> receiver, OnRemoteError errorReceiver, int measId) {
        rectangle.nativeShapeGet(receiver, errorReceiver, measId);
    }
    public static Rectangle shapeGetSync(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeShapeGetSync(measId);
    }
    public static boolean shapeIsAvailable(RemoteRectangle rectangle, int measId) {
        return rectangle.nativeShapeIsAvailable(measId);
    }
    public static void shapeSet(RemoteRectangle rectangle, Rectangle shape, OnCompletion completion, OnRemoteError errorReceiver, int measId) {
        rectangle.nativeShapeSet(shape, completion, errorReceiver, measId);
    }
    public static ErrorCode shapeSetSync(RemoteRectangle rectangle, Rectangle shape, int measId) {
        return rectangle.nativeShapeSetSync(shape, measId);
    }

    /**
     * Each call returns a new property object tied to this rectangle. It converts between the List
     * that callers use and the arrays that the native methods take.
     */
    public final Property<List<MeasurementCalcMask>> calcMask() {
        return new PropertyNonsubscribable<List<MeasurementCalcMask>>() {
            @Override
            public List<MeasurementCalcMask> getSync() {
                // The list from Arrays.asList is a fixed-size view over the native result, not a
                // copy. Changes made through set reach the array, and add or remove throw
                // UnsupportedOperationException. A null result makes Arrays.asList throw
                // NullPointerException.
                return Arrays.asList(calcMaskGetSync(RemoteRectangle.this, id));
            }

            @Override
            public void set(List<MeasurementCalcMask> value, OnCompletion completion, OnRemoteError errorReceiver) {
                // Passing a zero-length array to toArray makes it allocate one of exactly the
                // list's size. For example, two masks become a length-2 array and an empty list
                // sends a length-0 array. A null list fails with NullPointerException before the
                // native call.
                calcMaskSet(RemoteRectangle.this, id, value.toArray(new MeasurementCalcMask[0]), completion, errorReceiver);
            }

            @Override
            public ErrorCode setSync(List<MeasurementCalcMask> value) {
                // Uses the same conversion as set; the native ErrorCode comes back unchanged.
                return calcMaskSetSync(RemoteRectangle.this, id, value.toArray(new MeasurementCalcMask[0]));
            }

            @Override
            public void get(OnReceived<List<MeasurementCalcMask>> receiver, OnRemoteError errorReceiver) {
                // The native side delivers an array; hand it on as a list.
                calcMaskGet(RemoteRectangle.this, id, masks -> receiver.onReceived(Arrays.asList(masks)), errorReceiver);
            }

            @Override
            public boolean isAvailable() {
                return calcMaskIsAvailable(RemoteRectangle.this, id);
            }
        };
    }

    /**
     * The cold spot's position and value are separate queries, COLD_SPOT for the point and MIN for
     * the temperature, so they may be read at different moments.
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
     * A shared factory for the hot and cold spot positions. The captured markerType is the only
     * thing that differs between them, and only the three read methods are overridden.
     */
    private Property<Point> markerPosition(final MarkerType markerType) {
        return new PropertyNonsubscribableAndReadOnly<Point>() {
            @Override
            public Point getSync() {
                return markerPositionGetSync(RemoteRectangle.this, id, markerType);
            }

            @Override
            public void get(OnReceived<Point> receiver, OnRemoteError errorReceiver) {
                markerPositionGet(RemoteRectangle.this, receiver, errorReceiver, id, markerType);
            }

            @Override
            public boolean isAvailable() {
                return markerPositionIsAvailable(RemoteRectangle.this, id, markerType);
            }
        };
    }

    /**
     * A shared factory for temperature statistics; valueType picks MIN, MAX or AVERAGE for the
     * same three read methods.
     */
    private Property<ThermalValue> markerValue(final MeasurementValueType valueType) {
        return new PropertyNonsubscribableAndReadOnly<ThermalValue>() {
            @Override
            public ThermalValue getSync() {
                return markerValueGetSync(RemoteRectangle.this, id, valueType);
            }

            @Override
            public void get(OnReceived<ThermalValue> receiver, OnRemoteError errorReceiver) {
                markerValueGet(RemoteRectangle.this, receiver, errorReceiver, id, valueType);
            }

            @Override
            public boolean isAvailable() {
                return markerValueIsAvailable(RemoteRectangle.this, id, valueType);
            }
        };
    }

    /**
     * AVERAGE gets a value accessor only, with no matching position accessor.
     */
    public Property<ThermalValue> averageTemperatureValue() {
        return markerValue(MeasurementValueType.AVERAGE);
    }


    /**
     * A read-write flag whose Boolean is boxed from, and unboxed to, the native primitive.
     */
    public Property<Boolean> markersActive() {
        return new PropertyNonsubscribable<Boolean>() {
            @Override
            public Boolean getSync() {
                return markersActiveGetSync(RemoteRectangle.this, id);
            }

            @Override
            public void set(Boolean value, OnCompletion completion, OnRemoteError errorReceiver) {
                // Unboxing value means a null Boolean throws NullPointerException here, before the
                // native call.
                markersActiveSet(RemoteRectangle.this, value, completion, errorReceiver, id);
            }

            @Override
            public ErrorCode setSync(Boolean value) {
                // Unboxes the same way as set and returns the native ErrorCode as it is.
                return markersActiveSetSync(RemoteRectangle.this, value, id);
            }

            @Override
            public void get(OnReceived<Boolean> receiver, OnRemoteError errorReceiver) {
                markersActiveGet(RemoteRectangle.this, receiver, errorReceiver, id);
            }

            @Override
            public boolean isAvailable() {
                return markersActiveIsAvailable(RemoteRectangle.this, id);
            }
        };
    }

    /**
     * Read-write access to the rectangle's geometry; Rectangle objects go to and from native code
     * without conversion.
     */
    public Property<Rectangle> shape() {
        return new PropertyNonsubscribable<Rectangle>() {
            @Override
            public Rectangle getSync() {
                return shapeGetSync(RemoteRectangle.this, id);
            }

            @Override
            public void set(Rectangle value, OnCompletion completion, OnRemoteError errorReceiver) {
                shapeSet(RemoteRectangle.this, value, completion, errorReceiver, id);
            }

            @Override
            public ErrorCode setSync(Rectangle value) {
                return shapeSetSync(RemoteRectangle.this, value, id);
            }

            @Override
            public void get(OnReceived<Rectangle> receiver, OnRemoteError errorReceiver) {
                shapeGet(RemoteRectangle.this, receiver, errorReceiver, id);
            }

            @Override
            public boolean isAvailable() {
                return shapeIsAvailable(RemoteRectangle.this, id);
            }
        };
    }

    /**
     * With the constructor private, no code outside this class can call new RemoteRectangle().
     */
    private RemoteRectangle() { }

    @Override
    public RemoteMeasurementType getType() {
        // A fixed tag for this subclass; RemoteLine returns LINE for the same call.
        return RemoteMeasurementType.RECTANGLE;
    }
}

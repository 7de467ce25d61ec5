/*
 * Exposes remote measurement shapes (spots, circles, lines and rectangles) as command and property
 * objects whose calls all end in private native methods on this controller. Each public accessor
 * builds a new anonymous object that captures this controller and forwards to a public static
 * helper, which takes the controller as thiz and calls the matching native method. Every operation
 * comes in three forms: a callback form that takes OnReceived and OnRemoteError and returns void,
 * a synchronous form that returns the result, and an availability check. Shapes are added through
 * commands, read back through read-only properties, and removed either singly by type and id or
 * all at once.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.image.Point;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.live.Camera;

import java.util.ArrayList;

public final class MeasurementsController {
    private Camera mCamera;

    /**
     * The constructor is private, so code outside this class cannot create a controller with new.
     * An instance has to come from something that can bypass it, such as JNI or reflection.
     */
    private MeasurementsController(){}

    /**
     * Every native method is an instance method, so the native side receives the controller it is
     * called on. Because they are private, the static helpers below are the only route to them
     * from outside this class.
     */
    private native boolean nativeRemoveIsAvailable();
    private native void nativeSpotsGet(OnReceived<ArrayList<RemoteSpot>> onReceived, OnRemoteError onError);
    private native ArrayList<RemoteSpot> nativeSpotsGetSync();
    private native boolean nativeSpotsIsAvailable();
    /**
     * Callback forms take the two callbacks first and the shape arguments after them. The
     * synchronous twin below takes only the arguments and returns the new shape directly.
     */
    private native void nativeAddCircleExecute(OnReceived<RemoteCircle> onReceived, OnRemoteError onError, Point point, int radius);
    private native RemoteCircle nativeAddCircleExecuteSync(Point point, int radius);
    private native boolean nativeAddCircleIsAvailable();
    private native void nativeAddLineExecute(OnReceived<RemoteLine> onReceived, OnRemoteError onError, int length, boolean isHorizontal);
    private native RemoteLine nativeAddLineExecuteSync(int length, boolean isHorizontal);
    private native boolean nativeAddLineIsAvailable();
    private native void nativeAddRectangleExecute(OnReceived<RemoteRectangle> onReceived, OnRemoteError onError, Rectangle rect);
    private native RemoteRectangle nativeAddRectangleExecuteSync(Rectangle rect);
    private native boolean nativeAddRectangleIsAvailable();
    private native void nativeAddSpotExecute(OnReceived<RemoteSpot> onReceived, OnRemoteError onError, Point point);
    private native RemoteSpot nativeAddSpotExecuteSync(Point point);
    private native boolean nativeAddSpotIsAvailable();
    private native void nativeCirclesGet(OnReceived<ArrayList<RemoteCircle>> onReceived, OnRemoteError onError);
    private native ArrayList<RemoteCircle> nativeCirclesGetSync();
    private native boolean nativeCirclesIsAvailable();
    private native void nativeLinesGet(OnReceived<ArrayList<RemoteLine>> onReceived, OnRemoteError onError);
    private native ArrayList<RemoteLine> nativeLinesGetSync();
    private native boolean nativeLinesIsAvailable();
    private native void nativeRectanglesGet(OnReceived<ArrayList<RemoteRectangle>> onReceived, OnRemoteError onError);
    private native ArrayList<RemoteRectangle> nativeRectanglesGetSync();
    private native boolean nativeRectanglesIsAvailable();
    /**
     * Removal has no argument-free availability native of its own. Whether single removal is
     * available comes from nativeRemoveIsAvailable, declared at the top.
     */
    private native void nativeRemoveAllExecute(OnReceived<Void> onReceived, OnRemoteError onError);
    /**
     * The only value a Void can hold is null, so this call yields null or ends by throwing.
     */
    private native Void nativeRemoveAllExecuteSync();
    private native boolean nativeRemoveAllIsAvailable();
    /**
     * Removal is keyed by measurement type plus an integer id, not by a shape object. The remove()
     * command below splits a RemoteShape into these two values.
     */
    private native void nativeRemoveExecute(OnReceived<Void> onReceived, OnRemoteError onError, RemoteMeasurementType measurementType, int id);
    private native Void nativeRemoveExecuteSync(RemoteMeasurementType measurementType, int id);
    /**
     * The static helpers use raw OnReceived and ArrayList types. Passing them to the typed natives
     * is an unchecked conversion, so the element type is not checked at compile time on this path.
     * A null thiz throws NullPointerException before any native call.
     */
    public static boolean removeIsAvailable(MeasurementsController thiz) {
        return thiz.nativeRemoveIsAvailable();
    }
    public static void getSpots(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeSpotsGet(onReceived, onError);
    }
    /**
     * The raw ArrayList returned here is assigned back to ArrayList<RemoteSpot> by the spots()
     * property without a runtime check of its elements.
     */
    public static ArrayList getSpotsSync(MeasurementsController thiz) {
        return thiz.nativeSpotsGetSync();
    }
    public static boolean spotsIsAvailable(MeasurementsController thiz) {
        return thiz.nativeSpotsIsAvailable();
    }
    public static void addCircleExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError, Point point, int radius) {
        thiz.nativeAddCircleExecute(onReceived, onError, point, radius);
    }
    public static RemoteCircle addCircleExecuteSync(MeasurementsController thiz, Point point, int radius) {
        return thiz.nativeAddCircleExecuteSync(point, radius);
    }
    public static boolean addCircleIsAvailable(MeasurementsController thiz) {
        return thiz.nativeAddCircleIsAvailable();
    }
    /**
     * A line is described only by its length and an orientation flag, with no start point passed.
     */
    public static void addLineExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError, int length, boolean isHorizontal) {
        thiz.nativeAddLineExecute(onReceived, onError, length, isHorizontal);
    }
    public static RemoteLine addLineExecuteSync(MeasurementsController thiz, int length, boolean isHorizontal) {
        return thiz.nativeAddLineExecuteSync(length, isHorizontal);
    }
    public static boolean addLineIsAvailable(MeasurementsController thiz) {
        return thiz.nativeAddLineIsAvailable();
    }
    /**
     * The Rectangle reference is forwarded unchanged to the native method.
     */
    public static void addRectangleExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError, Rectangle rect) {
        thiz.nativeAddRectangleExecute(onReceived, onError, rect);
    }
    public static RemoteRectangle addRectangleExecuteSync(MeasurementsController thiz, Rectangle rect) {
        return thiz.nativeAddRectangleExecuteSync(rect);
    }
    public static boolean addRectangleIsAvailable(MeasurementsController thiz) {
        return thiz.nativeAddRectangleIsAvailable();
    }
    public static void addSpotExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError, Point point) {
        thiz.nativeAddSpotExecute(onReceived, onError, point);
    }
    public static RemoteSpot addSpotExecuteSync(MeasurementsController thiz, Point point) {
        return thiz.nativeAddSpotExecuteSync(point);
    }
    public static boolean addSpotIsAvailable(MeasurementsController thiz) {
        return thiz.nativeAddSpotIsAvailable();
    }
    public static void getCircles(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeCirclesGet(onReceived, onError);
    }
    public static ArrayList getCirclesSync(MeasurementsController thiz) {
        return thiz.nativeCirclesGetSync();
    }
    public static boolean circlesIsAvailable(MeasurementsController thiz) {
        return thiz.nativeCirclesIsAvailable();
    }
    public static void getLines(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeLinesGet(onReceived, onError);
    }
    public static ArrayList getLinesSync(MeasurementsController thiz) {
        return thiz.nativeLinesGetSync();
    }
    public static boolean linesIsAvailable(MeasurementsController thiz) {
        return thiz.nativeLinesIsAvailable();
    }
    public static void getRectangles(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeRectanglesGet(onReceived, onError);
    }
    public static ArrayList getRectanglesSync(MeasurementsController thiz) {
        return thiz.nativeRectanglesGetSync();
    }
    public static boolean rectanglesIsAvailable(MeasurementsController thiz) {
        return thiz.nativeRectanglesIsAvailable();
    }
    public static void removeAllExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError) {
        thiz.nativeRemoveAllExecute(onReceived, onError);
    }
    /**
     * Forwards the Void result of nativeRemoveAllExecuteSync, which can only be null.
     */
    public static Void removeAllExecuteSync(MeasurementsController thiz) {
        return thiz.nativeRemoveAllExecuteSync();
    }
    public static boolean removeAllIsAvailable(MeasurementsController thiz) {
        return thiz.nativeRemoveAllIsAvailable();
    }
    /**
     * The callback form of single removal. The measurement type and id arrive already separated by
     * remove().
     */
    public static void removeExecute(MeasurementsController thiz, OnReceived onReceived, OnRemoteError onError, RemoteMeasurementType measurementType, int id) {
        thiz.nativeRemoveExecute(onReceived, onError, measurementType, id);
    }
    public static Void removeExecuteSync(MeasurementsController thiz, RemoteMeasurementType measurementType, int id) {
        return thiz.nativeRemoveExecuteSync(measurementType, id);
    }


    /**
     * Each call returns a new command bound to this controller through
     * MeasurementsController.this. The Integer radius is unboxed to int when it is passed to
     * addCircleExecute, so a null radius throws NullPointerException before native code runs.
     */
    public final Command2Args<RemoteCircle, Point, Integer> addCircle() {
        return new Command2Args<RemoteCircle, Point, Integer>() {
            @Override
            public void execute(OnReceived<RemoteCircle> onReceived, OnRemoteError onError, Point point, Integer radius) {
                MeasurementsController.addCircleExecute(MeasurementsController.this, onReceived, onError, point, radius);
            }
            @Override
            public RemoteCircle executeSync(Point point, Integer radius) {
                return MeasurementsController.addCircleExecuteSync(MeasurementsController.this, point, radius);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.addCircleIsAvailable(MeasurementsController.this);
            }
        };
    }

    /**
     * Both parameters are boxed here but primitive in the helpers. A null length or a null
     * isHorizontal throws NullPointerException during unboxing, in both execute and executeSync.
     */
    public final Command2Args<RemoteLine, Integer, Boolean> addLine() {
        return new Command2Args<RemoteLine, Integer, Boolean>() {
            @Override
            public void execute(OnReceived<RemoteLine> onReceived, OnRemoteError onError, Integer length, Boolean isHorizontal) {
                MeasurementsController.addLineExecute(MeasurementsController.this, onReceived, onError, length, isHorizontal);
            }
            @Override
            public RemoteLine executeSync(Integer length, Boolean isHorizontal) {
                return MeasurementsController.addLineExecuteSync(MeasurementsController.this, length, isHorizontal);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.addLineIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Unlike addCircle and addLine, this takes a reference argument and no primitives, so a null
     * Rectangle is passed through rather than failing in Java.
     */
    public final Command1Arg<RemoteRectangle, Rectangle> addRectangle() {
        return new Command1Arg<RemoteRectangle, Rectangle>() {
            @Override
            public void execute(OnReceived<RemoteRectangle> onReceived, OnRemoteError onError, Rectangle rect) {
                MeasurementsController.addRectangleExecute(MeasurementsController.this, onReceived, onError, rect);
            }
            @Override
            public RemoteRectangle executeSync(Rectangle rect) {
                return MeasurementsController.addRectangleExecuteSync(MeasurementsController.this, rect);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.addRectangleIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Single-argument command for adding a spot. The Point is forwarded as is.
     */
    public final Command1Arg<RemoteSpot, Point> addSpot() {
        return new Command1Arg<RemoteSpot, Point>() {
            @Override
            public void execute(OnReceived<RemoteSpot> onReceived, OnRemoteError onError, Point point) {
                MeasurementsController.addSpotExecute(MeasurementsController.this, onReceived, onError, point);
            }
            @Override
            public RemoteSpot executeSync(Point point) {
                return MeasurementsController.addSpotExecuteSync(MeasurementsController.this, point);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.addSpotIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * The anonymous subclass is created through Property's public no-arg constructor, so its
     * native handle stays zero. Property's own get, getSync and isAvailable would throw
     * IllegalStateException, and these overrides route around that to the controller. set,
     * setSync, subscribe and unsubscribe throw UnsupportedOperationException from
     * PropertyNonsubscribableAndReadOnly.
     */
    public final Property<ArrayList<RemoteCircle>> circles() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<RemoteCircle>>() {
            @Override
            public ArrayList<RemoteCircle> getSync() {
                return MeasurementsController.getCirclesSync(MeasurementsController.this);
            }
            @Override
            public void get(OnReceived<ArrayList<RemoteCircle>> onReceived, OnRemoteError onError) {
                MeasurementsController.getCircles(MeasurementsController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.circlesIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Read-only line list. It follows the same pattern as circles(), reaching the controller's
     * line natives.
     */
    public final Property<ArrayList<RemoteLine>> lines() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<RemoteLine>>() {
            @Override
            public ArrayList<RemoteLine> getSync() {
                return MeasurementsController.getLinesSync(MeasurementsController.this);
            }
            @Override
            public void get(OnReceived<ArrayList<RemoteLine>> onReceived, OnRemoteError onError) {
                MeasurementsController.getLines(MeasurementsController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.linesIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Read-only rectangle list, built like circles() and lines().
     */
    public final Property<ArrayList<RemoteRectangle>> rectangles() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<RemoteRectangle>>() {
            @Override
            public ArrayList<RemoteRectangle> getSync() {
                return MeasurementsController.getRectanglesSync(MeasurementsController.this);
            }
            @Override
            public void get(OnReceived<ArrayList<RemoteRectangle>> onReceived, OnRemoteError onError) {
                MeasurementsController.getRectangles(MeasurementsController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.rectanglesIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * execute and executeSync read shape.getType() and shape.id before forwarding. A null shape
     * therefore throws NullPointerException in Java. For example, a shape whose id is 7 reaches
     * the native call as its getType() value and 7.
     */
    public final Command1Arg<Void, RemoteShape> remove() {
        return new Command1Arg<Void, RemoteShape>() {
            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onError, RemoteShape shape) {
                MeasurementsController.removeExecute(MeasurementsController.this, onReceived, onError, shape.getType(), shape.id);
            }
            @Override
            public Void executeSync(RemoteShape shape) {
                return MeasurementsController.removeExecuteSync(MeasurementsController.this,  shape.getType(), shape.id);
            }
            @Override
            public boolean isAvailable() {
                // Availability for single removal uses nativeRemoveIsAvailable, independent of
                // which shape would be removed.
                return MeasurementsController.removeIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Takes no argument. The Void that executeSync returns is always null when it returns
     * normally.
     */
    public final Command<Void> removeAll() {
        return new Command<Void>() {
            @Override
            public Void executeSync() {
                return MeasurementsController.removeAllExecuteSync(MeasurementsController.this);
            }
            @Override
            public void execute(OnReceived<Void> onReceived, OnRemoteError onError) {
                MeasurementsController.removeAllExecute(MeasurementsController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.removeAllIsAvailable(MeasurementsController.this);
            }
        };
    }


    /**
     * Read-only spot list, built like the other shape properties. Each call creates a fresh
     * property object.
     */
    public final Property<ArrayList<RemoteSpot>> spots() {
        return new PropertyNonsubscribableAndReadOnly<ArrayList<RemoteSpot>>() {
            @Override
            public ArrayList<RemoteSpot> getSync() {
                return MeasurementsController.getSpotsSync(MeasurementsController.this);
            }
            @Override
            public void get(OnReceived<ArrayList<RemoteSpot>> onReceived, OnRemoteError onError) {
                MeasurementsController.getSpots(MeasurementsController.this, onReceived, onError);
            }
            @Override
            public boolean isAvailable() {
                return MeasurementsController.spotsIsAvailable(MeasurementsController.this);
            }
        };
    }


}

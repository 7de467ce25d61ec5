/*
 * Stand-in for the camera SDK's native core (the atlas_native library, which can't be had here).
 *
 * How it is joined: the Java layer (com.zentetor.thermalsdk, com.zentetor.welrera.sdk) keeps its
 * `native` declarations unchanged. Under Robolectric (the tests and the app's start command) these
 * two packages are listed as instrumentedPackages in robolectric.properties: Robolectric then turns
 * each native method into an ordinary one that returns its type's default value (0, false, null),
 * and System.loadLibrary becomes a no-op, so the library loading and every unanswered native call
 * are harmless. The native calls that the app's jobs need answered (init, discovery of a simulated
 * camera, connect and stream frames, remote properties like battery, calibration, palette and
 * temperature ranges) get their answers from the Shadow* classes of this package, registered under
 * `shadows` in the same file. This class holds the stand-in core's state: its object handles, the
 * scanners, connectors and error categories the Java layer registers, and the simulated camera.
 */
package atlasnative;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeCore {

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private NativeCore() {
    }

    /** Keeps an object of the core and returns the handle the Java layer holds for it. */
    public static long put(Object object) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    /** A fresh handle for a native object that keeps no state here. */
    public static long handle() {
        return nextHandle.getAndIncrement();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    public static void remove(long handle) {
        objects.remove(handle);
    }

    // The native core builds Java objects through their private constructors and fills their
    // private fields, as JNI does.

    public static <T> T construct(Class<T> type, Class<?>[] parameterTypes, Object... arguments) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't build " + type.getName(), e);
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't set " + name, e);
        }
    }

    public static Object getField(Object target, String name) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't read " + name, e);
        }
    }

    public static Object call(Object target, String name) {
        try {
            Method method = target.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't call " + name, e);
        }
    }

    public static Object call(Object target, String name, Class<?>[] parameterTypes, Object... arguments) {
        try {
            Method method = target.getClass().getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't call " + name, e);
        }
    }

    public static Object callStatic(Class<?> type, String name, Class<?>[] parameterTypes, Object... arguments) {
        try {
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in core can't call " + name, e);
        }
    }

    /**
     * The core of a new process of the app: scans and streams that an earlier one left running end
     * (tests run one app after another in the same JVM).
     */
    public static void reset() {
        ShadowDiscoveryFactory.nativeStopAll(0);
        for (Object object : objects.values()) {
            if (object instanceof SimulatedStream) {
                ((SimulatedStream) object).stop();
            }
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

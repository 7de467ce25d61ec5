/*
 * Gives typed access to a resource tree addressed by string paths, with every operation forwarded
 * to a native method along with the handle fixed at construction. Writes, creates, reads and
 * subscriptions pick a native variant by value type, and only String, Integer, Double and Boolean
 * are handled. Unsupported types on writes, creates and subscriptions come back as an
 * UNSUPPORTED_RESOURCE_TYPE error code from ResTreeErrorCategory, while get throws instead.
 * Subscriptions are registered per path and can be removed singly or all at once.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

import java.util.Arrays;
import java.util.List;

final class ResTreeController {
    /**
     * Opaque handle passed as the first argument to every native call; it is final, so one
     * controller always talks to the same native instance.
     */
    private final long cameraInstanceAddr;

    /**
     * Private, so only this class can create a controller with new; the handle cannot be changed
     * afterwards.
     */
    private ResTreeController(long cameraInstanceAddr) {
        this.cameraInstanceAddr = cameraInstanceAddr;
    }

    /**
     * Picks the native create variant from the runtime class of value, for example an Integer 5
     * goes to the int variant and is unboxed to 5. A Long, Float or any other class falls to the
     * final branch and yields an error code rather than an exception.
     */
    public <T> ErrorCode createResource(String path, T value) {
        ErrorCode errorCode;
        // A null value fails every instanceof test, so it gets UNSUPPORTED_RESOURCE_TYPE and no
        // native call is made.
        if (value instanceof String) {
            errorCode = nativeResTreeCreateResourceString(cameraInstanceAddr, path, (String) value);
        }
        else if (value instanceof Integer) {
            errorCode = nativeResTreeCreateResourceInt(cameraInstanceAddr, path, (Integer) value);
        }
        else if (value instanceof Double) {
            errorCode = nativeResTreeCreateResourceDouble(cameraInstanceAddr, path, (Double) value);
        }
        else if (value instanceof Boolean) {
            errorCode = nativeResTreeCreateResourceBool(cameraInstanceAddr, path, (Boolean) value);
        }
        else {
            errorCode = ResTreeErrorCategory.createErrorCode(ResTreeErrorCategory.Errc.UNSUPPORTED_RESOURCE_TYPE);
        }

        return errorCode;
    }

    /**
     * The branch is chosen by comparing type against each exact boxed class, so the unchecked cast
     * to T matches the returned object. Primitive classes such as int.class are not equal to
     * Integer.class and end in the exception. Native primitives are boxed before casting.
     */
    public <T> T get(Class<T> type, String path) {
        if (type == String.class) {
            return (T) nativeResTreeGetString(cameraInstanceAddr, path);
        } else if (type == Integer.class) {
            return (T) (Integer) nativeResTreeGetInt(cameraInstanceAddr, path);
        } else if (type == Double.class) {
            return (T) (Double) nativeResTreeGetDouble(cameraInstanceAddr, path);
        } else if (type == Boolean.class) {
            return (T) (Boolean) nativeResTreeGetBool(cameraInstanceAddr, path);
        } else {
            // Unlike set, createResource and subscribe, an unsupported type throws here. A null
            // type also reaches this line, where type.getSimpleName() throws NullPointerException.
            throw new IllegalArgumentException("Unsupported resource type: " + type.getSimpleName());
        }
    }

    public boolean resTreeEntryExists(String path) {
        return nativeResTreeEntryExists(cameraInstanceAddr, path);
    }

    public boolean resTreeHasChildren(String path) {
        return nativeResTreeHasChildren(cameraInstanceAddr, path);
    }

    public boolean resTreeIsStringUnicode(String path) {
        return nativeResTreeIsStringUnicode(cameraInstanceAddr, path);
    }

    /**
     * Arrays.asList wraps the native array in a fixed-size list, so calling add or remove on the
     * result throws UnsupportedOperationException.
     */
    public List<String> resTreeReadChildren(String path) {
        return Arrays.asList(nativeResTreeReadChildren(cameraInstanceAddr, path));
    }

    /**
     * Same dispatch as createResource but writes an existing entry; null or unsupported value
     * classes return UNSUPPORTED_RESOURCE_TYPE without calling native code.
     */
    public <T> ErrorCode set(String path, T value) {
        ErrorCode errorCode;
        if (value instanceof String) {
            errorCode = nativeResTreeSetString(cameraInstanceAddr, path, (String) value);
        }
        else if (value instanceof Integer) {
            errorCode = nativeResTreeSetInt(cameraInstanceAddr, path, (Integer) value);
        }
        else if (value instanceof Double) {
            errorCode = nativeResTreeSetDouble(cameraInstanceAddr, path, (Double) value);
        }
        else if (value instanceof Boolean) {
            errorCode = nativeResTreeSetBool(cameraInstanceAddr, path, (Boolean) value);
        }
        else {
            errorCode = ResTreeErrorCategory.createErrorCode(ResTreeErrorCategory.Errc.UNSUPPORTED_RESOURCE_TYPE);
        }

        return errorCode;
    }

    /**
     * Dispatch uses the requested class rather than a value, since no value exists yet. The
     * listener receives values of type T from the matching native variant.
     */
    public <T> ErrorCode subscribe(Class<T> type, String path, final OnReceived<T> onReceived) {
        ErrorCode errorCode;
        if (type == String.class) {
            // The raw cast is needed because T is not known to be String at compile time; the
            // branch test guarantees the listener's element type matches.
            errorCode = nativeResTreeSubscribeString(cameraInstanceAddr, path, (OnReceived) onReceived);
        } else if (type == Integer.class) {
            errorCode = nativeResTreeSubscribeInt(cameraInstanceAddr, path, (OnReceived) onReceived);
        } else if (type == Double.class) {
            errorCode = nativeResTreeSubscribeDouble(cameraInstanceAddr, path, (OnReceived) onReceived);
        } else if (type == Boolean.class) {
            errorCode = nativeResTreeSubscribeBool(cameraInstanceAddr, path, (OnReceived) onReceived);
        } else {
            errorCode = ResTreeErrorCategory.createErrorCode(ResTreeErrorCategory.Errc.UNSUPPORTED_RESOURCE_TYPE);
        }
        return errorCode;
    }

    /**
     * Removes the subscription for one path; unsubscribeAll removes every subscription held by
     * this handle in a single native call.
     */
    public void unsubscribe(String path) {
        nativeResTreeUnsubscribe(cameraInstanceAddr, path);
    }

    public void unsubscribeAll() {
        nativeResTreeUnsubscribeAll(cameraInstanceAddr);
    }

    /**
     * The get and set natives are static, while the others are instance methods, but every one of
     * them receives the handle explicitly instead of reading it from the object.
     */
    private static native boolean nativeResTreeGetBool(long cameraInstanceAddr, String path);

    private static native double nativeResTreeGetDouble(long cameraInstanceAddr, String path);

    private static native int nativeResTreeGetInt(long cameraInstanceAddr, String path);

    private static native String nativeResTreeGetString(long cameraInstanceAddr, String path);

    private static native ErrorCode nativeResTreeSetBool(long cameraInstanceAddr, String path, boolean value);

    private static native ErrorCode nativeResTreeSetDouble(long cameraInstanceAddr, String path, double value);

    private static native ErrorCode nativeResTreeSetInt(long cameraInstanceAddr, String path, int value);

    private static native ErrorCode nativeResTreeSetString(long cameraInstanceAddr, String path, String value);

    private native boolean nativeResTreeEntryExists(long cameraInstanceAddr, String path);

    private native boolean nativeResTreeHasChildren(long cameraInstanceAddr, String path);

    private native boolean nativeResTreeIsStringUnicode(long cameraInstanceAddr, String path);

    private native ErrorCode nativeResTreeSubscribeBool(long cameraInstanceAddr, String path, OnReceived<Boolean> onReceived);

    private native ErrorCode nativeResTreeSubscribeDouble(long cameraInstanceAddr, String path, OnReceived<Double> onReceived);

    private native ErrorCode nativeResTreeSubscribeInt(long cameraInstanceAddr, String path, OnReceived<Integer> onReceived);

    private native ErrorCode nativeResTreeSubscribeString(long cameraInstanceAddr, String path, OnReceived<String> onReceived);

    private native ErrorCode nativeResTreeCreateResourceBool(long cameraInstanceAddr, String path, boolean value);

    private native ErrorCode nativeResTreeCreateResourceDouble(long cameraInstanceAddr, String path, double value);

    private native ErrorCode nativeResTreeCreateResourceInt(long cameraInstanceAddr, String path, int value);

    private native ErrorCode nativeResTreeCreateResourceString(long cameraInstanceAddr, String path, String value);

    private native String[] nativeResTreeReadChildren(long cameraInstanceAddr, String path);

    private native void nativeResTreeUnsubscribe(long cameraInstanceAddr, String path);

    private native void nativeResTreeUnsubscribeAll(long cameraInstanceAddr);
}

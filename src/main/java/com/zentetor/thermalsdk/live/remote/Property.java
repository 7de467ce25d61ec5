package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * A Property object is a ThermalSDK client's bridge to/from an attribute of an IRSP/camera.
 * <p>
 * A Property object can be used to read, write, and update the value an attribute in the
 * camera. A property can also be used to notify the client when its value has changed in the
 * camera. When a client expresses an interest in knowing when the value of a property
 * has changed in the camera, it is said to "subscribe" to that property.
 */
public class Property<T> {
    private static final String TAG = "Property";

    /**
     * Handle to the native property. A value of 0 means this instance was not created by native
     * code and cannot serve the base methods.
     */
    private long mNativeInstance;

    /**
     * Leaves the handle at 0, so subclasses built this way must override every method they use.
     */
    public Property() {
    }

    /*
     * Assert that a Property is a valid native property.
     * A valid native property is a property created and returned from a native method.
     * A native property has been given a non-zero native handle upon being
     *  instantiated in native code.
     */
    private void assertValidNativeProperty(String errorMsg) throws IllegalStateException {
        // Any Java-constructed instance fails here unless its subclass overrides the calling
        // method.
        if(mNativeInstance == 0) {
            throw new IllegalStateException(errorMsg);
        }
    }

    /*
     * Native private constructor.
     * Used only from native code where a Property instance is created.
     */
    private Property(long nativeInstance) {
        // The only place where a non-zero handle is set.
        mNativeInstance = nativeInstance;
    }

    @Override
    public void finalize() {
        // The handle is zeroed after deletion so that a repeated finalize does not free it twice.
        if(mNativeInstance != 0) {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0;
        }
    }
    private static native void nativeDelete(long hProperty);


    private native void getNative(OnReceived onReceived, OnRemoteError onError);
    private native Object getSyncNative();
    private native boolean isAvailableNative();
    private native void setNative(Object object, OnCompletion onCompletion, OnRemoteError onError);
    private native ErrorCode setSyncNative(Object object);
    private native ErrorCode subscribeNative(OnReceived onReceived);
    private native void unsubscribeNative();

    /**
     * Read a value from the IR camera.
     * The result of the read operation is returned in a callback parameter.
     *
     * @param onReceived Received callback.
     * @param onError    Remote error callback.
     */
    public void get(OnReceived<T> onReceived, OnRemoteError onError) {
        assertValidNativeProperty("Native Property invalid when calling get().");

        getNative(onReceived, onError);
    }

    /**
     * Read a value from the IR camera.
     * The result of the read operation is returned as the result of the method call.
     *
     * @return Result of getSync.
     */
    public T getSync() {
        assertValidNativeProperty("Native Property invalid when calling getSync().");

        // Unchecked cast: a value of the wrong type fails with ClassCastException where the caller
        // uses it, not here.
        return (T)getSyncNative();
    }

    /**
     * Check if service is available on the camera.
     *
     * @return True if available False otherwise.
     */
    public boolean isAvailable() {
        assertValidNativeProperty("Native Property invalid when calling isAvailable().");

        return isAvailableNative();
    }

    /**
     * Write a value to the IR camera.
     *
     * @param value Value to be written to the camera.
     * @param onCompletion Completion callback.
     * @param onError   Error callback.
     */
    public void set(T value, OnCompletion onCompletion, OnRemoteError onError) {
        assertValidNativeProperty("Native Property invalid when calling set().");

        setNative(value, onCompletion, onError);
    }

    /**
     * Write a value to the IR camera.
     *
     * @param value Value to be written to camera.
     * @return resulting error of the write.
     */
    public ErrorCode setSync(T value) {
        assertValidNativeProperty("Native Property invalid when calling setSync().");

        return setSyncNative(value);
    }

    /**
     * Subscribe for notifications of changes that happen in the IR camera.
     *
     * @param onReceived Received callback.
     * @return Result of subscription.
     */
    public ErrorCode subscribe(OnReceived<T> onReceived) {
        assertValidNativeProperty("Native Property invalid when calling subscribe().");

        return subscribeNative(onReceived);
    }

    /**
     * Turn off notifications of changes that occur in the IR camera.
     */
    public void unsubscribe() {
        assertValidNativeProperty("Native Property invalid when calling unsubscribe().");

        unsubscribeNative();
    }

}

package com.zentetor.thermalsdk.live.connectivity;

import com.zentetor.thermalsdk.live.CommunicationInterface;

/**
 * The ConnectorFactory is a singleton that produces Connectors from native code and registers
 * external Java implementations of Connector.
 */
public final class ConnectorFactory {
    // The single instance of this class
    private static ConnectorFactory mInstance = null;
    // Points to the native ConnectorFactory instance
    final private long mNativeInstance;

    /**
     * Fetches the native factory handle once; every create() and register() call passes this same
     * handle back to native code.
     */
    private ConnectorFactory() {
        mNativeInstance = getNativeInstance();
    }

    /**
     * Retrieves the single instance of this class.
     */
    public static synchronized ConnectorFactory getInstance() {
        // Creation happens under the class lock, so concurrent first calls still build one factory
        // and fetch one native handle.
        if (mInstance == null) {
            mInstance = new ConnectorFactory();
        }
        return mInstance;
    }

    /**
     * Handed to native code by register() together with its CommunicationInterface, so that
     * interface can produce a Java-implemented Connector.
     */
    public interface ConnectorCreator {
        Connector create();
    }

    private static native long getNativeInstance();
    private static native Connector createNative(long nativeInstance, CommunicationInterface comInterface);
    private static native void registerNative(long nativeInstance, CommunicationInterface comInterface, ConnectorCreator creator);

    /**
     * Creates a new connection from this factory
     *
     * @param comInterface The connection type to produce
     * @return A new connection to a camera.
     */
    @SuppressWarnings("unused")
    public Connector create(CommunicationInterface comInterface) {
        // The native factory builds the Connector for this interface type.
        return createNative(mNativeInstance, comInterface);
    }

    /**
     * Adds connector for CommunicationInterface in factory.
     *
     * @param comInterface The connection type the creator is registered for
     * @param creator Creates the external Connector
     */
    @SuppressWarnings("unused")
    public void register(CommunicationInterface comInterface, ConnectorCreator creator) {
        registerNative(mNativeInstance, comInterface, creator);
    }
}

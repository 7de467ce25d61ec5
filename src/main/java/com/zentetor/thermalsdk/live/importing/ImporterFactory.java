package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CommunicationInterface;

/**
 * Factory used to create instances of class {@link Importer}.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public final class ImporterFactory {
    /**
     * Created lazily by getInstance. Only read and written inside that static synchronized method,
     * so the class lock guards it.
     */
    private static ImporterFactory mInstance = null;
    /**
     * Fetched once in the constructor and passed to every native call. Final, so the singleton
     * never switches to another native factory.
     */
    private final long mNativeInstance;

    /**
     * Creates an instance of class {@link Importer}.
     * @param camera instance of {@link Camera} this instance of {@link Importer} can import from.
     * @return New instance of the class.
     */
    public Importer create(Camera camera) {
        // Each call goes to native code with the shared handle; nothing is cached on the Java
        // side.
        return createNative(mNativeInstance, camera);
    }

    /**
     * Private, so getInstance is the only way to obtain a factory and its native handle.
     */
    private ImporterFactory() {
        mNativeInstance = getNativeInstance();
    }

    /**
     * Gets an instance of {@link ImporterFactory}.
     * The instance is a singleton. It is not possible to create instances of this class.
     * @return instance of {@link ImporterFactory}
     */
    public static synchronized ImporterFactory getInstance() {
        // The check and the creation both run under the class lock. Concurrent first calls
        // therefore share one instance and one native handle.
        if (mInstance == null) {
            mInstance = new ImporterFactory();
        }
        return mInstance;
    }

    /**
     * Internal private function used to register creators of instances implementing
     * interface {@link ImporterFactory.ImporterCreator ImporterCreator}
     * @param nativeInstance handle to the native ImporterFactory
     * @param communicationInterface specifies for which communication interface the Importer will be
     *                               constructed
     * @param creator the class to construct when a new instance of {@link Importer} is requested
     */
    private static native void registerNative(long nativeInstance,
                                              CommunicationInterface communicationInterface,
                                              ImporterCreator creator);

    /**
     * Registers creators of type {@link ImporterCreator}.
     * @param communicationInterface specifies for which communication interface the
     *                               {@link ImporterCreator} will be registered
     * @param creator the class to register creator for
     */
    public void register(CommunicationInterface communicationInterface, ImporterCreator creator) {
        // The creator is handed to the native factory behind the shared handle, so it applies to
        // every later create through this singleton.
        registerNative(mNativeInstance, communicationInterface, creator);
    }

    /**
     * Returns the native instance created in the native code.
     * This is an internal method and normally no user code is required to use it directly.
     * @return handle to the native ImporterFactory
     */
    private static native long getNativeInstance();

    /**
     * Creates an instance of {@link Importer class}
     * @param nativeInstance handle to the native ImporterFactory
     * @param camera to which the Importer belongs
     */
    private static native Importer createNative(long nativeInstance,
                                                Camera camera);

    /**
     * This interface is required to be able to register creators for new communication interfaces.
     * Impelement this interface as a factory that can create instances of a specific implementation
     * of the class Importer for particular communication interface.
     */
    public interface ImporterCreator {
        /**
         * Takes no arguments. The Importer it returns is the one built for the communication
         * interface it was registered under.
         */
        Importer create();
    }
}

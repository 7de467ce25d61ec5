/*
 * Keeps a native-side mapping from communication interfaces to ways of making a CameraScanner.
 * register hands a ScannerCreator for an interface to native code, unregister passes the interface
 * back, and create asks the native side for a scanner for an interface. A single lazily built,
 * synchronized instance fetches the native handle once and shares it across all calls.
 */
package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.live.CommunicationInterface;

/**
 * Access point to creating communication interface specific CameraScanners
 */
public final class ScannerFactory
{
    private static ScannerFactory mInstance;
    /**
     * Obtained from getNativeInstance rather than created here, and never released by this class,
     * which has no finalize.
     */
    private final long mNativeInstance;

    private ScannerFactory()
    {
        mNativeInstance = getNativeInstance();
    }

    /**
     * Being synchronized ensures that concurrent first calls build only one instance.
     */
    public static synchronized ScannerFactory getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new ScannerFactory();

        }
        return mInstance;
    }

    /**
     * Callback handed to native code through register; its create method supplies a scanner on
     * request.
     */
    public interface ScannerCreator
    {
        CameraScanner create();
    }

    public void register(CommunicationInterface aCommunicationInterface, ScannerCreator aScannerCreator)
    {
        registerNative(mNativeInstance, aCommunicationInterface, aScannerCreator);
    }

    public void unregister(CommunicationInterface aCommunicationInterface)
    {
        unregisterNative(mNativeInstance, aCommunicationInterface);
    }

    public CameraScanner create(CommunicationInterface aCommunicationInterface)
    {
        return createNative(mNativeInstance, aCommunicationInterface);
    }

    private static native long getNativeInstance();
    private static native void registerNative(long aNativeInstance, CommunicationInterface aCommunicationInterface, ScannerCreator aScannerCreator);
    private static native void unregisterNative(long aNativeInstance, CommunicationInterface aCommunicationInterface);
    private static native CameraScanner createNative(long aNativeInstance, CommunicationInterface aCommunicationInterface);
}

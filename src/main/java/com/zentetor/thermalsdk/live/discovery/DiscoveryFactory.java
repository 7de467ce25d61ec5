/*
 * Serves as the shared entry point for scanning for cameras. getInstance lazily creates one object
 * that owns a native discovery instance. Every Discovery method checks that this handle is still
 * non-zero and then passes it to a static native method; scan also validates its arguments first.
 * Scan results reach the caller through the listener passed to scan, not through return values.
 * The handle is created when the object is built and released in finalize, after which every
 * public call throws NullPointerException.
 */
package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Discovery entry point for camera discovery.
 */
public final class DiscoveryFactory implements Discovery
{
    public static final String TAG = DiscoveryFactory.class.getSimpleName();
    public static final String START_SCAN_NULL_LISTENER_ERROR_MSG = "Not allowed to start a scan without a listener";
    public static final String START_SCAN_NULL_IF_ERROR_MSG = "Not allowed to start a scan without at least one interface to scan on";
    /**
     * Created during field initialization, so each instance gets its own native object; it is set
     * back to zero by finalize.
     */
    private long mNativeInstance = nativeCreate();
    /**
     * Lazily created instance returned by getInstance.
     */
    private static DiscoveryFactory mInstance;

    public static DiscoveryFactory getInstance()
    {
        // The first call creates the instance, and later calls return the same object.
        if(mInstance == null)
        {
            mInstance = new DiscoveryFactory();
        }
        return mInstance;
    }

    @Override
    public void finalize()
    {
        // Zeroing the handle after deletion stops a repeated finalize from releasing it twice, and
        // makes later calls fail with NullPointerException.
        if (mNativeInstance != 0)
        {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0;
        }
    }

    /**
     *  Scan for cameras on the given interfaces.
     *  The result will be posted on the given aDiscoveryEventListener
     *  in the various callbacks.
     */
    @Override
    public void scan(@NotNull DiscoveryEventListener aDiscoveryEventListener, @NotNull CommunicationInterface ... aInterfaces)
    {
        // Delegates with a null camera type, which the other overload forwards unchanged to the
        // native scan.
        scan(aDiscoveryEventListener, null, aInterfaces);
    }

    /**
     *  See {@link #scan(DiscoveryEventListener, CommunicationInterface...)}.
     *
     *  For more on different camera types see {@link com.zentetor.thermalsdk.live.CameraType}
     */
    @Override
    public void scan(@NotNull DiscoveryEventListener aDiscoveryEventListener, @Nullable CameraType aCameraType, @NotNull CommunicationInterface... aInterfaces)
    {
        if (aDiscoveryEventListener == null)
        {
            throw new IllegalArgumentException(START_SCAN_NULL_LISTENER_ERROR_MSG);
        }

        // A null array and an empty one, such as from calling scan(listener) with no interfaces,
        // are both rejected with the same message.
        if (aInterfaces == null)
        {
            throw new IllegalArgumentException(START_SCAN_NULL_IF_ERROR_MSG);
        }
        else if (aInterfaces.length <= 0)
        {
            throw new IllegalArgumentException(START_SCAN_NULL_IF_ERROR_MSG);
        }

        if (mNativeInstance == 0)
        {
            // A zero handle means finalize has already released the native object.
            throw new NullPointerException("Native instance pointer is null when calling scan");
        }

        ThermalLog.d(TAG, "Scan on interfaces: " + Arrays.toString(aInterfaces));
        nativeScan(mNativeInstance, aDiscoveryEventListener, aCameraType, aInterfaces);
    }


    
    /*
     * For the given interfaces stop the current ongoing discovery scan.
     */
    @Override
    public void stop(@NotNull CommunicationInterface ... aInterfaces)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling stop");
        // Unlike scan, this method does not check the interface array for null or empty before the
        // native call.
        nativeStop(mNativeInstance, aInterfaces);
    }

    /*
     * Check if there is an ongoing discovery scan
     */
    @Override
    public boolean isDiscovering()
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling isDiscovering");
        // Answers for all interfaces at once; the overload below asks about a single interface.
        return nativeIsScanningAnyInterface(mNativeInstance);
    }

    /*
     * Check if there is an ongoing discovery scan
     * on the given communication interface.
     */
    @Override
    public boolean isDiscovering(@NotNull CommunicationInterface aCommunicationInterface)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling isDiscovering");
        return nativeIsScanning(mNativeInstance, aCommunicationInterface);
    }
    
    /*
     * Stop any ongoing discovery scan.
     */
    @Override
    public void stop()
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling stop");
        nativeStopAll(mNativeInstance);
    }
    
    //-------------------------------------------------------------------------------------------------- Native methods
    private static native long nativeCreate();

    private static native void nativeDelete(long aNativeInstance);

    private static native void nativeScan(long aNativeInstance, DiscoveryEventListener aDiscoveryEventListener, CameraType aCameraType, CommunicationInterface[] aInterfaces);

    private static native void nativeStop(long aNativeInstance, CommunicationInterface[] aInterfaces);

    private static native void nativeStopAll(long aNativeInstance);

    private static native boolean nativeIsScanningAnyInterface(long aNativeInstance);

    private static native boolean nativeIsScanning(long aNativeInstance, CommunicationInterface aCommunicationInterface);
}

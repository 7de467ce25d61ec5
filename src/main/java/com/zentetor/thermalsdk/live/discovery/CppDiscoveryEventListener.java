/*
 * Adapts discovery callbacks to a native listener. Each DiscoveryEventListener method forwards its
 * arguments, together with the stored native handle, to a matching static native method, so events
 * arrive in the order the caller raises them. The handle is set once by the private constructor
 * and released in finalize.
 */
package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;

final class CppDiscoveryEventListener implements DiscoveryEventListener
{
    /**
     * Native handle for the listener; zero means it has been released.
     */
    private long mNativeInstance;

    private CppDiscoveryEventListener(long aNativeInstance)
    {
        mNativeInstance = aNativeInstance;
    }

    @Override
    public void finalize()
    {
        // Zeroing the handle after deleting it turns a repeated finalize call into a no-op, so the
        // handle is not released twice.
        if (mNativeInstance != 0)
        {
            nativeDelete(mNativeInstance);
            mNativeInstance = 0;
        }
    }

    //------------------------------------------------------------------------------------------- DiscoveryEventListener
    
    @Override
    public void onCameraFound(DiscoveredCamera aDiscoveredCamera)
    {
        // The camera is split into its identity and its details; the details are null when the
        // camera was built without them.
        nativeOnCameraFound(mNativeInstance, aDiscoveredCamera.getIdentity(), aDiscoveredCamera.getCameraDetails());
    }

    @Override
    public void onCameraLost(Identity aIdentity)
    {
        nativeOnCameraLost(mNativeInstance, aIdentity);
    }

    @Override
    public void onDiscoveryError(CommunicationInterface aCommunicationInterface, ErrorCode aErrorCode)
    {
        nativeOnDiscoveryError(mNativeInstance, aCommunicationInterface, aErrorCode);
    }

    @Override
    public void onDiscoveryFinished(CommunicationInterface aCommunicationInterface)
    {
        nativeOnDiscoveryFinished(mNativeInstance, aCommunicationInterface);
    }
    
    //-------------------------------------------------------------------------------------------------- Native methods
    
    private static native void nativeDelete(long aNativeInstance);

    private static native void nativeOnCameraFound(long aNativeInstance, Identity aIdentity, WirelessCameraDetails aWirelessCameraDetails);

    private static native void nativeOnCameraLost(long aNativeInstance, Identity aIdentity);

    private static native void nativeOnDiscoveryError(long aNativeInstance, CommunicationInterface aCommunicationInterface, ErrorCode aErrorCode);

    private static native void nativeOnDiscoveryFinished(long aNativeInstance, CommunicationInterface aCommunicationInterface);
}

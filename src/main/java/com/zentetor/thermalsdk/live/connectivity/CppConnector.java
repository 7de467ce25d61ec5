/*
 * Implements Connector by delegating every call to a native connector object addressed by a long
 * handle. Each operation checks the handle first and throws NullPointerException once it is zero,
 * which is the state after close. close, also reached from finalize, deletes the native object and
 * zeroes the handle, so an explicit close followed by finalization does not delete twice.
 * Listeners and outgoing byte arrays are handed straight to native code together with the handle.
 */
package com.zentetor.thermalsdk.live.connectivity;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.log.ThermalLog;

final class CppConnector implements Connector{
    private static final String TAG = "CppConnector";

    /**
     * Native connector handle; non-zero while the native object is alive, 0 after close.
     */
    private long mNativeInstance;

    private CppConnector(long instance) {
        mNativeInstance = instance;
    }

    private static native ErrorCode nativeConnect(long instance, Identity identity);
    private static native void nativeDisconnect(long instance);
    private static native void nativeDelete(long instance);
    private static native void nativeStartFrame(long instance);
    private static native void nativeStopFrame(long instance);
    private static native void nativeSetFrameDataReadListener(long instance, ChannelListener listener);
    private static native void nativeSetConfigurationReadListener(long instance, ChannelListener listener);
    private static native void nativeSendConfigData(long instance, byte[] data);
    private static native void nativeSetFileIOReadListener(long instance, ChannelListener listener);
    private static native void nativeSendFileIO(long instance, byte[] data);
    private static native void nativeSetExternalVisualDataReadListener(long instance, VisualChannelListener listener);
    private static native void nativeSetOnDisconnected(long instance, ConnectionStatusListener listener);

    @Override
    public ErrorCode connect(Identity identity) {
        // The handle is logged before the check, so a closed connector still logs 0 before
        // throwing.
        ThermalLog.d(TAG, "connect identity" + identity + " mNativeInstance:" + mNativeInstance);

        if(mNativeInstance != 0L) {
            // The result is the native ErrorCode as is, with no Java-side interpretation.
            return nativeConnect(mNativeInstance, identity);
        } else {
            throw new NullPointerException("Native instance pointer is null when connecting");
        }
    }

    @Override
    public void disconnect() {
        ThermalLog.d(TAG, "disconnect mNativeInstance:" + mNativeInstance);
        if(mNativeInstance != 0L) {
            nativeDisconnect(mNativeInstance);
        } else {
            throw new NullPointerException("Native instance pointer is null when disconnecting");
        }
    }

    /**
     * Relies on close being repeatable: if close was already called the handle is 0 and nothing is
     * deleted again.
     */
    @Override
    public void finalize() {
        close();
    }

    /**
     * Narrows the interface's throws Exception to no checked exception; repeated calls do nothing
     * after the first because the handle is zeroed.
     */
    @Override
    public void close() {
        ThermalLog.d(TAG, "close mNativeInstance:" + mNativeInstance);
        if(mNativeInstance != 0L) {
            nativeDelete(mNativeInstance);
            // Clearing the handle is what makes every other method throw from now on instead of
            // passing a freed pointer to native code.
            mNativeInstance = 0L;
        }
    }

    @Override
    public void startFrame() {
        // startFrame and stopFrame only forward the handle to native code; any stream they control
        // is handled there.
        if(mNativeInstance != 0L) {
            nativeStartFrame(mNativeInstance);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling startFrame");
        }
    }

    @Override
    public void stopFrame() {
        if(mNativeInstance != 0L) {
            nativeStopFrame(mNativeInstance);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling stopFrame");
        }
    }

    @Override
    public void setFrameDataReadListener(ChannelListener listener) {
        // The listener is passed to native code as is; this Java side does not check it for null.
        if(mNativeInstance != 0L) {
            nativeSetFrameDataReadListener(mNativeInstance, listener);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling setFrameDataReadListener");
        }
    }

    @Override
    public void setConfigurationReadListener(ChannelListener listener) {
        if(mNativeInstance != 0L) {
            nativeSetConfigurationReadListener(mNativeInstance, listener);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling setConfigurationReadListener");
        }
    }

    @Override
    public void sendConfigData(byte[] data) {
        if(mNativeInstance != 0L) {
            // The byte array goes to native code without any copy or length check here.
            nativeSendConfigData(mNativeInstance, data);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling sendConfigData");
        }
    }

    @Override
    public void setFileIOReadListener(ChannelListener listener) {
        if(mNativeInstance != 0L) {
            nativeSetFileIOReadListener(mNativeInstance, listener);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling setFileIOReadListener");
        }
    }

    @Override
    public void sendFileIO(byte[] data) {
        if(mNativeInstance != 0L) {
            nativeSendFileIO(mNativeInstance, data);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling sendFileIO");
        }
    }

    @Override
    public void setExternalVisualDataReadListener(VisualChannelListener listener) {
        if(mNativeInstance != 0L) {
            nativeSetExternalVisualDataReadListener(mNativeInstance, listener);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling setExternalVisualDataReadListener");
        }
    }

    @Override
    public void setOnDisconnected(ConnectionStatusListener listener) {
        if(mNativeInstance != 0L) {
            nativeSetOnDisconnected(mNativeInstance, listener);
        } else {
            throw new NullPointerException("Native instance pointer is null when calling setOnDisconnected");
        }
    }
}

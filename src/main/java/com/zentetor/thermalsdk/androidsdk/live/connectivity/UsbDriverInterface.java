/*
 * Declares the driver operations that the queued USB tasks call: opening the device connection,
 * connecting with a transport-layer callback, sending config or file IO bytes, starting and
 * stopping frames, closing, and reading or setting a UsbConnectionStatus. The connect, send and
 * frame calls report their outcome as an ErrorCode that @CheckResult asks callers to use.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import androidx.annotation.CheckResult;
import androidx.annotation.VisibleForTesting;

import com.zentetor.thermalsdk.ErrorCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface UsbDriverInterface {

    @VisibleForTesting
    enum UsbConnectionStatus {
        NOT_INIT,
        INITIALIZING,
        INITIALIZED,
        DATA_DISCONNECTED,
        DATA_CONNECTING,
        DATA_CONNECTED,
        BAD_STATE,
        DATA_DISCONNECTING
    }

    void close();

    @CheckResult
    ErrorCode connect(@NotNull UsbDevice usbDevice, @NotNull FLIRUsbDeviceConnection deviceConnection, @NotNull InternalUsbTransportLayerCallback usbAttachedTransportLayerCallback);

    UsbConnectionStatus getStatus(String code);

    /**
     * A null return makes ConnectTask report CANT_OPEN_USB_DEVICE.
     */
    @Nullable
    UsbDeviceConnection openConnection(@NotNull Context context, @NotNull UsbDevice usbDevice);

    @CheckResult
    ErrorCode sendConfigData(byte[] data);

    @CheckResult
    ErrorCode sendFileioData(byte[] data);

    @VisibleForTesting
    void setStatus(UsbConnectionStatus usbConnectionStatus);

    @CheckResult
    ErrorCode startFrames();

    @CheckResult
    ErrorCode stopFrames();
}

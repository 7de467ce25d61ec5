/*
 * Defines the work items that UsbHandler places on its UsbConnectorQueue, one subclass per message
 * type, each run as a Callable on the queue's worker thread. Each task records the connection id
 * it was created for. When it finally runs, it compares that id with the handler's current id
 * through UsbHandlerInformation; a mismatch means the handler has since been given a newer id, so
 * the task returns without touching the driver. Otherwise the task fetches the driver through the
 * same interface, makes its driver call and returns that call's ErrorCode as the Future's result.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.concurrent.Callable;

abstract class UsbDriverTask implements Callable<ErrorCode> {
    private static final String TAG = "UsbDriverTask";

    /**
     * Shared view of the handler's current id, context and driver, read when the task runs rather
     * than when it is built, so tasks see changes made while they waited in the queue.
     */
    final protected UsbHandler.UsbHandlerInformation usbHandlerInformation;
    final protected UsbConnectorQueue.MessageType type;

    /**
     * Id captured when the task was built; the checks below compare it but never update it.
     */
    protected final long connectionId;
    public UsbDriverTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, UsbConnectorQueue.MessageType type, long connectionId) {
        this.usbHandlerInformation = usbHandlerInformation;
        this.type = type;
        this.connectionId = connectionId;
    }

    /**
     * Example: a task built with id 1000 waits in the queue while UsbHandler.getInstance sets the
     * id to 1500; when it runs this returns false and the subclass returns early.
     */
    public boolean isCurrentConnectionId() {
        return usbHandlerInformation.currentConnectionId() == connectionId;
    }

    /**
     * Holds the identity to look up and the callback to give the driver; both are used only when
     * the task runs.
     */
    public static class ConnectTask extends UsbDriverTask {
        private final Identity identity;
        private final InternalUsbTransportLayerCallback internalUsbTransportLayerCallback;

        public ConnectTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, Identity identity, InternalUsbTransportLayerCallback internalUsbTransportLayerCallback, long connectionId) {
            super(usbHandlerInformation, UsbConnectorQueue.MessageType.CONNECT, connectionId);
            this.identity = identity;
            this.internalUsbTransportLayerCallback = internalUsbTransportLayerCallback;
        }

        @Override
        public ErrorCode call() {
            synchronized (this){
                if (!isCurrentConnectionId()) {
                    ThermalLog.w(TAG, "connect(), not the current connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE);
                }

                ErrorCode errorCode;
                // getUsbDriver reads the current id again, so an id change after the check above
                // shows up here as null.
                final UsbDriverInterface usbDriver = usbHandlerInformation.getUsbDriver(connectionId);
                if (usbDriver == null) {
                    ThermalLog.e(TAG, "connect(), unable to get usbdriver for connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }

                final Context context = usbHandlerInformation.getContext();
                // The context comes from the handler and is needed both to find the device and to
                // check permission below.
                if (context == null) {
                    ThermalLog.e(TAG, "connect(), context is not current:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }

                // Device lookup, permission check and opening run in that order; each failure
                // stops the chain with its own error code, and driver.connect is reached only with
                // a found, permitted and opened device.
                final UsbDevice usbDevice = ConnectionUtil.findDevice(identity, context);
                if (usbDevice == null) {
                    ThermalLog.e(TAG, "connect(), unable to connect, can't find a UsbDevice for identity:" + identity);
                    errorCode = UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                } else if (!ConnectionUtil.hasWelreRaPermission(identity, context)) {
                    ThermalLog.e(TAG, "connect(), no permissions");
                    errorCode = UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.USB_PERMISSIONS_NOT_GRANTED_FOR_DEVICE);
                } else {
                    final UsbDeviceConnection deviceConnection = usbDriver.openConnection(context, usbDevice);
                    if (deviceConnection == null) {
                        ThermalLog.e(TAG, "connect(), unable to open usb device");
                        errorCode = UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.CANT_OPEN_USB_DEVICE);
                    } else {

                        // The raw connection is wrapped before being handed to the driver together
                        // with the transport-layer callback; the driver's code becomes the task's
                        // result.
                        errorCode = usbDriver.connect(
                                usbDevice,
                                new FLIRUsbDeviceConnection(deviceConnection),
                                internalUsbTransportLayerCallback
                        );
                    }
                }

                return errorCode;
            }
        }
    }

    public static class DisconnectTask extends UsbDriverTask {

        public DisconnectTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, long connectionId) {
            super(usbHandlerInformation, UsbConnectorQueue.MessageType.DISCONNECT, connectionId);
        }

        @Override
        public ErrorCode call() throws Exception {
            synchronized (this) {
                // A stale id returns OK here rather than INVALID_USB_REFERENCE, matching
                // UsbHandler.disconnect, so callers waiting on a disconnect of a replaced id see
                // success.
                if (!isCurrentConnectionId()) {
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.OK);
                }
                UsbDriverInterface usbDriverInterface = usbHandlerInformation.getUsbDriver(connectionId);
                if (usbDriverInterface == null) {
                    ThermalLog.w(TAG, "disconnect unable to get usbdriver for connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }
                // close returns nothing, so this task reports OK whenever a driver was found.
                usbDriverInterface.close();

                return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.OK);

            }
        }
    }

    public static class SendConfigDataTask extends UsbDriverTask {
        /**
         * The array reference given to the constructor is kept as is and passed to sendConfigData
         * when the task runs, so changes made to it before then reach the driver.
         */
        private final byte[] data;

        public SendConfigDataTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, long connectionId, byte[] data) {
            super(usbHandlerInformation, UsbConnectorQueue.MessageType.SEND_CONFIG_DATA, connectionId);
            this.data = data;
        }


        @Override
        public ErrorCode call() throws Exception {
            synchronized (this) {
                if (!isCurrentConnectionId()) {
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE);
                }

                UsbDriverInterface usbDriverInterface = usbHandlerInformation.getUsbDriver(connectionId);
                if (usbDriverInterface == null) {
                    ThermalLog.w(TAG, "send config data, unable to get usbdriver for connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }
                return usbDriverInterface.sendConfigData(data);
            }
        }
    }

    /**
     * Same flow as SendConfigDataTask, ending in sendFileioData instead; a missing driver is
     * logged as an error here rather than a warning.
     */
    public static class SendFileIOTask extends UsbDriverTask {
        private final byte[] data;

        public SendFileIOTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, long connectionId, byte[] data) {
            super(usbHandlerInformation, UsbConnectorQueue.MessageType.SEND_FILE_IO, connectionId);
            this.data = data;
        }


        @Override
        public ErrorCode call() throws Exception {
            synchronized (this) {
                if (!isCurrentConnectionId()) {
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE);
                }

                UsbDriverInterface usbDriverInterface = usbHandlerInformation.getUsbDriver(connectionId);
                if (usbDriverInterface == null) {
                    ThermalLog.e(TAG, "send file IO, unable to get usbdriver for connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }
                return usbDriverInterface.sendFileioData(data);
            }
        }
    }


    /**
     * Serves both START_FRAME and STOP_FRAME; the type chosen at construction picks the driver
     * call in call().
     */
    public static class SendFrameTask extends UsbDriverTask {
        private final String function;

        public SendFrameTask(UsbHandler.UsbHandlerInformation usbHandlerInformation, UsbConnectorQueue.MessageType type, long connectionId) {
            super(usbHandlerInformation,type, connectionId);
            boolean isStart = type.equals(UsbConnectorQueue.MessageType.START_FRAME);
            boolean isStop = type.equals(UsbConnectorQueue.MessageType.STOP_FRAME);
            // Any other type is refused here with IllegalArgumentException, so a constructed task
            // always holds one of the two frame types, and function is only a log label,
            // "startFrame" or "stopFrame".
            if (isStart || isStop) {
                function = isStart?"startFrame":"stopFrame";
            } else {
                throw new IllegalArgumentException("invalid message type found for start/stop frame, " + type);
            }
        }

        @Override
        public ErrorCode call() throws Exception {
            synchronized (this) {
                if (!isCurrentConnectionId()) {
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE);
                }

                // Holds the result of either startFrames or stopFrames. If the default branch were
                // reached, null would be returned.
                ErrorCode frameResult = null;
                UsbDriverInterface usbDriverInterface = usbHandlerInformation.getUsbDriver(connectionId);
                if (usbDriverInterface == null) {
                    ThermalLog.e(TAG, function +", unable to get usbdriver for connection id:" + connectionId);
                    return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_PARAMETERS);
                }
                // Example: a task built with STOP_FRAME calls stopFrames and returns its code.
                switch (type) {
                    case STOP_FRAME:
                        frameResult = usbDriverInterface.stopFrames();
                        break;
                    case START_FRAME:
                        frameResult = usbDriverInterface.startFrames();
                        break;
                    default:
                        ThermalLog.e(TAG, function + "invalid type:" + type);
                        break;
                }
                return frameResult;
            }
        }


    }

}

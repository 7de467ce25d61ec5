/*
 * Manages a USB link to a device that exposes five endpoints: three IN endpoints read through
 * UsbRequests (configuration, file I/O, frame) and two OUT endpoints written with bulk transfers
 * (configuration, file I/O). An atomic state field drives the lifecycle: connect() claims
 * interfaces and binds endpoints (NOT_INIT to INITIALIZED), switches streams with SET_INTERFACE
 * control transfers, reaches DATA_CONNECTED and starts a polling thread. That thread waits for
 * completed requests and hands their bytes to the callback, tagged with the matching protocol. The
 * polling thread and the state-changing calls share the requests, buffers and expect-flags, and
 * guard them by locking configReadRequest; transfers on the connection lock on the connection
 * object. close() pauses the streams, releases interfaces, closes requests and the connection, and
 * returns to NOT_INIT.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import static com.zentetor.thermalsdk.androidsdk.live.connectivity.ProtocolType.CONFIGURATION;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.ProtocolType.FILE_IO;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.ProtocolType.FRAME;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbConnectorErrorCategory.createErrorCode;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.BAD_STATE;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.DATA_CONNECTED;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.DATA_CONNECTING;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.DATA_DISCONNECTED;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.DATA_DISCONNECTING;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.INITIALIZED;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.INITIALIZING;
import static com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbDriverInterface.UsbConnectionStatus.NOT_INIT;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.androidsdk.live.connectivity.UsbConnectorErrorCategory.Errc;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.Closeable;
import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A shared instance comes from getInstance(), while the test constructor builds separate ones; the
 * MagicNumber suppression covers the literal timeouts, join waits and retry limit used below.
 */
@SuppressWarnings("checkstyle:MagicNumber")
class UsbDriver implements Closeable, UsbDriverInterface {
    private static final String TAG = "UsbDriver";

    /**
     * Applies to each bulkTransfer call in sendData, so a send split into several chunks can take
     * up to 500 ms per chunk.
     */
    public static final int BULK_TRANSFER_TIMEOUT_MS = 500;

    /**
     * verifyEndPoints requires exactly this many distinct endpoint names in its map; it also sizes
     * that map and the claimed-interface list.
     */
    public static final int NUMBER_OF_USB_IF_EP = 5;

    /**
     * Endpoint IDs are matched against UsbEndpoint.getEndpointNumber(); read IDs only count for IN
     * endpoints and write IDs only for OUT endpoints.
     */
    static final int CONFIG_READ_ENDPOINT_ID = 1;

    static final int CONFIG_WRITE_ENDPOINT_ID = 2;

    static final int FILEIO_READ_ENDPOINT_ID = 3;

    static final int FILEIO_WRITE_ENDPOINT_ID = 4;

    static final int FRAME_READ_ENDPOINT_ID = 5;
    /**
     * Null until the first getInstance() call.
     */
    static UsbDriver usbDriver;
    private static final int CTRL_TRANSFER_TIMEOUT = 200;
    /**
     * Standard USB SET_INTERFACE request code; toggleCommunication uses it to pick alternate
     * setting 0 or 1 on an interface.
     */
    private static final int SET_INTERFACE = 0x0b;
    /**
     * Set by connect() or the test constructor and nulled by close(); its monitor serializes bulk
     * and control transfers.
     */
    private FLIRUsbDeviceConnection connection;
    /**
     * Interfaces claimed during init, kept so releaseInterface() can release exactly these on
     * close.
     */
    private ArrayList<UsbInterface> claimedInterfacesEndpoints = new ArrayList<>(NUMBER_OF_USB_IF_EP);
    /**
     * Replaced on every connect() call, even one that fails its parameter check; the polling
     * thread reads it when the thread starts.
     */
    private InternalUsbTransportLayerCallback internalUsbTransportLayerCallback;

    /**
     * Both write endpoints stay null until mapInterfaceEndpoint finds OUT endpoints 2 and 4;
     * sendDataToDevice rejects a send to a null endpoint with INVALID_PARAMETERS.
     */
    private UsbEndpoint configWriteEndpoint;
    private UsbEndpoint fileioWriteEndpoint = null;
    /**
     * The read requests are bound to their endpoints in mapInterfaceEndpoint; configReadRequest
     * also serves as the lock for all three requests and their buffers.
     */
    private UsbRequest frameReadRequest = new UsbRequest();
    private UsbRequest fileioReadRequest = new UsbRequest();
    private UsbRequest configReadRequest = new UsbRequest();
    private Thread pollingEndPointThread;
    /**
     * Written by toggleCommunication on caller threads and read by the polling thread to decide
     * whether to re-queue a finished frame or file read, hence volatile.
     */
    private volatile boolean expectFrameData = false;
    private volatile boolean expectFileData = false;
    /**
     * Each queue call passes the matching size as the request length: 4096 bytes for
     * configuration, 131072 for frames, 1048576 for file I/O.
     */
    private final int CONFIG_BUFFER_SIZE = 4096;
    private final int FRAME_BUFFER_SIZE = 1024 * 128;
    private final int FILE_BUFFER_SIZE = 1024 * 1024;
    private FLIRByteBuffer configBuffer = FLIRByteBuffer.allocate(CONFIG_BUFFER_SIZE);
    private FLIRByteBuffer frameBuffer = FLIRByteBuffer.allocate(FRAME_BUFFER_SIZE);
    private FLIRByteBuffer fileBuffer = FLIRByteBuffer.allocate(FILE_BUFFER_SIZE);
    /**
     * The polling loop reads this on each pass and stops as soon as it is no longer
     * DATA_CONNECTED.
     */
    private AtomicReference<UsbConnectionStatus> currentUsbConnectionStatus = new AtomicReference<>(NOT_INIT);

    /**
     * Leaves the connection null and the state NOT_INIT; connect() supplies the connection later.
     */
    public UsbDriver() {
    }

    /**
     * Walks straight to INITIALIZED without claiming interfaces or binding endpoints; since
     * connect() needs NOT_INIT, such an instance reaches the data states only through setStatus()
     * and setupUsb().
     */
    @VisibleForTesting
    public UsbDriver(@NonNull FLIRUsbDeviceConnection connection, @NonNull InternalUsbTransportLayerCallback internalUsbTransportLayerCallback) {
        verifyConnectionStatus(NOT_INIT, "during construction");
        setUsbConnectionStatus(INITIALIZING);
        setUsbConnectionStatus(INITIALIZED);


        this.internalUsbTransportLayerCallback = internalUsbTransportLayerCallback;
        this.connection = connection;
    }

    @Override
    public void setStatus(UsbConnectionStatus status) {
        currentUsbConnectionStatus.set(status);
    }

    /**
     * The returned name is the key in the endpoint map, so a second endpoint with the same number
     * overwrites the first entry instead of adding one.
     */
    private String getEpName(int id) {
        switch (id) {
            case CONFIG_WRITE_ENDPOINT_ID:
                return "CONFIG_WRITE_ENDPOINT_ID";

            case CONFIG_READ_ENDPOINT_ID:
                return "CONFIG_READ_ENDPOINT_ID";

            case FRAME_READ_ENDPOINT_ID:
                return "FRAME_READ_ENDPOINT_ID";

            case FILEIO_WRITE_ENDPOINT_ID:
                return "FILEIO_WRITE_ENDPOINT_ID";

            case FILEIO_READ_ENDPOINT_ID:
                return "FILEIO_READ_ENDPOINT_ID";

            default:
                return "unknown Endpoint id:" + id;
        }
    }

    /**
     * Exposed for tests; converts the fixed hex command text to bytes with ThermalLog.hexToByte.
     */
    @VisibleForTesting
    public static byte[] getInitCmd() {
        return ThermalLog.hexToByte("CC010000010000003E0000003203AB33");
    }

    /**
     * Returns the singleton UsbDriver instance, creating it on first use.
     *
     * @return the shared UsbDriver
     */
    public static UsbDriver getInstance() {
        if (usbDriver == null) {
            usbDriver = new UsbDriver();
        }

        return usbDriver;
    }

    @NonNull
    private static ErrorCode getReturnCodeOk() {
        return createErrorCode(Errc.OK);
    }

    @Nullable
    private static UsbManager getUsbManager(@NonNull Context context) {
        // getSystemService can return null, which openConnection turns into a null connection.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        if (usbManager == null) {
            ThermalLog.e(TAG, "getUsbManger(), can not get Android usb service");
        }
        return usbManager;
    }

    /**
     * Requires NOT_INIT. If endpoint setup fails, it returns with the state still INITIALIZING and
     * any claimed interfaces kept, and close() then releases them.
     */
    private ErrorCode init(@NonNull UsbDevice usbDevice) {
        ErrorCode errorCode = verifyConnectionStatus(NOT_INIT, "init(), unable to init, current state:" + currentUsbConnectionStatus);
        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "init(), can't initialize when current status is:" + currentUsbConnectionStatus);
            return errorCode;
        }

        setUsbConnectionStatus(INITIALIZING);

        errorCode = initInterfaceEndpoints(usbDevice);

        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "init(), unable to initInterfaceEndpoints, errorCode:" + errorCode);
            return errorCode;
        }

        setUsbConnectionStatus(INITIALIZED);
        return getReturnCodeOk();
    }

    private boolean isConnectionStatus(@NonNull UsbConnectionStatus usbConnectionStatus) {
        return currentUsbConnectionStatus.get().hashCode() == usbConnectionStatus.hashCode();
    }


    private static boolean isNotOk(@Nullable ErrorCode errorCode) {
        return !isOk(errorCode);
    }

    /**
     * A null error code is not equal to OK, so null counts as failure.
     */
    private static boolean isOk(@Nullable ErrorCode errorCode) {
        return getReturnCodeOk().equals(errorCode);
    }

    /**
     * For IN endpoints it records the boolean from UsbRequest.initialize(). OUT endpoints are
     * stored and recorded as true. Unknown numbers are only logged and never enter the map. For
     * example, endpoint 3 IN binds fileioReadRequest, but endpoint 3 OUT only logs a warning, so
     * the map ends short of five.
     */
    private void mapInterfaceEndpoint(UsbEndpoint usbEndpoint, HashMap<String, Boolean> endpoints) {
        if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            switch (usbEndpoint.getEndpointNumber()) {
                case FRAME_READ_ENDPOINT_ID:
                    endpoints.put(getEpName(FRAME_READ_ENDPOINT_ID), frameReadRequest.initialize(connection.get(), usbEndpoint));
                    break;

                case FILEIO_READ_ENDPOINT_ID:
                    endpoints.put(getEpName(FILEIO_READ_ENDPOINT_ID), fileioReadRequest.initialize(connection.get(), usbEndpoint));
                    break;

                case CONFIG_READ_ENDPOINT_ID:
                    endpoints.put(getEpName(CONFIG_READ_ENDPOINT_ID), configReadRequest.initialize(connection.get(), usbEndpoint));
                    break;
                default:
                    ThermalLog.w(TAG, "Unknown USB_DIR_IN Endpoint on device! EndpointNumber:" + usbEndpoint.getEndpointNumber());
                    break;
            }
        } else {
            switch (usbEndpoint.getEndpointNumber()) {
                case CONFIG_WRITE_ENDPOINT_ID:
                    configWriteEndpoint = usbEndpoint;
                    endpoints.put(getEpName(CONFIG_WRITE_ENDPOINT_ID), true);
                    break;

                case FILEIO_WRITE_ENDPOINT_ID:
                    endpoints.put(getEpName(FILEIO_WRITE_ENDPOINT_ID), true);
                    fileioWriteEndpoint = usbEndpoint;
                    break;
                default:
                    ThermalLog.w(TAG, "Unknown USB_DIR_OUT Endpoint on device! EndpointNumber:" + usbEndpoint.getEndpointNumber());
                    break;
            }
        }
    }

    /**
     * Only acts in the data states. Setting DATA_DISCONNECTING first makes the polling loop's
     * status check fail, so the thread stops queuing and returns. The wait is at most 1000 ms: if
     * the thread is still blocked in requestWait, join gives up and pause goes on. The state ends
     * DATA_DISCONNECTED even when a toggle below fails and sets BAD_STATE.
     */
    private void pause() {
        if (isConnectionStatus(DATA_CONNECTED) || isConnectionStatus(DATA_CONNECTING) || isConnectionStatus(BAD_STATE)) {
            setUsbConnectionStatus(DATA_DISCONNECTING);


            try {
                if (pollingEndPointThread != null) {
                    pollingEndPointThread.join(1000L);
                }
            } catch (InterruptedException e) {
                ThermalLog.e(TAG, "pause(), unable to join pollingEndPointThread, exception: " + e);
            }

            // Holding the request lock keeps the polling thread from re-queuing while streams are
            // switched off and the requests cancelled and cleared.
            synchronized (configReadRequest) {
                ErrorCode errorCode = toggleCommunication(FRAME, false);

                if (isNotOk(errorCode)) {
                    ThermalLog.e(TAG, "pause(), unable to turn off FRAME,error" + errorCode);
                }

                errorCode = toggleCommunication(FILE_IO, false);

                if (isNotOk(errorCode)) {
                    ThermalLog.e(TAG, "pause(), unable to turn off FRAME,error" + errorCode);
                }

                configReadRequest.cancel();
                configBuffer.clear();
                fileioReadRequest.cancel();
                frameReadRequest.cancel();
            }

            setUsbConnectionStatus(DATA_DISCONNECTED);
        }
    }

    /**
     * Emptying the list after releasing keeps a later close or connect from releasing the same
     * interfaces twice.
     */
    private void releaseInterface() {
        for (UsbInterface iface : claimedInterfacesEndpoints) {
            connection.releaseInterface(iface);
        }

        claimedInterfacesEndpoints.clear();
    }

    /**
     * Sends in chunks until length bytes are out. For example, with length 10000 and a first
     * transfer returning 8192, i becomes 8192 and the next call sends the remaining 1808 from that
     * offset. A result of 0 or less stops the loop with CANT_SEND_DATA, and bytes already sent are
     * not undone.
     */
    private ErrorCode sendData(UsbEndpoint usbEndpoint, byte[] data, int length) {
        ErrorCode errorCode = verifyConnectionStatus(DATA_CONNECTED, "during sendData()");

        if (isNotOk(errorCode)) {
            return errorCode;
        }

        boolean allTransfersCompleted = true;

        // Locking the connection keeps chunks from two senders from interleaving and keeps them
        // apart from SET_INTERFACE control transfers.
        synchronized (connection) {
            for (int i = 0; i < length; ) {
                int size = length - i;
                int result = connection.bulkTransfer(usbEndpoint, data, i, size, BULK_TRANSFER_TIMEOUT_MS);
                if (result > 0) {
                    i += result;
                } else {
                    allTransfersCompleted = false;
                    ThermalLog.e(TAG, "sendData(), Bulk Transfer Failed on Endpoint " + usbEndpoint.getEndpointNumber() + " offset:" + i + " lenght:" + length + " result:" + result + " data:" + ThermalLog.bytesToHex(data));
                    break;
                }
            }
        }

        if (allTransfersCompleted) {
            return getReturnCodeOk();
        }

        return createErrorCode(Errc.CANT_SEND_DATA);
    }

    /**
     * Only CONFIGURATION and FILE_IO have OUT endpoints; FRAME, or an unbound endpoint, leaves the
     * destination null, and the method returns INVALID_PARAMETERS without touching the device.
     */
    private ErrorCode sendDataToDevice(byte[] data, ProtocolType protocolType) {
        UsbEndpoint destinationEndpoint = null;
        switch (protocolType) {
            case CONFIGURATION:
                destinationEndpoint = configWriteEndpoint;
                break;
            case FILE_IO:
                destinationEndpoint = fileioWriteEndpoint;
                break;
            default:
                ThermalLog.e(TAG, "Attempted to send data on unsupported protocol!");
                break;
        }

        if (destinationEndpoint == null) {
            ThermalLog.e(TAG, "sendDataToDevice(), destination endpoint is null, can't send data");
            return createErrorCode(Errc.INVALID_PARAMETERS);
        }

        return sendData(destinationEndpoint, data, data.length);
    }

    private void setUsbConnectionStatus(UsbConnectionStatus usbState) {
        currentUsbConnectionStatus.set(usbState);
    }

    private ErrorCode startCommunication(ProtocolType protocolType) {
        return toggleCommunication(protocolType, true);

    }

    private ErrorCode stopCommunication(ProtocolType protocolType) {
        return toggleCommunication(protocolType, false);
    }

    /**
     * Sets the expect-flag. When enabling, it also clears the buffer and queues a read for the
     * whole buffer before the control transfer, so data that arrives right after the switch has a
     * request waiting. Disabling does not cancel a pending request; the polling thread just stops
     * re-queuing it. For example, startFrames() gives interface 2 with info 1, and
     * stopCommunication(FILE_IO) gives interface 1 with info 0.
     */
    private ErrorCode toggleCommunication(ProtocolType protocolType, boolean enable) {
        // Sent as wValue of SET_INTERFACE, i.e. the alternate setting: 1 switches the stream on, 0
        // switches it off.
        int info = 0;
        int interfaceNr = 1;

        switch (protocolType) {
            case FILE_IO:
                expectFileData = enable;
                // USB interface carrying file I/O data
                interfaceNr = 1;
                // Taken so the polling thread cannot clear or queue the same buffer at the same
                // moment.
                synchronized (configReadRequest) {
                    if (expectFileData) {
                        fileBuffer.clear();
                        fileioReadRequest.queue(fileBuffer.get(), FILE_BUFFER_SIZE);
                    }
                }

                break;
            case FRAME:
                expectFrameData = enable;
                // USB interface carrying frame data
                interfaceNr = 2;
                synchronized (configReadRequest) {
                    if (expectFrameData) {
                        frameBuffer.clear();
                        frameReadRequest.queue(frameBuffer.get(), FRAME_BUFFER_SIZE);
                    }
                }
                break;
            // The configuration channel has no switch and is always read, so this returns OK
            // without a transfer.
            case CONFIGURATION:
                ThermalLog.w(TAG, "toggleCommunication(), Configuration Protocol cannot be started or stopped.");
                return getReturnCodeOk();
            default:
                ThermalLog.e(TAG, "toggleCommunication(), unknown Protocol cannot be started or stopped, protocolType:" + protocolType);
                return getReturnCodeOk();
        }

        if (enable) {
            info = 1;
        }

        int result;

        synchronized (connection) {
            // request type 1: standard request addressed to an interface
            result = connection.controlTransfer(1, SET_INTERFACE, info, interfaceNr, null, 0, CTRL_TRANSFER_TIMEOUT);
        }

        // Android's controlTransfer returns a negative value on failure. The driver is then marked
        // BAD_STATE, which pause() and close() still handle.
        if (result < 0) {
            ThermalLog.e(TAG, "toggleCommunication(), failed to send info to interfaceNr: " + interfaceNr + " protocolType:" + protocolType + "result" + result);
            setUsbConnectionStatus(BAD_STATE);
            return createErrorCode(Errc.GENERAL_IO_ERROR);
        }

        return getReturnCodeOk();
    }

    /**
     * Compares by reference against the enum constant and logs the given details on a mismatch.
     */
    private ErrorCode verifyConnectionStatus(UsbConnectionStatus connectionStatus, String details) {
        if (currentUsbConnectionStatus.get() != connectionStatus) {
            ThermalLog.e(TAG, "verifyConnectionStatus(): unexpected usb state, expected:" + connectionStatus + " actual:" + currentUsbConnectionStatus + " " + details);
            return createErrorCode(Errc.INCORRECT_USB_STATE);
        }


        return getReturnCodeOk();
    }

    /**
     * An interface with no endpoints counts as success and is not recorded. force is false, so the
     * claim fails instead of detaching a kernel driver already bound to the interface. Only
     * successful claims go into the list.
     */
    @VisibleForTesting
    public ErrorCode claimInterface(UsbInterface iface) {
        if (iface.getEndpointCount() == 0) {
            return getReturnCodeOk();
        }

        if (!connection.claimInterface(iface, false)) {
            ThermalLog.e(TAG, "claimInterface(), Unable to claim interface " + iface.getName() + ", close connection and try again.");
            return createErrorCode(Errc.UNABLE_TO_CLAIM_INTERFACE);
        }

        claimedInterfacesEndpoints.add(iface);
        return getReturnCodeOk();
    }

    /**
     * Works in two steps: pause() moves a data state to DATA_DISCONNECTED, which the second block
     * then tears down. DATA_DISCONNECTING matches neither block, so the final check logs an error.
     * NOT_INIT passes through unchanged.
     */
    @Override
    public void close() {
        if (isConnectionStatus(DATA_CONNECTED) || isConnectionStatus(DATA_CONNECTING) || isConnectionStatus(BAD_STATE)) {
            pause();
        }

        if (isConnectionStatus(INITIALIZING) || isConnectionStatus(INITIALIZED) || isConnectionStatus(DATA_DISCONNECTED)) {
            releaseInterface();

            configReadRequest.close();
            fileioReadRequest.close();
            frameReadRequest.close();

            // A later connect() must supply a new connection, because this one is closed and
            // dropped.
            connection.close();
            connection = null;
            setUsbConnectionStatus(NOT_INIT);
        }

        ErrorCode errorState = verifyConnectionStatus(NOT_INIT, "invalid connection state during close()");

        if (isNotOk(errorState)) {
            ThermalLog.e(TAG, "<< close(), invalid state after close()");
        }

    }

    /**
     * If already DATA_CONNECTED it returns OK and ignores the new device and connection. Each
     * failure after the connection is stored calls close() so claimed interfaces are released and
     * the state returns to NOT_INIT. Only file I/O is started here; frames wait for startFrames().
     */
    @CheckResult
    @Override
    public ErrorCode connect(@NotNull UsbDevice usbDevice, @NotNull FLIRUsbDeviceConnection connection, @NotNull InternalUsbTransportLayerCallback internalUsbTransportLayerCallback) {
        ThermalLog.w(TAG, "connect device: " + usbDevice);
        this.internalUsbTransportLayerCallback = internalUsbTransportLayerCallback;

        if (usbDevice == null || connection == null) {
            ThermalLog.e(TAG, "connect(), invalid parameter, exiting, usb device was null:" + (usbDevice == null) + " usb connection was null:" + (connection == null));
            return createErrorCode(Errc.INVALID_PARAMETERS);
        }

        if (currentUsbConnectionStatus.get() == DATA_CONNECTED) {
            return getReturnCodeOk();
        }

        ErrorCode errorCode = verifyConnectionStatus(NOT_INIT, "invalid status before connect()");

        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "connect(), can't create a connection, current state is wrong:" + currentUsbConnectionStatus);
            return errorCode;
        }

        this.connection = connection;

        errorCode = init(usbDevice);

        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "connect(), unable to initialize usb interfaces, errorCode:" + errorCode);
            close();
            return errorCode;
        }

        errorCode = verifyConnectionStatus(INITIALIZED, "invalid status before connect()");

        if (isNotOk(errorCode)) {
            close();
            return errorCode;
        }

        setUsbConnectionStatus(DATA_CONNECTING);

        // Both streams are first set to alternate setting 0 so each starts from a known off state
        // before file I/O is enabled.
        errorCode = stopCommunication(FILE_IO);
        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "connect(), stopped FILE_IO communication, error code:" + errorCode);
            close();
            return errorCode;
        }

        errorCode = stopCommunication(FRAME);
        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "connect(), stopped FRAME communication, error code:" + errorCode);
            close();
            return errorCode;
        }

        errorCode = startCommunication(FILE_IO);

        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "connect(), start FILE IO failed, error code:" + errorCode);
            close();
            return errorCode;
        }

        // Must come before startPollEndpoints(), because the polling loop exits at once unless the
        // state is DATA_CONNECTED.
        setUsbConnectionStatus(DATA_CONNECTED);

        startPollEndpoints();

        // Checked again because the polling thread may already have set BAD_STATE, for example
        // after a requestWait exception.
        errorCode = verifyConnectionStatus(DATA_CONNECTED, "invalid status after connect()");

        if (isNotOk(errorCode)) {
            close();
            return errorCode;
        }

        return createErrorCode(Errc.OK);
    }

    @Override
    public UsbConnectionStatus getStatus(String s) {
        return currentUsbConnectionStatus.get();
    }

    /**
     * Claims every interface that has endpoints and maps all their endpoints into one shared map,
     * then checks the map. It stops at the first failed claim, and earlier claims stay in the list
     * for close() to release. For example, if the device exposes IN 1, OUT 2, IN 3 and OUT 4 but
     * no IN 5, the map has four keys and verifyEndPoints fails.
     */
    @VisibleForTesting
    public ErrorCode initInterfaceEndpoints(UsbDevice usbDevice) {
        int interfaceCount = usbDevice.getInterfaceCount();
        HashMap<String, Boolean> endpoints = new HashMap<>(NUMBER_OF_USB_IF_EP);

        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);

            if (usbInterface.getEndpointCount() == 0) {
                continue;
            }

            ErrorCode errorCode = claimInterface(usbInterface);

            if (isNotOk(errorCode)) {
                ThermalLog.e(TAG, "initInterfaceEndpoints(), unable to claim interface " + usbInterface.getName() + " errorCode:" + errorCode);
                return errorCode;
            }

            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                 mapInterfaceEndpoint(usbInterface.getEndpoint(j), endpoints);
            }
        }

        ErrorCode errorCode = verifyEndPoints(endpoints);

        if (isNotOk(errorCode)) {
            ThermalLog.e(TAG, "initInterfaceEndpoints(), unable to verify verifyEndPoints with endpoints:" + endpoints.toString());
            return errorCode;
        }

        return getReturnCodeOk();
    }

    /**
     * Opens the connection to the usb device.
     *
     * @param context   context used to get the usb service
     * @param usbDevice the device to open
     * @return The usb connection, null if unsuccessful
     */
    @SuppressWarnings("checkstyle:Regexp")
    @Nullable
    @Override
    public UsbDeviceConnection openConnection(@NotNull Context context, @NotNull UsbDevice usbDevice) {
        ThermalLog.w(TAG, "openConnection usbDevice: " + usbDevice);
        UsbManager usbManager = getUsbManager(context);

        if (usbManager == null) {
            ThermalLog.e(TAG, "openConnection(), can't get Android usb service");
            return null;
        }

        UsbDeviceConnection connection = usbManager.openDevice(usbDevice);

        if (connection == null) {
            ThermalLog.e(TAG, "openConnection(), can't open device:" + usbDevice);
        }

        return connection;
    }

    /**
     * Runs on the polling thread. It first queues the configuration read, then loops on
     * requestWait, matching the finished request by identity and re-queuing it. Any exception from
     * requestWait sets BAD_STATE, reports GENERAL_IO_ERROR and ends the thread. Consecutive null
     * results are counted, and any real completion resets the count.
     */
    @VisibleForTesting
    @WorkerThread
    public void pollEndpoints(InternalUsbTransportLayerCallback callback) {
        boolean keepRunning = true;
        int retries = 0;

        synchronized (configReadRequest) {
            configBuffer.clear();
            configReadRequest.queue(configBuffer.get(), CONFIG_BUFFER_SIZE);
        }

        while (isConnectionStatus(DATA_CONNECTED) && keepRunning) {
            UsbRequest finishedRequest = null;

            try {
                // Checked again just before blocking so a pause that started since the loop test
                // does not lead to a new wait.
                if (isConnectionStatus(DATA_CONNECTED)) {
                    finishedRequest = connection.requestWait();
                }
            } catch (BufferOverflowException | IllegalArgumentException e) {
                ThermalLog.e(TAG, "startPollEndpoints(), startPollEndpoints, requestWait got exceptions:" + e);
                setUsbConnectionStatus(BAD_STATE);
                callback.onError(createErrorCode(Errc.GENERAL_IO_ERROR));
                return;
            } catch (Exception e) {
                ThermalLog.e(TAG, "startPollEndpoints(), startPollEndpoints, requestWait got General exceptions:" + e);
                setUsbConnectionStatus(BAD_STATE);
                callback.onError(createErrorCode(Errc.GENERAL_IO_ERROR));
                return;
            }

            synchronized (configReadRequest) {
                // The state can change while requestWait blocks; if pause has begun, returning
                // here leaves the requests and buffers for pause to cancel and clear.
                if (!isConnectionStatus(DATA_CONNECTED)) {
                    return;
                }

                byte[] byteArray = new byte[0];


                if (finishedRequest == configReadRequest) {
                    byteArray = configBuffer.getData();

                    if (byteArray.length > 0) {
                        // Empty payloads are not forwarded to the callback.
                        callback.onDataReceived(byteArray, CONFIGURATION);
                    }

                    configBuffer.clear();

                    // The configuration read is re-queued every time, since that channel cannot be
                    // switched off.
                    configReadRequest.queue(configBuffer.get(), CONFIG_BUFFER_SIZE);

                    retries = 0;
                } else if (finishedRequest == frameReadRequest) {
                    byteArray = frameBuffer.getData();

                    if (byteArray.length > 0) {
                        callback.onDataReceived(byteArray, FRAME);
                    }

                    // Re-queued only while frames are expected, so after stopFrames() the last
                    // completed read is not replaced.
                    if (expectFrameData) {
                        frameReadRequest.queue(frameBuffer.get(), FRAME_BUFFER_SIZE);
                    }

                    frameBuffer.clear();

                    retries = 0;
                } else if (finishedRequest == fileioReadRequest) {
                    byteArray = fileBuffer.getData();

                    if (byteArray.length > 0) {
                        callback.onDataReceived(byteArray, FILE_IO);
                    }

                    fileBuffer.clear();

                    if (expectFileData) {
                        fileioReadRequest.queue(fileBuffer.get(), FILE_BUFFER_SIZE);
                    }

                    retries = 0;
                } else if (finishedRequest == null) {
                    ThermalLog.w(TAG, "startPollEndpoints(), null response from requestWait");
                    retries++;

                    // The error is raised on the 101st consecutive null result; setting
                    // keepRunning to false ends the loop after onError.
                    if (retries > 100) {
                        setUsbConnectionStatus(BAD_STATE);
                        keepRunning = false;
                        callback.onError(createErrorCode(Errc.INCORRECT_USB_STATE));
                    }
                } else {
                    ThermalLog.w(TAG, "startPollEndpoints(), unknown response from requestWait" + finishedRequest);
                }
            }
        }
    }

    @CheckResult
    @Override
    public ErrorCode sendConfigData(byte[] data) {
        // Checked here so the call fails before any endpoint lookup; sendData checks the same
        // state again.
        ErrorCode errorCode = verifyConnectionStatus(DATA_CONNECTED, " invalid connection state for sending config data");

        if (isNotOk(errorCode)) {
            return errorCode;
        }

        return sendDataToDevice(data, CONFIGURATION);
    }

    @CheckResult
    @Override
    public ErrorCode sendFileioData(byte[] data) {
        ErrorCode errorCode = verifyConnectionStatus(DATA_CONNECTED, " invalid connection state for sending file i/o data");

        if (isNotOk(errorCode)) {
            return errorCode;
        }

        return sendDataToDevice(data, FILE_IO);
    }

    @VisibleForTesting
    public void setupUsb(UsbRequest frameReadRequest, UsbRequest fileioReadRequest, UsbRequest configReadRequest, UsbEndpoint configWriteEndpoint, UsbEndpoint fileioWriteEndpoint) {
        this.frameReadRequest = frameReadRequest;
        this.fileioReadRequest = fileioReadRequest;
        this.configReadRequest = configReadRequest;
        this.configWriteEndpoint = configWriteEndpoint;
        this.fileioWriteEndpoint = fileioWriteEndpoint;
    }

    @Override
    @CheckResult
    public ErrorCode startFrames() {
        ErrorCode errorCode = verifyConnectionStatus(DATA_CONNECTED, "can't start frames in current connection state");

        if (isNotOk(errorCode)) {
            return errorCode;
        }

        return startCommunication(ProtocolType.FRAME);
    }

    @VisibleForTesting
    public void startPollEndpoints() {
        if (pollingEndPointThread != null) {
            try {
                pollingEndPointThread.join(1000);
            } catch (InterruptedException ie) {
                ThermalLog.e(TAG, "startPollEndpoints was not null, joining failed" + ie);
            }
        }

        pollingEndPointThread = new Thread(() -> pollEndpoints(internalUsbTransportLayerCallback));
        pollingEndPointThread.start();
    }

    @Override
    @CheckResult
    public ErrorCode stopFrames() {
        ErrorCode errorCode = verifyConnectionStatus(DATA_CONNECTED, "can't stop frames in current connection state");

        if (isNotOk(errorCode)) {
            return errorCode;
        }

        return stopCommunication(ProtocolType.FRAME);
    }

    @VisibleForTesting
    public ErrorCode verifyEndPoints(HashMap<String, Boolean> endpoints) {
        Collection<Boolean> statuses = endpoints.values();


        if (endpoints.values().isEmpty()) {
            ThermalLog.e(TAG, "verifyEndPoints(), didn't find any endpoints");
            return createErrorCode(Errc.UNABLE_TO_CLAIM_INTERFACE);
        }

        if (endpoints.values().size() != NUMBER_OF_USB_IF_EP) {
            ThermalLog.e(TAG, "verifyEndPoints(), didn't find some expected endpoints,status of endpoints:" + endpoints.toString());
            return createErrorCode(Errc.UNABLE_TO_CLAIM_INTERFACE);
        }

        Iterator<Boolean> usbConIterator = statuses.iterator();

        boolean status = true;
        while (usbConIterator.hasNext()) {
            status = usbConIterator.next();
            if (!status) {
                ThermalLog.e(TAG, "verifyEndPoints(), Unable to claim all expected USB interface endpoints: " + endpoints.toString());
                return createErrorCode(Errc.UNABLE_TO_CLAIM_INTERFACE);
            }
        }


        return getReturnCodeOk();
    }


}

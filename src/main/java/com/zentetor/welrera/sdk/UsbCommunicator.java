/*
 * Drives a USB device with one vendor and product ID over five bulk endpoints, numbered 1 to 5. A
 * single background thread reads three inbound streams (configuration, file I/O, frames) and hands
 * them to a Delegate. Configuration and file I/O data are written out with blocking bulk
 * transfers. The constructor validates the device, claims every interface and binds each read
 * endpoint to its UsbRequest; connect then switches file I/O on and starts the poll thread, and
 * pause or close stop it. The poll thread and pause share the connected flag and the lock on
 * configReadRequest, so a paused connection delivers no further data.
 */
package com.zentetor.welrera.sdk;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UsbCommunicator implements Closeable {


    /**
     * Set only by the simulated-device constructor. When true, control transfers are skipped,
     * configuration data goes to the native simulator, and close stops the simulator.
     */
    public boolean IS_SIMULATED;

    /**
     * Called from the poll thread, not the caller's thread. Configuration and file data arrive as
     * a fresh byte array per read. Frame data arrives as the shared direct buffer, flipped, which
     * is cleared and requeued right after the call, so it must be consumed before returning.
     */
    public interface Delegate {
        void onCommunicationAvailabilityChange(boolean available);

        void onDataReceived(byte[] data, ProtocolType protocol);

        void onDataReceived(ByteBuffer data, int lengthToTransmit, ProtocolType protocol);
    }

    public enum ProtocolType {
        CONFIGURATION((byte) 1),
        FILEIO((byte) 2),
        FRAME((byte) 4);

        public final byte value;

        ProtocolType(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * SET_INTERFACE is the standard USB request 11, which selects an interface's alternate
     * setting. validateDevice accepts a device only if all the endpoint numbers below exist.
     */
    public static final int SET_INTERFACE = 0x0B;
    public static final int CONFIG_READ_ENDPOINT_ID = 0x01;
    public static final int CONFIG_WRITE_ENDPOINT_ID = 0x02;
    public static final int FILEIO_READ_ENDPOINT_ID = 0x03;
    public static final int FILEIO_WRITE_ENDPOINT_ID = 0x04;
    public static final int FRAME_READ_ENDPOINT_ID = 0x05;
    public static final String LOG_TAG = "UsbCommunicator";
    public static final int SUPPORTED_PRODUCT_ID = 0x1996;
    public static final int SUPPORTED_VENDOR_ID = 0x09CB;
    public static final int CTRL_TRANSFER_TIMEOUT = 200;

    public volatile boolean connected; // Should not be written to from the polling thread
    /**
     * Read by the poll thread: frame reads that complete while this is false are dropped, though
     * the request is still requeued.
     */
    public volatile boolean expectFrameData;
    public volatile boolean expectFileData;

    /**
     * Stays null in simulated mode, which is why close only touches it when it is set.
     */
    public volatile UsbDeviceConnection connection;
    public UsbEndpoint configWriteEndpoint;
    public UsbEndpoint fileioWriteEndpoint = null;

    /**
     * Each request is bound to its IN endpoint in the constructor and queued only by the poll
     * thread; configReadRequest doubles as the lock shared with pause.
     */
    public final UsbRequest frameReadRequest = new UsbRequest();
    public final UsbRequest fileioReadRequest = new UsbRequest();
    public final UsbRequest configReadRequest = new UsbRequest();
    public UsbDevice mDevice;

    public Thread pollThread;
    public Delegate mDelegate;

    /**
     * One completed read fills at most one buffer, so a single configuration, frame or file read
     * is capped at 4 KiB, 128 KiB or 1 MiB.
     */
    public final int CONFIG_BUFFER_SIZE = 4096;
    public final int FRAME_BUFFER_SIZE = 128 * 1024;
    public final int FILE_BUFFER_SIZE = 1024 * 1024;
    public final ByteBuffer configBuffer = ByteBuffer.allocateDirect(CONFIG_BUFFER_SIZE);
    public final ByteBuffer frameBuffer = ByteBuffer.allocateDirect(FRAME_BUFFER_SIZE);
    public final ByteBuffer fileBuffer = ByteBuffer.allocateDirect(FILE_BUFFER_SIZE);

    /**
     * Any exception from validateDevice, including one raised by a null device, is logged and
     * turned into false.
     */
    public static boolean deviceIsValid(UsbDevice device) {
        try {
            validateDevice(device);
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Invalid device: " + e.getMessage());
            return false;
        }
    }

    /**
     * Clearing the buffers before the thread starts makes each first read begin at position 0. The
     * three reads are then queued together, so one requestWait can return whichever finishes
     * first.
     */
    private void pollEndpoints() {
        configBuffer.clear();
        frameBuffer.clear();
        fileBuffer.clear();

        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("configReadRequest", "Starting configReadRequest poll loop...");
                configReadRequest.queue(configBuffer, CONFIG_BUFFER_SIZE);
                frameReadRequest.queue(frameBuffer, FRAME_BUFFER_SIZE);
                fileioReadRequest.queue(fileBuffer, FILE_BUFFER_SIZE);
                // connected must already be true here, which connect ensures by setting it before
                // calling pollEndpoints.
                while (connected) {
                    // Blocks until any queued request completes. A null result means the wait
                    // failed, and the loop ends.
                    final UsbRequest request = connection.requestWait();
                    if (request == null) {
                        break;
                    }
                    // pause sets connected to false before taking this lock. Rechecking it inside
                    // the lock stops a completion that raced with pause from reaching the delegate
                    // or requeuing into buffers that pause has just cleared.
                    synchronized (configReadRequest) {
                        if (connected) {
                            if (request == frameReadRequest) {
                                // The buffer position after completion is taken as the byte count.
                                // flip then exposes exactly those bytes from index 0, and the
                                // count is also passed separately.
                                int bytesRead = frameBuffer.position();
                                frameBuffer.flip();
                                if (bytesRead > 0 && expectFrameData) {
                                    mDelegate.onDataReceived(frameBuffer, bytesRead, ProtocolType.FRAME);
                                }
                                frameBuffer.clear();
                                frameReadRequest.queue(frameBuffer, FRAME_BUFFER_SIZE);

                            } else if (request == configReadRequest) {
                                // Copying into a new array lets the buffer be cleared and requeued
                                // at once while the delegate keeps the data.
                                byte[] bytesRead = new byte[configBuffer.position()];
                                configBuffer.flip();
                                configBuffer.get(bytesRead);
                                if (bytesRead.length > 0) {
                                    mDelegate.onDataReceived(bytesRead, ProtocolType.CONFIGURATION);
                                }
                                configBuffer.clear();
                                configReadRequest.queue(configBuffer, CONFIG_BUFFER_SIZE);

                            } else if (request == fileioReadRequest) {
                                byte[] bytesRead = new byte[fileBuffer.position()];
                                fileBuffer.flip();
                                fileBuffer.get(bytesRead);
                                if (bytesRead.length > 0) {
                                    mDelegate.onDataReceived(bytesRead, ProtocolType.FILEIO);
                                }
                                fileBuffer.clear();
                                fileioReadRequest.queue(fileBuffer, FILE_BUFFER_SIZE);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        });
        pollThread.start();
    }

    /**
     * Synchronized so writes from several threads do not interleave. Writes in 500 ms bulk
     * transfers until all bytes are out, or until one transfer returns zero or less; it then logs
     * and stops, leaving the rest unsent. For example, 10000 bytes with a first transfer of 4096
     * leaves offset 4096 and asks for 5904 next.
     */
    private synchronized void sendData(UsbEndpoint ep, final byte[] data, final int bytesToWrite) {
        Log.d(LOG_TAG, "Sending " + bytesToWrite + " bytes on EP" + ep.getEndpointNumber());
        int offset = 0;
        while (offset < bytesToWrite) {
            int bytesTransferred = connection.bulkTransfer(ep, data, offset, bytesToWrite - offset, 500);
            if (bytesTransferred <= 0) {
                Log.w(LOG_TAG, "Bulk Transfer Failed on Endpoint " + ep.getEndpointNumber());
                break;
            }
            Log.d(LOG_TAG, "Bulk transfer sent " + bytesTransferred + " bytes on Endpoint " + ep.getEndpointNumber());
            offset += bytesTransferred;
        }
    }

    private void startCommunication(ProtocolType protocol) {
        toggleCommunication(protocol, true);
    }

    private void stopCommunication(ProtocolType protocol) {
        toggleCommunication(protocol, false);
    }

    /**
     * Sends SET_INTERFACE with alternate setting 1 (on) or 0 (off) to interface 2 for frames or
     * interface 1 for file I/O. Request type 0x01 is a standard host-to-device request addressed
     * to an interface. The result is only logged. The expect flag is set before the transfer; in
     * simulated mode nothing changes, not even the flag.
     */
    private void toggleCommunication(ProtocolType protocol, boolean on) {

        if (IS_SIMULATED){
            return;
        }

        switch (protocol) {
            case FRAME: {
                expectFrameData = on;
                int index = 2;
                Log.d(LOG_TAG, "Result from control transfer: " + connection.controlTransfer(0x01, SET_INTERFACE, on ? 1 : 0, index, null, 0, CTRL_TRANSFER_TIMEOUT));
                break;
            }
            case FILEIO: {
                expectFileData = on;
                int index = 1;
                Log.d(LOG_TAG, "Result from control transfer: " + connection.controlTransfer(0x01, SET_INTERFACE, on ? 1 : 0, index, null, 0, CTRL_TRANSFER_TIMEOUT));
                break;
            }
            default:
                Log.w(LOG_TAG, "Configuration Protocol cannot be started or stopped.");
                break;
        }
    }

    /**
     * Checks the vendor, then the product, then that endpoints 1, 3 and 5 exist as IN and 2 and 4
     * as OUT on any of the device's interfaces. Each map starts with its required numbers set to
     * false, and every endpoint seen marks its number true; extra numbers add true entries that
     * never fail. For example, a device whose only IN endpoints are 1 and 3 throws for endpoint 5.
     */
    public static void validateDevice(UsbDevice device) throws Exception {
        if (device.getVendorId() != SUPPORTED_VENDOR_ID) {
            throw new Exception("Unsupported USB Vendor ID of " + Integer.toHexString(device.getVendorId()));
        } else if (device.getProductId() != SUPPORTED_PRODUCT_ID) {
            throw new Exception("Unsupported USB Product ID of " + Integer.toHexString(device.getProductId()));
        } else {
            HashMap<Integer, Boolean> inBulkEndpointsFound = new HashMap<Integer, Boolean>();
            HashMap<Integer, Boolean> outBulkEndpointsFound = new HashMap<Integer, Boolean>();
            int interfaceCount = device.getInterfaceCount();
            inBulkEndpointsFound.put(FILEIO_READ_ENDPOINT_ID, false);
            inBulkEndpointsFound.put(CONFIG_READ_ENDPOINT_ID, false);
            inBulkEndpointsFound.put(FRAME_READ_ENDPOINT_ID, false);
            outBulkEndpointsFound.put(CONFIG_WRITE_ENDPOINT_ID, false);
            outBulkEndpointsFound.put(FILEIO_WRITE_ENDPOINT_ID, false);
            for (int i = 0; i < interfaceCount; ++i) {
                UsbInterface usbInterface = device.getInterface(i);
                int endpointCount = usbInterface.getEndpointCount();
                for (int j = 0; j < endpointCount; ++j) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        inBulkEndpointsFound.put(endpoint.getEndpointNumber(), true);
                    } else {
                        outBulkEndpointsFound.put(endpoint.getEndpointNumber(), true);
                    }
                }
            }
            // The in and out keys do not overlap, so the union keeps one entry per required
            // number, and any false entry fails.
            HashSet<Map.Entry<Integer, Boolean>> allEntries = new HashSet<Map.Entry<Integer, Boolean>>();
            allEntries.addAll(inBulkEndpointsFound.entrySet());
            allEntries.addAll(outBulkEndpointsFound.entrySet());
            for (Map.Entry<Integer, Boolean> entry : allEntries) {
                if (!entry.getValue()) {
                    throw new Exception("Unable to communicate with USB device, endpoint " + entry.getKey().toString() + " not found");
                }
            }
        }
    }

    /**
     * Does nothing to the connection when there is none. The join is bounded at 500 ms so close
     * cannot hang on the poll thread.
     */
    public void close() {
        if (connection != null) {
            // pause must come before connection.close, because it sends control transfers on the
            // connection and cancels the queued reads.
            pause();
            connection.close();
            try {
                if (pollThread != null) pollThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                pollThread = null;
            }
            // Reports unavailability again, after pause already reported it if the device was
            // connected.
            mDelegate.onCommunicationAvailabilityChange(false);
            Log.d(LOG_TAG, "Connection closed.");
        }

        // Runs whether or not a connection existed, since the simulated constructor leaves
        // connection null.
        if (IS_SIMULATED){
            stopSimulator();
        }

    }
    /**
     * Skips validation and USB setup, so connection and the requests stay unbound;
     * connectSimulatedDevice supplies the data.
     */
    public UsbCommunicator(Delegate connectionHandler) {
        Log.i(LOG_TAG, "Simulated device constructor");
        mDelegate = connectionHandler;
        IS_SIMULATED = true;
    }

    /**
     * Validation runs first, so an unsupported device throws before any field is set or any
     * interface is claimed.
     */
    public UsbCommunicator(UsbDevice device, UsbDeviceConnection connection, Delegate handler) throws Exception {
        validateDevice(device);

        mDelegate = handler;
        this.connection = connection;
        mDevice = device;

        int interfaceCount = mDevice.getInterfaceCount();
        for (int i = 0; i < interfaceCount; ++i) {
            UsbInterface usbInterface = mDevice.getInterface(i);
            // Claims each interface without forcing a kernel driver off. A failed claim reports
            // unavailability and throws.
            if (!this.connection.claimInterface(usbInterface, false)) {
                Log.e(LOG_TAG, "Unable to claim interface " + usbInterface.getId() + ", close connection and try again.");
                mDelegate.onCommunicationAvailabilityChange(false);
                throw new Exception("Unable to claim USB interface");
            }
            int endpointCount = usbInterface.getEndpointCount();
            for (int j = 0; j < endpointCount; ++j) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    int endpointNumber = endpoint.getEndpointNumber();
                    // Routes each IN endpoint to the request with the matching number; numbers
                    // other than 1, 3 and 5 are only logged.
                    switch (endpointNumber) {
                        case FRAME_READ_ENDPOINT_ID: {
                            frameReadRequest.initialize(this.connection, endpoint);
                            break;
                        }
                        case CONFIG_READ_ENDPOINT_ID: {
                            configReadRequest.initialize(this.connection, endpoint);
                            break;
                        }
                        case FILEIO_READ_ENDPOINT_ID: {
                            fileioReadRequest.initialize(this.connection, endpoint);
                            break;
                        }
                        default: {
                            Log.w(LOG_TAG, "Unknown USB_DIR_IN Endpoint on device!");
                            break;
                        }
                    }
                } else {
                    int endpointNumber = endpoint.getEndpointNumber();
                    switch (endpointNumber) {
                        case CONFIG_WRITE_ENDPOINT_ID: {
                            configWriteEndpoint = endpoint;
                            break;
                        }
                        case FILEIO_WRITE_ENDPOINT_ID: {
                            fileioWriteEndpoint = endpoint;
                            break;
                        }
                        default: {
                            Log.w(LOG_TAG, "Unknown USB_DIR_OUT Endpoint on device!");
                            break;
                        }
                    }
                }
            }
        }
        // Once the file write endpoint is found, both streams are set to alternate setting 0, so
        // nothing streams until connect or startFrames.
        if (fileioWriteEndpoint != null) {
            toggleCommunication(ProtocolType.FRAME, false);
            toggleCommunication(ProtocolType.FILEIO, false);
        } else {
            mDelegate.onCommunicationAvailabilityChange(false);
        }
    }

    /**
     * Guarded by connected, so a second call does not start a second poll thread. connected is set
     * before pollEndpoints because the loop runs only while it is true. Only file I/O is switched
     * on here; frames need startFrames.
     */
    public void connect() {
        if (!connected) {
            connected = true;
            mDelegate.onCommunicationAvailabilityChange(true);
            toggleCommunication(ProtocolType.FILEIO, true);
            pollEndpoints();
        }
    }


    /**
     * Replaces any running simulation. Reads every zip entry in full, pairs thermal and visual
     * entries into frames for the native simulator, then starts it. An entry whose name contains
     * "vis" counts as visual and any other as thermal. For example, entries a.raw, a_vis.raw,
     * b.raw and b_vis.raw make two frames, while two thermal entries in a row keep only the later
     * one. A read error stops the scan, but the simulator still starts with the frames added so
     * far.
     */
    public void connectSimulatedDevice(InputStream is){

        if (IS_SIMULATED){
            stopSimulator();
        }

        clearSimulatedFrames();

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
        ZipEntry ze;
        byte[] thermal = null;
        byte[] visual = null;

        try {
            // A frame is added once both a thermal and a visual entry have been read
            boolean gotThermal = false;
            boolean gotVisual = false;
            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                // Reads the current entry to its end; getNextEntry then moves on to the next
                // entry.
                while ((count = zis.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                String filename = ze.getName();
                // Need to check file name here.
                if (filename.contains("vis")) {
                    visual = out.toByteArray();
                    gotVisual = true;
                } else {
                    thermal = out.toByteArray();
                    gotThermal = true;
                }

                if (gotThermal && gotVisual){
                    addSimulatedFrame(thermal, visual);
                    gotThermal = gotVisual = false;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        startSimulator();
    }

    /**
     * Does nothing when not connected. connected is cleared before taking the lock so the poll
     * loop exits at its next check. Holding the lock while streams are switched off, requests
     * cancelled and buffers cleared keeps the poll thread from handling a completion at the same
     * time.
     */
    public void pause() {
        if (connected) {
            connected = false;
            synchronized (configReadRequest) {
                stopFrames();
                toggleCommunication(ProtocolType.FILEIO, false);
                configReadRequest.cancel();
                configBuffer.clear();
                fileioReadRequest.cancel();
                fileBuffer.clear();
                frameReadRequest.cancel();
                frameBuffer.clear();
            }

            if (mDelegate != null) {
                mDelegate.onCommunicationAvailabilityChange(false);
            }
        }
    }

    public void sendConfigData(byte[] data) {
        sendDataToDevice(data, ProtocolType.CONFIGURATION);
    }

    /**
     * In simulated mode only CONFIGURATION is forwarded, and other protocols are silently dropped.
     * Otherwise FRAME has no write endpoint and is refused with a warning, and the whole array
     * goes through sendData.
     */
    public void sendDataToDevice(byte[] data, ProtocolType protocol) {

        if (IS_SIMULATED){
            switch (protocol){
                case CONFIGURATION:
                    sendConfigDataToSimulatedDevice(data);
                    break;
            }
        } else {

            UsbEndpoint endpoint;
            switch (protocol) {
                case CONFIGURATION:
                    endpoint = configWriteEndpoint;
                    break;
                case FILEIO:
                    endpoint = fileioWriteEndpoint;
                    break;
                default:
                    Log.w(LOG_TAG, "Attempted to send data on knosupported protocol!");
                    return;
            }
            sendData(endpoint, data, data.length);
        }
    }

    public void sendFileioData(byte[] data) {
        sendDataToDevice(data, ProtocolType.FILEIO);
    }

    /**
     * Frames reach the delegate only after this sets expectFrameData and only while the poll
     * thread is running.
     */
    public void startFrames() {
        toggleCommunication(ProtocolType.FRAME, true);
    }

    public void stopFrames() {
        toggleCommunication(ProtocolType.FRAME, false);
    }

    /***
     * The simulated device interface
     */
    private native void addSimulatedFrame(byte[] vidBytes, byte[] wavBytes);
    private native void clearSimulatedFrames();
    private native void startSimulator();
    private native void stopSimulator();
    public native void sendConfigDataToSimulatedDevice(byte[] data);
}

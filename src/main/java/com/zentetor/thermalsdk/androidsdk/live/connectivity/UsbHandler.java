/*
 * Front end through which callers reach the USB driver: each public operation first checks that
 * the caller's connection id is still current, then wraps the work in a UsbDriverTask and puts it
 * on a single-threaded UsbConnectorQueue. getInstance keeps one shared handler, stamps it with a
 * fresh id and returns that id alongside it. A later call replaces the id, so work tied to the
 * earlier id is refused both here and again when the queued task runs. connect waits for its
 * task's result, while disconnect, the data sends and the frame calls return a Future.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.connectivity.VisualChannelListener;
import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

class UsbHandler {
    private static UsbHandler usbHandler;
    private static final String TAG = "UsbHandler";
    private UsbConnectorQueue workQueue;
    /**
     * Read by tasks on the worker thread and written by getInstance and the unsynchronized
     * setCurrentConnectionId, none of which hold this object's lock, so the value lives in an
     * AtomicLong.
     */
    private AtomicLong currentConnectionId = new AtomicLong(0L);
    private Context context = null;
    private UsbDriverInterface usbDriver;
    /**
     * Handed to every task; getUsbDriver returns the driver only for the current id and null
     * otherwise, giving tasks a second check at run time.
     */
    private UsbHandlerInformation usbHandlerInformation = new UsbHandlerInformation() {
        @Override
        public long currentConnectionId() {
            return currentConnectionId.get();
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public UsbDriverInterface getUsbDriver(long connectionId) {
            if (currentConnectionId.get() == connectionId) {
                return usbDriver;
            }
            return null;
        }
    };
    /**
     * Takes the driver and context directly and leaves the static instance alone; the id stays 0
     * until it is set.
     */
    public UsbHandler(UsbDriverInterface usbDriverInterface, Context context) {
        workQueue = new UsbConnectorQueue();
        usbDriver = usbDriverInterface;
        this.context = context;
    }
    private UsbHandler() {
        workQueue = new UsbConnectorQueue();
        usbDriver = UsbDriver.getInstance();
    }

    /**
     * Ids are wall-clock milliseconds, so a handler stamped later normally carries a larger id,
     * though the checks only test equality.
     */
    private static long getConnectionId() {
        return System.currentTimeMillis();
    }

    public static synchronized Pair<UsbHandler, Long> getInstance(Context context) {
        if (usbHandler == null) {
            usbHandler = new UsbHandler();
        }
        // Each call replaces the id, so handles returned by earlier calls go stale; only the
        // application context is kept, not the caller's context.
        usbHandler.currentConnectionId.set(getConnectionId());
        usbHandler.context = context.getApplicationContext();
        return new Pair<>(usbHandler, usbHandler.currentConnectionId.get());
    }

    /**
     * Returns null when the id is current, so callers go on to queue the task; otherwise it
     * returns an already completed Future holding INVALID_USB_REFERENCE.
     */
    @Nullable
    private Future<ErrorCode> verifyConnectionId(long connectionId, String function) {
        if (!isCurrentConnectionId(connectionId)) {
            ThermalLog.w(TAG, function + ", connection id was not current " + connectionId);
            return ErrorFuture.make(UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE));
        }
        return null;
    }

    public synchronized void close(long connectionId) {
        if (!isCurrentConnectionId(connectionId)) {
            return;
        }
        // The disconnect Future is dropped, so close returns without waiting for the driver to
        // close.
        disconnect(connectionId);
    }

    public synchronized ErrorCode connect(
            Identity identity,
            InternalUsbTransportLayerCallback internalUsbTransportLayerCallback,
            long connectionId) {
        if (!isCurrentConnectionId(connectionId)) {
            ThermalLog.e(TAG, "connect(), verifyConnectionId failed for identity: " + identity);
            return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.INVALID_USB_REFERENCE);
        }

        // The call blocks on get() while holding this handler's lock, so other synchronized
        // methods such as startFrame cannot queue work until the connect task finishes.
        Future<ErrorCode> ret = workQueue.add(new UsbDriverTask.ConnectTask(usbHandlerInformation, identity, internalUsbTransportLayerCallback, connectionId));

        try {
            return ret.get();
        } catch (ExecutionException | InterruptedException e) {
            ThermalLog.e(TAG, "connect, caught an exception, exception:" + e);
        }

        // Reached only when the task threw or the wait was interrupted; both are reported as
        // GENERAL_IO_ERROR.
        return UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.GENERAL_IO_ERROR);
    }

    public synchronized Future<ErrorCode> disconnect(long connectionId) {
        if (!isCurrentConnectionId(connectionId)) {
            // A stale id is treated as already disconnected and yields a completed OK Future,
            // unlike the send and frame methods, which return INVALID_USB_REFERENCE.
            return ErrorFuture.make(UsbConnectorErrorCategory.createErrorCode(UsbConnectorErrorCategory.Errc.OK));
        }

        return workQueue.add(new UsbDriverTask.DisconnectTask(usbHandlerInformation, connectionId));
    }

    public synchronized UsbDriverInterface.UsbConnectionStatus getStatus(String function) {
       return usbDriver.getStatus(function);
    }

    public synchronized boolean isCurrentConnectionId(long connectionId) {
        return currentConnectionId.get() == connectionId;
    }

    public synchronized Future<ErrorCode> sendConfigData(byte[] data, long connectionId) {
        Future<ErrorCode> ret = verifyConnectionId(connectionId, "sendConfigData()");
        if (ret != null) {
            return ret;
        }
        return workQueue.add(new UsbDriverTask.SendConfigDataTask(usbHandlerInformation, connectionId, data));
    }

    public synchronized Future<ErrorCode> sendFileIOdata(byte[] data, long connectionId) {
        Future<ErrorCode> ret = verifyConnectionId(connectionId, "sendFileIOdata()");
        if (ret != null) {
            return ret;
        }
        return workQueue.add(new UsbDriverTask.SendFileIOTask(usbHandlerInformation, connectionId, data));
    }

    public void setCurrentConnectionId(long connectionId) {
        currentConnectionId.set(connectionId);
    }

    public synchronized ErrorCode setExternalVisualDataReadListener(VisualChannelListener visualChannelListener, long connectionId) {
        throw new RuntimeException("setExternalVisualDataReadListener is not implimented");
    }

    public synchronized Future<ErrorCode> startFrame(long connectionId) {
        Future<ErrorCode> ret = verifyConnectionId(connectionId, "startFrame()");
        if (ret != null) {
            return ret;
        }
        return workQueue.add(new UsbDriverTask.SendFrameTask(usbHandlerInformation, UsbConnectorQueue.MessageType.START_FRAME, connectionId));
    }

    public synchronized Future<ErrorCode> stopFrame(long connectionId) {
        Future<ErrorCode> ret = verifyConnectionId(connectionId, "stopFrame()");
        if (ret != null) {
            return ret;
        }
        return workQueue.add(new UsbDriverTask.SendFrameTask(usbHandlerInformation, UsbConnectorQueue.MessageType.STOP_FRAME, connectionId));
    }

    /**
     * Future that is complete from the start, used to give callers a result of the same type as a
     * queued task without queuing anything; make wraps a fixed code.
     */
    public static class ErrorFuture implements Future<ErrorCode> {
        private final Future<Pair<ErrorCode, UsbDriver>> future;
        private final ErrorCode errorCode;


        @Override
        public ErrorCode get() throws ExecutionException, InterruptedException {
            if (future != null) {
                Pair<ErrorCode, UsbDriver> pair = future.get();
                return pair.first;
            }
            return errorCode;
        }

        @Override
        public ErrorCode get(long timeout, @NonNull TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
            if (future != null) {
                Pair<ErrorCode, UsbDriver> pair = future.get(timeout,timeUnit);
                return pair.first;
            }
            return errorCode;
        }

        public ErrorFuture(ErrorCode errorCode) {
            this.errorCode = errorCode;
            future = null;
        }

        public static Future<ErrorCode> make(ErrorCode errorCode) {
            return new ErrorFuture(errorCode);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (future != null) {
                return future.cancel(mayInterruptIfRunning);
            }
            return false;
        }

        @Override
        public boolean isCancelled() {
            if (future != null) {
                return future.isCancelled();
            }
            return false;
        }

        @Override
        public boolean isDone() {
            if (future != null) {
                return future.isDone();
            }
            return true;
        }
    }

    /**
     * Read-only view of the handler state that tasks query while running on the worker thread.
     */
    public interface UsbHandlerInformation {
        long currentConnectionId();

        Context getContext();
        UsbDriverInterface getUsbDriver(long connectionId);
    }

}

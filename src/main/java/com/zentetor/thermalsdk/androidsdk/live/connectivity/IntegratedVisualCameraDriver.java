/*
 * Streams YUV frames from the first back-facing camera to a callback. startStreaming opens the
 * camera through initCameraInstance; when the camera reports itself open, setupCapture builds a
 * capture session on the ImageReader surface and createCaptureRequest starts a repeating preview
 * request, and each image the reader delivers is passed on with a wall-clock timestamp.
 * Disconnects and errors close the camera and reopen it on a new thread until a retry limit is
 * reached, after which onError reports CANT_ACCESS_VISUAL_CAMERA. isStreaming, openedCamera and
 * the retry count are shared by main-thread callbacks and retry threads and are guarded by the
 * class lock. close stops streaming, then closes the camera and releases the reader.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class IntegratedVisualCameraDriver implements AutoCloseable {

    private static final String TAG = "IntegratedVisualCameraDriver";

    /**
     * Both camera callbacks share one counter: nine reopen attempts in a row are allowed, and the
     * tenth consecutive disconnect or error gives up and reports an error.
     */
    private static final int CAMERA_MAX_RETRIES = 9;
    /**
     * Milliseconds to wait before a reopen, used after a disconnect and after ERROR_CAMERA_IN_USE
     * only.
     */
    private static final int CAMERA_RETRY_DELAY = 600;
    private int cameraRetryCount = 0;

    /**
     * The constructor picks 640x480 when the upper-cased Build.MODEL equals "S60", otherwise
     * 1440x1080.
     */
    private static final int VISUAL_IMAGE_WIDTH_S60 = 640;
    private static final int VISUAL_IMAGE_HEIGHT_S60 = 480;
    private static final int VISUAL_IMAGE_WIDTH_S61 = 1440;
    private static final int VISUAL_IMAGE_HEIGHT_S61 = 1080;
    private static final int PREVIEW_TARGET_FPS = 30;
    private int visualImageWidth;
    private int visualImageHeight;
    private int targetFPS;
    /**
     * The FPS range picked in initCameraInstance, reset to 0,0 before each search and used by
     * createCaptureRequest.
     */
    private int minFPS;
    private int maxFPS;

    private Context context;
    private CameraDevice openedCamera;
    private CaptureRequest.Builder requestBuilder;
    private CameraCaptureSession cameraCaptureSession;
    private Handler handler;
    private ImageReader cameraImageReader;
    private volatile boolean isStreaming;
    /**
     * Milliseconds to add to sensor timestamps to get wall-clock time, refreshed on every capture
     * start.
     */
    private long systemTimeOffsetMillis;
    /**
     * Holds the images still open after delivery; in steady state two stay queued, which fits
     * under the reader's limit of 3.
     */
    private final Queue<Image> imageQueue = new ArrayDeque<>(3);
    private final InternalIntegratedTransportLayerCallback callback;

    /**
     * Runs on the main-looper handler passed to openCamera.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            ThermalLog.d(TAG, "Found camera, opened it for streaming");
            synchronized (IntegratedVisualCameraDriver.class) {
                openedCamera = camera;
                cameraRetryCount = 0;
                // A camera that opens after stopStreaming is stored but gets no session until the
                // next startStreaming.
                if (isStreaming){
                    setupCapture();
                }
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            ThermalLog.w(TAG, "Camera device disconnected");
            synchronized (IntegratedVisualCameraDriver.class) {
                camera.close();
                openedCamera = null;
                // Retries reopen the camera after 600 ms, at most 9 times in a row. The count is
                // reset when the camera opens and in onError.
                if (isStreaming && cameraRetryCount++ < CAMERA_MAX_RETRIES) {
                    // The wait runs on its own thread so the main looper is not blocked;
                    // isStreaming is checked again under the lock, so a stop during the wait
                    // cancels the reopen.
                    new Thread(() -> {
                        try {
                            Thread.sleep(CAMERA_RETRY_DELAY);
                            synchronized (IntegratedVisualCameraDriver.class) {
                                if (isStreaming) {
                                    initCameraInstance(context);
                                }
                            }
                        } catch (InterruptedException e) {

                        }
                    }).start();
                } else if (isStreaming) {
                    // Giving up clears isStreaming, so a later startStreaming can begin again with
                    // a count of zero.
                    isStreaming = false;
                    cameraRetryCount = 0;
                    callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
                }
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            ThermalLog.e(TAG, "Camera error: " + error);
            synchronized (IntegratedVisualCameraDriver.class) {
                camera.close();

                // ERROR_CAMERA_DISABLED gives up at once, whatever the count.
                if (error == ERROR_CAMERA_DISABLED || ++cameraRetryCount > CAMERA_MAX_RETRIES) {
                    isStreaming = false;
                    cameraRetryCount = 0;
                    callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
                }

                openedCamera = null;

                // After giving up, isStreaming is false and no reopen is scheduled.
                if (isStreaming) {
                    new Thread(() -> {
                        try {
                            // Only an in-use error waits; other errors reopen at once on the new
                            // thread.
                            if (error == ERROR_CAMERA_IN_USE) {
                                Thread.sleep(CAMERA_RETRY_DELAY);
                            }

                            synchronized (IntegratedVisualCameraDriver.class) {
                                if (isStreaming) {
                                    initCameraInstance(context);
                                }
                            }
                        } catch (InterruptedException e) {

                        }
                    }).start();
                }

            }
        }
    };

    private final CameraCaptureSession.CaptureCallback cameraCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestampNanos, long frameNumber) {
            super.onCaptureStarted(session, request, timestampNanos, frameNumber);
            // Sensor time is in nanoseconds, so it is divided by 1,000,000. Example: wall clock
            // 1,000,000 ms and a sensor time of 400,000,000,000 ns (400,000 ms) give an offset of
            // 600,000 ms.
            systemTimeOffsetMillis = System.currentTimeMillis() - (timestampNanos / 1000000);
        }
    };

    private final ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader ir) {

            if (isStreaming) {
                // acquireLatestImage returns the newest pending image and drops older ones, or
                // null if none is pending.
                Image image = cameraImageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }

                imageQueue.add(image);

                // Trace with images A, B, C, D: after B arrives the queue is A,B; C makes three,
                // so A is polled, delivered and closed below, leaving B,C; D then pushes out B.
                // Delivery therefore trails the newest frame by two.
                Image finalImage = imageQueue.size() == 3 ? imageQueue.poll() : imageQueue.peek();
                Image.Plane[] planes = finalImage.getPlanes();
                // Example: a timestamp of 400,000,000,000 ns becomes 400,000 ms, plus the 600,000
                // ms offset, giving 1,000,000.
                long timestampMillis = (finalImage.getTimestamp() / 1000000L) + systemTimeOffsetMillis;
                callback.onVisualDataReceived(finalImage.getWidth(), finalImage.getHeight(), planes[0].getRowStride(), planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(), timestampMillis);

                // An image that has left the queue is closed as soon as the callback returns, so
                // receivers must copy any buffer data they keep.
                if (imageQueue.peek() != finalImage) {
                    finalImage.close();
                }

            } else {
                ThermalLog.d(TAG, "Frame captured but streaming is inactive");
            }
        }
    };

    /**
     * Only picks the image size and target FPS; no camera is touched until startStreaming.
     */
    public IntegratedVisualCameraDriver(Context context, InternalIntegratedTransportLayerCallback callback) {
        this.context = context;
        this.callback = callback;

        if (checkIfS60Phone()) {
            visualImageWidth = VISUAL_IMAGE_WIDTH_S60;
            visualImageHeight = VISUAL_IMAGE_HEIGHT_S60;

        } else {
            visualImageWidth = VISUAL_IMAGE_WIDTH_S61;
            visualImageHeight = VISUAL_IMAGE_HEIGHT_S61;

        }

        targetFPS = PREVIEW_TARGET_FPS;

        ThermalLog.d(TAG, "IntegratedVisualCameraDriver created for " + visualImageWidth + "x" + visualImageHeight + " at " + targetFPS + " FPS");
    }

    /**
     * Holds the instance lock and then the class lock, which the camera callbacks and retry
     * threads also take.
     */
    public synchronized void startStreaming() {
        synchronized (IntegratedVisualCameraDriver.class) {
            if (!isStreaming) {
                ThermalLog.d(TAG, ">> startStreaming()");
                isStreaming = true;
                // stopStreaming leaves the camera open, so a restart reuses it and only rebuilds
                // the capture session.
                if (openedCamera == null) {
                    initCameraInstance(context);
                } else {
                    setupCapture();
                }
            } else {
                ThermalLog.w(TAG, "Camera module already started");
            }
        }
    }

    public void sendConfigData(byte[] bytes) {

    }

    public void sendFileIoData(byte[] bytes) {

    }

    /**
     * Closes only the capture session; the camera and the reader stay open for a later
     * startStreaming.
     */
    public synchronized void stopStreaming() {
        if (isStreaming) {
            ThermalLog.d(TAG, ">> stopStreaming()");
            isStreaming = false;
            if (cameraCaptureSession != null) {
                cameraCaptureSession.close();
            }
        } else {
            ThermalLog.w(TAG, "Camera module already stopped");
        }
    }

    @Override
    public void close() {
        // Stopping first clears isStreaming, so callbacks that fire while the camera closes
        // neither retry nor set up a new session.
        stopStreaming();
        synchronized (IntegratedVisualCameraDriver.class) {
            if (openedCamera != null) {
                ThermalLog.d(TAG, "Closing camera object");
                openedCamera.close();
                openedCamera = null;
            }
            releaseImageReader();
        }
    }

    /**
     * Every caller holds the class lock: startStreaming and both retry threads.
     */
    private void initCameraInstance(Context context) {
        try {
            // Camera and frame callbacks run on the main thread. Every call, including retries,
            // replaces the handler and closes and replaces the reader.
            releaseImageReader();
            handler = new Handler(context.getMainLooper());
            cameraImageReader = ImageReader.newInstance(visualImageWidth, visualImageHeight, ImageFormat.YUV_420_888, 3);
            cameraImageReader.setOnImageAvailableListener(onImageAvailableListener, handler);
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Only the first back-facing camera is used; if none faces back, the loop ends without
            // opening a camera or calling onError.
            for (String cameraId : manager.getCameraIdList()) {
                ThermalLog.d(TAG, "Found visual camera: " + cameraId);
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                    int fpsDiff = 0;
                    // find fps range
                    Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    minFPS = 0;
                    maxFPS = 0;
                    for (Range<Integer> fpsRange : ranges) {
                        ThermalLog.d(TAG, "Found FPS range: " + fpsRange.getLower() + "," + fpsRange.getUpper());
                        // Distance of both range ends from the 30 FPS target. Example: [15,30]
                        // scores 15 and [30,30] scores 0, so [30,30] is chosen and the search
                        // stops; the first range is always taken, since min and max are still 0
                        // then.
                        int diff = Math.abs(fpsRange.getLower() - targetFPS) + Math.abs(fpsRange.getUpper() - targetFPS);
                        if (((minFPS == 0) && (maxFPS == 0)) || (diff < fpsDiff)) {
                            ThermalLog.d(TAG, fpsRange.getLower() + "," + fpsRange.getUpper() + " is best so far");
                            fpsDiff = diff;
                            minFPS = fpsRange.getLower();
                            maxFPS = fpsRange.getUpper();
                        }
                        if (diff == 0) {
                            ThermalLog.d(TAG, fpsRange.getLower() + "," + fpsRange.getUpper() + " is perfect");
                            break;
                        }
                    }
                    // Opening is asynchronous; the result arrives through cameraStateCallback on
                    // the main-looper handler.
                    manager.openCamera(cameraId, cameraStateCallback, handler);
                    break;
                }
            }
        } catch (CameraAccessException e) {
            ThermalLog.e(TAG, "Unable to initialize camera: " + e.getMessage());
            callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
        }
    }

    /**
     * Needs a non-null openedCamera and cameraImageReader; it is reached from onOpened and
     * startStreaming, both under the class lock.
     */
    private void setupCapture() {
        List<Surface> surfaceList = new LinkedList<>();
        surfaceList.add(cameraImageReader.getSurface());
        try {
            // Session creation is asynchronous; onConfigured stores the session and starts the
            // repeating request.
            openedCamera.createCaptureSession(surfaceList, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    cameraCaptureSession = session;
                    ThermalLog.d(TAG, "Creating capture request");
                    createCaptureRequest();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    ThermalLog.e(TAG, "onConfigureFailed(): failed to create capture session");
                    synchronized (IntegratedVisualCameraDriver.class) {
                        if (openedCamera != null) {
                            openedCamera.close();
                            openedCamera = null;
                        }
                    }
                    callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
                }
            }, handler);
        } catch (Exception e) {
            ThermalLog.e(TAG, "Unable to create capture session camera: " + e.getMessage());
            callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
        }
    }

    /**
     * Uses the FPS range picked by the latest initCameraInstance, so it must run after one.
     */
    private synchronized void createCaptureRequest() {
        try {
            requestBuilder = openedCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(cameraImageReader.getSurface());
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(minFPS, maxFPS));
            requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 0);
            ThermalLog.d(TAG, "Starting repeated frame capture");
            // A null handler makes capture callbacks run on the current thread's looper, which
            // here is the main-looper handler that runs onConfigured.
            cameraCaptureSession.setRepeatingRequest(requestBuilder.build(), cameraCaptureCallback, null);
        } catch (CameraAccessException e) {
            ThermalLog.e(TAG, "Unable to setup capture request camera: " + e.getMessage());
            callback.onError(IntegratedCameraErrorCategory.createErrorCode(IntegratedCameraErrorCategory.Errc.CANT_ACCESS_VISUAL_CAMERA));
        }
    }

    private static boolean checkIfS60Phone() {
        // Upper-casing first makes "s60" match too.
        return Build.MODEL.toUpperCase().equals("S60");
    }

    private void releaseImageReader() {
        Image image;
        // Queued images are closed before the reader that owns them.
        while ((image = imageQueue.poll()) != null) {
            image.close();
        }
        if (cameraImageReader != null) {
            cameraImageReader.close();
        }
    }
}

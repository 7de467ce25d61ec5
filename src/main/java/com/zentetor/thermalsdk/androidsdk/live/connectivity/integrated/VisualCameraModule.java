/*
 * Streams frames from a back-facing camera through camera2 into a YUV ImageReader and hands each
 * frame to a Delegate, stamped with wall-clock milliseconds. startStreaming opens a camera through
 * initCam, and onOpened then calls setupCapture. After that, onConfigured stores the session and
 * createCaptureRequest starts the repeating request. Frames arrive on a main-looper Handler and
 * are passed to a single-thread executor, which takes the newest image, delivers it and closes it.
 * Camera state is shared between those callbacks, retry threads and public calls, mostly under the
 * VisualCameraModule.class lock, which is one lock for all instances. Disconnects and errors
 * reopen the camera for as long as the streaming flag stays set.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.stream.Collectors;

@TargetApi(21)
@SuppressWarnings("WeakerAccess")
final class VisualCameraModule implements AutoCloseable {

    static final String LOG_TAG = "VisualCameraModule";
    /**
     * onError counts each error except camera-disabled, and the tenth one (count 10 > 9) turns
     * streaming off and resets the count.
     */
    static final int CAMERA_MAX_RETRIES = 9;
    /**
     * Milliseconds a retry thread sleeps before reopening, after a disconnect or a camera-in-use
     * error.
     */
    static final int CAMERA_RETRY_DELAY = 600;
    /**
     * Read by createCaptureRequest, so a request rebuilt after a reconnect keeps the torch state
     * last set.
     */
    private volatile boolean mTorchEnabled;
    /**
     * Wall-clock milliseconds minus sensor milliseconds, refreshed at every capture start and
     * added to each image timestamp on delivery.
     */
    private long mSystemTimeOffsetMillis;
    /**
     * Volatile because retry threads and the frame thread read it outside the lock, and they test
     * it again just before reopening or delivering.
     */
    private volatile boolean mStreaming;
    ImageReader mCameraImageReader;
    CameraDevice mOpenCamera;
    private CaptureRequest.Builder mRequestBuilder;
    CameraCaptureSession mCameraCaptureSession;
    /**
     * Chosen in initCamWithId and used only as the AE target FPS range in createCaptureRequest.
     */
    private int mMinFPS;
    private int mMaxFPS;
    private final Delegate mDelegate;
    private final Context mContext;
    private final int mVisWidth;
    private final int mVisHeight;
    private final int mTargetFPS;
    private Handler mHandler;
    /**
     * Raised by onError and set back to 0 only when onError gives up streaming.
     */
    private int mCameraRetryCount = 0;

    /**
     * Non-null only on devices whose model contains "S62"; everywhere else each use is skipped.
     */
    private static CaptureRequest.Key<Integer> S62_SPECIAL_KEY;

    static {
        if (Build.MODEL.contains("S62")) {
            S62_SPECIAL_KEY = new CaptureRequest.Key<>("org.codeaurora.qcamera3.flir.enable", int.class);
        }
    }

    /**
     * Only stores settings; no camera is touched until startStreaming.
     */
    public VisualCameraModule(Delegate delegate, Context context, int visWidth, int visHeight, int targetFPS) {
        mDelegate = delegate;
        mContext = context;
        mVisWidth = visWidth;
        mVisHeight = visHeight;
        mTargetFPS = targetFPS;
    }

    // Static accessors used by the camera callbacks.
    public static int getCameraRetryCount(VisualCameraModule module) {
        return module.mCameraRetryCount;
    }

    public static Context getContext(VisualCameraModule module) {
        return module.mContext;
    }

    public static Delegate getDelegate(VisualCameraModule module) {
        return module.mDelegate;
    }

    public static boolean isStreaming(VisualCameraModule module) {
        return module.mStreaming;
    }

    public static long getSystemTimeOffsetMillis(VisualCameraModule module) {
        return module.mSystemTimeOffsetMillis;
    }

    public static void setCameraRetryCount(VisualCameraModule module, int cameraRetryCount) {
        module.mCameraRetryCount = cameraRetryCount;
    }

    public static void disableStreaming(VisualCameraModule module) {
        module.mStreaming = false;
    }

    public static void setSystemTimeOffsetMillis(VisualCameraModule module, long systemTimeOffsetMillis) {
        module.mSystemTimeOffsetMillis = systemTimeOffsetMillis;
    }

    public static void createRequestFor(VisualCameraModule module) {
        module.createCaptureRequest();
    }

    public static void initCamera(VisualCameraModule module, Context context) {
        module.initCam(context);
    }

    public static void configureCaptureSession(VisualCameraModule module) {
        module.setupCapture();
    }

    /**
     * Each handler holds the class lock, so the camera field and streaming flag change together
     * with startStreaming, stopStreaming and close.
     */
    CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        @RequiresApi(Build.VERSION_CODES.M)
        public void onDisconnected(@NonNull CameraDevice camera) {
            synchronized (VisualCameraModule.class) {
                camera.close();
                mOpenCamera = null;
                if (isStreaming(VisualCameraModule.this)) {
                    // Retrying on a new thread keeps the sleep off the main looper, where these
                    // callbacks run. Checking streaming again after the sleep lets a stop or close
                    // made during the delay cancel the reopen.
                    new Thread(() -> {
                        try {
                            Thread.sleep(CAMERA_RETRY_DELAY);
                            if (isStreaming(VisualCameraModule.this)) {
                                initCamera(VisualCameraModule.this, getContext(VisualCameraModule.this));
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }
        }

        @Override
        @RequiresApi(Build.VERSION_CODES.M)
        public void onError(@NonNull CameraDevice camera, int error) {
            synchronized (VisualCameraModule.class) {
                // Camera-disabled ends streaming at once. Other errors each add one to the count,
                // so nine in a row still retry but the tenth gives up.
                if (CameraDevice.StateCallback.ERROR_CAMERA_DISABLED != error) {
                    int retriesTaken = VisualCameraModule.getCameraRetryCount(VisualCameraModule.this) + 1;
                    VisualCameraModule.setCameraRetryCount(VisualCameraModule.this, retriesTaken);
                    if (retriesTaken > CAMERA_MAX_RETRIES) {
                        disableStreaming(VisualCameraModule.this);
                        setCameraRetryCount(VisualCameraModule.this, 0);
                    }
                } else {
                    disableStreaming(VisualCameraModule.this);
                    setCameraRetryCount(VisualCameraModule.this, 0);
                }
                camera.close();
                mOpenCamera = null;
                if (isStreaming(VisualCameraModule.this)) {
                    new Thread(() -> {
                        try {
                            // Only camera-in-use waits before retrying; other errors reopen at
                            // once on the new thread.
                            if (CameraDevice.StateCallback.ERROR_CAMERA_IN_USE == error) {
                                Thread.sleep(CAMERA_RETRY_DELAY);
                            }
                            if (isStreaming(VisualCameraModule.this)) {
                                initCamera(VisualCameraModule.this, getContext(VisualCameraModule.this));
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }
        }

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            synchronized (VisualCameraModule.class) {
                // If streaming stopped while the open was pending, the device is kept without a
                // session, and the next startStreaming reuses it through setupCapture.
                mOpenCamera = camera;
                if (isStreaming(VisualCameraModule.this)) {
                    configureCaptureSession(VisualCameraModule.this);
                }
            }
        }
    };

    private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(@NonNull CameraCaptureSession session,
                                     @NonNull CaptureRequest request,
                                     long timestamp,
                                     long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);
            // Sensor timestamps are in nanoseconds. With currentTimeMillis 1,000,500 and timestamp
            // 2,000,000,000 the offset is 1,000,500 - 2000 = 998,500, so a later image stamped
            // 2,033,000,000 is delivered as 1,000,533.
            setSystemTimeOffsetMillis(VisualCameraModule.this, System.currentTimeMillis() - timestamp / 1000000);
        }
    };

    /**
     * One thread runs every delivery and every reader close in submission order, so a reader is
     * never closed in the middle of a delivery queued before it.
     */
    ExecutorService frameExecutor = Executors.newSingleThreadExecutor();

    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener =
            (imageReader) -> {
                try {
                    // The listener runs on the main-looper handler and only queues work, so
                    // delegate code never runs on the main thread.
                    frameExecutor.execute(() -> deliverLatestImage());
                } catch (RejectedExecutionException e) {
                    // A frame announced after close() is dropped.
                }
            };

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void createCaptureRequest() {
        try {
            synchronized (VisualCameraModule.class) {
                mRequestBuilder = mOpenCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                mRequestBuilder.addTarget(mCameraImageReader.getSurface());
                mRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                mRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(mMinFPS, mMaxFPS));
                mRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 0);
                mRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
                CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(mOpenCamera.getId());

                int[] availableNoiseReductionModes = characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
                // FAST noise reduction and, below, FAST edge mode are set only when the camera
                // lists them; a null list leaves the default.
                if (availableNoiseReductionModes != null &&
                        Arrays.stream(availableNoiseReductionModes).boxed().collect(Collectors.toList()).contains(CameraMetadata.NOISE_REDUCTION_MODE_FAST)) {
                    mRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CameraMetadata.NOISE_REDUCTION_MODE_FAST);
                }

                int[] availableEdgeModes = characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES);
                if (availableEdgeModes != null &&
                        Arrays.stream(availableEdgeModes).boxed().collect(Collectors.toList()).contains(CameraMetadata.EDGE_MODE_FAST)) {
                    mRequestBuilder.set(CaptureRequest.EDGE_MODE, CameraMetadata.EDGE_MODE_FAST);
                }

                // The extra key is set to 1 while streaming and to 0 by stopStreaming. A camera
                // that rejects it only logs a warning.
                if (S62_SPECIAL_KEY != null) {
                    try {
                        mRequestBuilder.set(S62_SPECIAL_KEY, 1);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        ThermalLog.w(LOG_TAG, S62_SPECIAL_KEY.getName() + " not available");
                    }
                }

                mRequestBuilder.set(CaptureRequest.FLASH_MODE, mTorchEnabled ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
                mCameraCaptureSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initCam(Context context) {
        try {
            // The reader listener and every camera callback run on this main-looper handler.
            mHandler = new Handler(context.getMainLooper());

            if (mCameraImageReader != null) {
                // Closed on the frame thread, after the deliveries already queued there.
                frameExecutor.execute(mCameraImageReader::close);
            }
            // Up to two images are buffered; deliverLatestImage drops any older one and closes the
            // one it takes.
            mCameraImageReader = ImageReader.newInstance(mVisWidth, mVisHeight, ImageFormat.YUV_420_888, 2);
            mCameraImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            // The preferred id is tried first as a string, so 2 becomes "2". If it is missing or
            // returns FAILED, every id is scanned in list order. PERMISSION_NOT_GRANTED also ends
            // the search without opening anything.
            if (requiredCameraId >= 0) {
                String requiredCamera = "" + requiredCameraId;
                if (Arrays.asList(cameraManager.getCameraIdList()).contains(requiredCamera)) {
                    if (initCamWithId(cameraManager, requiredCamera) != InitResult.FAILED) {
                        return;
                    }
                }
            }

            for (String cameraId : cameraManager.getCameraIdList()) {
                if (initCamWithId(cameraManager, cameraId) != InitResult.FAILED) {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A setup exception clears streaming, so a later startStreaming starts over.
            mStreaming = false;
        }
    }

    /**
     * SUCCESS means only that openCamera was called; whether the open worked arrives later in
     * mStateCallback.
     */
    public enum InitResult {
        SUCCESS, PERMISSION_NOT_GRANTED, FAILED
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private InitResult initCamWithId(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

        if (characteristics == null) {
            return InitResult.FAILED;
        }

        // Only back-facing cameras are accepted; every other camera returns FAILED and the search
        // moves on.
        if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
            Range<Integer>[] FPSRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            int minFPS = 0;
            int maxFPS = 0;
            int diffFromTargetFPS = 0;
            // Picks the range whose integer midpoint is nearest the target. For a target of 30,
            // [15,30] has midpoint 22 (diff 8) and [30,30] has midpoint 30 (diff 0), which wins
            // and ends the loop. The first range is always taken, and a tie keeps the earlier
            // range.
            for (Range<Integer> fps : FPSRanges) {
                int lower = fps.getLower();
                int upper = fps.getUpper();
                int diff = Math.abs(((lower + upper) / 2) - mTargetFPS);
                if ((minFPS == 0 && maxFPS == 0) || diff < diffFromTargetFPS) {
                    minFPS = lower;
                    maxFPS = upper;
                    diffFromTargetFPS = diff;
                }
                if (diff == 0) {
                    break;
                }
            }
            this.mMinFPS = minFPS;
            this.mMaxFPS = maxFPS;
            // Without CAMERA permission no camera is opened.
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraManager.openCamera(cameraId, mStateCallback, mHandler);
                return InitResult.SUCCESS;
            }
            return InitResult.PERMISSION_NOT_GRANTED;
        }
        return InitResult.FAILED;
    }

    /**
     * -1 means no preferred camera.
     */
    private int requiredCameraId = -1;

    /**
     * The id is read only by the next initCam, so a camera that is already open is not switched.
     */
    public void setCameraId(int cameraId) {
        requiredCameraId = cameraId;
    }

    /**
     * Builds a session whose only output is the reader surface. If configuration fails, the camera
     * is closed and cleared.
     */
    private void setupCapture() {
        List<Surface> surfaces = new LinkedList<>();
        surfaces.add(mCameraImageReader.getSurface());
        try {
            mOpenCamera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    mCameraCaptureSession = session;
                    createRequestFor(VisualCameraModule.this);
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    synchronized (VisualCameraModule.class) {
                        if (mOpenCamera != null) {
                            mOpenCamera.close();
                            mOpenCamera = null;
                        }
                    }
                }
            }, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        synchronized (VisualCameraModule.class) {
            mStreaming = false;
            if (mOpenCamera != null) {
                mOpenCamera.close();
                mOpenCamera = null;
            }
            if (mCameraImageReader != null && !frameExecutor.isShutdown()) {
                // Closed on the frame thread, after the deliveries already queued there.
                frameExecutor.execute(mCameraImageReader::close);
            }
            frameExecutor.shutdown();
        }
    }

    private void deliverLatestImage() {
        // Returns null when no new frame is waiting, and then nothing is delivered.
        Image image = mCameraImageReader.acquireLatestImage();
        if (image != null) {
            if (isStreaming(VisualCameraModule.this) && getDelegate(VisualCameraModule.this) != null) {
                // Convert the image timestamp to system time in milliseconds.
                getDelegate(VisualCameraModule.this).receivedVisualFrameWithTimestamp(image, getSystemTimeOffsetMillis(VisualCameraModule.this) + (image.getTimestamp() / 1000000));
            }
            // The image is closed as soon as the delegate returns, so the delegate must not use it
            // afterwards.
            image.close();
        }
    }

    /**
     * The flag is always stored, but it is sent to the camera only while a request, session and
     * device exist; otherwise the next createCaptureRequest applies it.
     */
    public void setTorchMode(boolean on) {
        synchronized (VisualCameraModule.class) {
            mTorchEnabled = on;
            if (mRequestBuilder != null && mCameraCaptureSession != null && mOpenCamera != null) {
                mRequestBuilder.set(CaptureRequest.FLASH_MODE, on ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
                try {
                    mCameraCaptureSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mHandler);
                } catch (CameraAccessException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startStreaming() {
        synchronized (VisualCameraModule.class) {
            if (!mStreaming) {
                mStreaming = true;
                if (mOpenCamera == null) {
                    initCam(mContext);
                } else {
                    setupCapture();
                }
            }
        }
    }

    /**
     * Closes the session but leaves the camera device open for the next startStreaming. On S62
     * devices the extra key is first sent as 0, and the finally block closes the session even if
     * that fails.
     */
    public void stopStreaming() {
        synchronized (VisualCameraModule.class) {
            if (mStreaming) {
                mStreaming = false;
                if (mCameraCaptureSession != null) {
                    try {
                        if (S62_SPECIAL_KEY != null) {
                            mRequestBuilder.set(S62_SPECIAL_KEY, 0);
                            mCameraCaptureSession.setRepeatingRequest(mRequestBuilder.build(), mCaptureCallback, mHandler);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mCameraCaptureSession.close();
                    }
                }
            }
        }
    }

    public interface Delegate {
        /**
         * Called on the frame executor thread; the timestamp is wall-clock milliseconds built from
         * the capture-start offset.
         */
        void receivedVisualFrameWithTimestamp(Image image, long timestamp);
    }
}

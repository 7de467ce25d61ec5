/*
 * Implements Device by forwarding most calls to native methods and by taking native reports
 * through its public on* and report* methods. Preview, tuning, photo, calibration, panorama and
 * battery listeners are held in fields, and the matching report method forwards to them; the photo
 * and calibration callbacks are cleared after they fire. Battery state and level are cached and
 * pushed to every battery listener on each change. Rotated photo captures run one at a time on a
 * single background executor. Alignment save and revert copy calibration directories that sit next
 * to the camera files directory, using WelreRa's file helpers.
 */
package com.zentetor.welrera.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import com.zentetor.welrera.sdk.device.BatteryChangeListener;
import com.zentetor.welrera.sdk.device.BatteryState;
import com.zentetor.welrera.sdk.device.CalibrationCallback;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.DeviceInfo;
import com.zentetor.welrera.sdk.device.Frame;
import com.zentetor.welrera.sdk.device.PanoramaBuilder;
import com.zentetor.welrera.sdk.device.PanoramaCallback;
import com.zentetor.welrera.sdk.device.PhotoListener;
import com.zentetor.welrera.sdk.device.PreviewCallback;
import com.zentetor.welrera.sdk.device.TuningState;
import com.zentetor.welrera.sdk.device.TuningStateListener;
import com.zentetor.welrera.sdk.measurements.CircleMeasurement;
import com.zentetor.welrera.sdk.measurements.LineMeasurement;
import com.zentetor.welrera.sdk.measurements.RectMeasurement;
import com.zentetor.welrera.sdk.measurements.SpotMeasurement;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WelreRaDeviceImpl implements Device {

    public final Context mContext;

    public PanoramaBuilderImpl mPanoramaBuilder;
    public PhotoListener mPhotoListener;
    public PreviewCallback mPreviewCallback;
    public TuningStateListener mTuningCallback;
    public CalibrationCallback mCalibrationCallback;
    public Uri mPhotoUri;
    /**
     * Stays TUNING_UNKNOWN until the native side reports a change through onTuningStateChanged.
     */
    public TuningState mTuningState = TuningState.TUNING_UNKNOWN;
    public float mFocus;
    public boolean mAutoFFC = true;
    public List<BatteryChangeListener> mBatteryListeners = new CopyOnWriteArrayList<BatteryChangeListener>();
    public BatteryState mBatteryState = BatteryState.DISCHARGING;
    /**
     * Holds -1 until the first onBatteryPercentageReceived, so a listener registered before then
     * receives -1.
     */
    public int mBatteryLevelPercentage = -1;
    public boolean mHighGain = true;
    /**
     * A single thread, so rotated captures run one after another in the order they were requested.
     */
    public ExecutorService captureExecutorService = Executors.newSingleThreadExecutor();

    public WelreRaDeviceImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @return Hottest temperature in Kelvin that can be measured at the current calibration bounds
     */
    @Override
    public double getMaxTemperature() {
        return nativeGetMaxTemperature();
    }

    /**
     * @return Coldest temperature in Kelvin that can be measured at the current calibration bounds
     */
    @Override
    public double getMinTemperature() {
        return nativeGetMinTemperature();
    }

    @Override
    public double getSpanMaxTemperature() {
        return nativeGetSpanMaxTemperature();
    }

    @Override
    public double getSpanMinTemperature() {
        return nativeGetSpanMinTemperature();
    }

    @Override
    public boolean getAutoFFC() {
        return mAutoFFC;
    }

    @Override
    public void setAutoFFC(boolean autoFFCEnabled) {
        mAutoFFC = autoFFCEnabled;
        // getAutoFFC reads only this field and never queries the native side.
        nativeSetAutoFFC(mAutoFFC);
    }

    @Override
    public BatteryState getBatteryState() {
        return mBatteryState;
    }

    @Override
    public int getBatteryLevel() {
        return mBatteryLevelPercentage;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return getDeviceInfoNative();
    }

    @Override
    public boolean hasTorch() {
        // Always false, and setTorchMode below does nothing.
        return false;
    }

    @Override
    public void setTorchMode(boolean on) {

    }

    @Override
    public void setGainMode(boolean highGain) {
        // The native call comes first and the field after it, so if the native call throws,
        // getGainMode keeps the previous mode.
        setGainModeNative(highGain);
        mHighGain = highGain;
    }

    @Override
    public boolean getGainMode() {
        return mHighGain;
    }

    // temperature bounds in Kelvin
    @Override
    public double getHighGainMinimumTemperature() {
        // 253.15 K to 423.15 K is -20 °C to 150 °C; the low-gain bounds below span 0 °C to 400 °C.
        return 253.15;
    }

    @Override
    public double getHighGainMaximumTemperature() {
        return 423.15;
    }

    @Override
    public double getLowGainMinimumTemperature() {
        return 273.15;
    }

    @Override
    public double getLowGainMaximumTemperature() {
        return 673.15;
    }

    @Override
    public void capturePhoto(final PhotoListener photoListener, final Uri photoUri, final Location location) {
        // Only one pending capture is tracked. onPhotoCaptured reads and clears these fields when
        // the native side reports the result, and a second call before then replaces them.
        mPhotoListener = photoListener;
        mPhotoUri = photoUri;

        // A missing location is sent as latitude and longitude 0.
        final double latitude = location != null ? location.getLatitude() : 0;
        final double longitude = location != null ? location.getLongitude() : 0;
        // Runs on the calling thread with orientation 0.
        capturePhoto(photoUri.getPath(), latitude, longitude);
    }

    @Override
    public void capturePhoto(final PhotoListener photoListener, final Uri photoUri, final Location location, final int screenRotation, final int externalRotation) {

        final double latitude = location != null ? location.getLatitude() : 0;
        final double longitude = location != null ? location.getLongitude() : 0;
        // The path and coordinates are read on the calling thread, so the background task uses
        // only these copied values.
        final String path = photoUri.getPath();

        // capture on the single background executor
        captureExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The rotations are added, not reduced: 90 and 270 reach the native side as 360.
                capturePhoto(path, latitude, longitude, screenRotation + externalRotation);
                // This capture is reported to its own listener, as a success only when its file
                // was written, so a later capture's listener is never reached.
                if (photoListener != null) {
                    photoListener.onPhotoCaptured(new File(path).exists() ? CaptureStatus.SUCCESS
                            : CaptureStatus.FAILED_WITH_UNKNOWN_ERROR, photoUri);
                }
            }
        });
    }

    @Override
    public void forceCalibrate(CalibrationCallback calibrationCallback) {
        // Stored for onCalibrationPerformed, which calls it once and then clears it; a second call
        // before the report replaces the first callback.
        mCalibrationCallback = calibrationCallback;
        nativeForceFFC();
    }

    @Override
    public TuningState getTuningState() {
        return mTuningState;
    }

    @Override
    public void setTuningStateListener(TuningStateListener tuningStateListener) {
        mTuningCallback = tuningStateListener;
    }

    @Override
    public void startPreview(PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
        // Frames then reach the callback through onFrameReceived.
        WelreRa.resume();
    }

    @Override
    public native void stopPreview();

    @Override
    public void registerBatteryChangeListener(BatteryChangeListener listener) {
        mBatteryListeners.add(listener);
        // A new listener gets the cached state at once, which is DISCHARGING with level -1 if no
        // battery report has arrived yet.
        listener.onBatteryStatusChanged(mBatteryState, mBatteryLevelPercentage);
    }

    @Override
    public void unregisterBatteryChangeListener(BatteryChangeListener listener) {
        mBatteryListeners.remove(listener);
    }

    @Override
    public void setPalettePreviewEnabled(boolean enable) {
        nativePalettePreviewEnabled(enable);
    }

    @Override
    public void renderIRScale(Bitmap out) {
        // Only the width is checked, so any height is accepted for the single column that
        // getSpanColor fills.
        if (out.getWidth() != 1) {
            throw new IllegalArgumentException("Bitmap must be 1px wide");
        }

        getSpanColor(out);
    }

    @Override
    public void setPaletteTemperatureSpan(double spanMin, double spanMax) {
        nativeSetPaletteTemperatureSpan(spanMin, spanMax);
    }

    @Override
    public PanoramaBuilder getPanoramaBuilder(){
        // Each call replaces the previous builder, so panorama reports reach only the latest one.
        mPanoramaBuilder = new PanoramaBuilderImpl();
        return mPanoramaBuilder;
    }

    public void reportPanoramaCompleted(Bitmap bitmap) {
        // The field is read once, so the null check and the call use the same builder even if
        // getPanoramaBuilder replaces it in between.
        PanoramaBuilderImpl panoramaBuilder = mPanoramaBuilder;
        if (panoramaBuilder != null) {
            panoramaBuilder.reportCompleted(bitmap);
        }
    }

    public void reportPanoramaProgress(float progress) {
        PanoramaBuilderImpl panoramaBuilder = mPanoramaBuilder;
        if (panoramaBuilder != null) {
            panoramaBuilder.reportProgress(progress);
        }
    }

    public void reportPanoramaStatus(int status) {
        PanoramaBuilderImpl panoramaBuilder = mPanoramaBuilder;
        if (panoramaBuilder != null) {
            panoramaBuilder.reportStatus(status);
        }
    }

    @Override
    public boolean setAlignmentParameters(Device.AlignmentParameters params) {

        // The parameters are unpacked into the native call in the order rotation, translation x,
        // translation y, scale, target distance.
        return setAlignmentParameters(
                params.getRotation(), params.getTranslationX(), params.getTranslationY(),
                params.getScale(), params.getTargetDistance());
    }

    @Override
    public Device.AlignmentParameters getAlignmentParameters(double targetDistance) {

        return getAlignmentParametersNative(targetDistance);
    }

    public void onFrameReceived(Frame frame) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onReceivedFrame(frame);
        }
    }

    public void onTuningStateChanged(TuningState state) {
        // The state is stored before notifying, so getTuningState already returns it inside the
        // listener.
        this.mTuningState = state;
        if (mTuningCallback != null) {
            mTuningCallback.onTuningStateChanged(state);
        }
    }

    /**
     * Reports to the listener and URI saved by the three-argument capturePhoto, then clears both,
     * so a repeated report reaches no one.
     */
    public void onPhotoCaptured(CaptureStatus capturestatus) {

        if (mPhotoListener != null) {
            mPhotoListener.onPhotoCaptured(capturestatus, mPhotoUri);
        }
        mPhotoListener = null;
        mPhotoUri = null;
    }

    @Override
    public void onBatteryPercentageReceived(int percentage) {
        mBatteryLevelPercentage = percentage;
        // Each of the two battery reports notifies all listeners with both cached values, so a
        // listener can see a new level with the old state between the two reports.
        notifyBatteryListeners();
    }

    @Override
    public void onBatteryStateReceived(BatteryState state) {
        mBatteryState = state;
        notifyBatteryListeners();
    }

    @Override
    public float getUpperAccuracyBound(){
        // Constant, whatever the gain mode.
        return 393.15F;
    }

    @Override
    public float getLowerAccuracyBound(){
        return 273.15F;
    }

    @Override
    public float getFocusDistance() {
        return mFocus;
    }

    public void onCalibrationPerformed(boolean success) {
        if (mCalibrationCallback != null) {
            mCalibrationCallback.onCalibrationPerformed(success);
        }
        // Cleared even when no callback was set, so each forceCalibrate callback fires at most
        // once.
        mCalibrationCallback = null;
    }

    /**
     * Panorama capture backed by native code.
     */
    private class PanoramaBuilderImpl implements PanoramaBuilder {
        public PanoramaCallback mPanoramaCallback;

        /**
         * Accepts a single image to the panorama.
         */
        @Override
        public int accept() {
            // The count starts at 0 and stop resets it; accept returns it before incrementing, so
            // successive calls return 0, 1, 2.
            nativeAcceptPanorama();
            return mCount++;
        }

        /**
         * Cancels the capture.
         */
        @Override
        public void cancel() {
            nativeCancelPanorama();
        }

        @Override
        public void start(int downloadId, String path){
            nativeStartPanorama(downloadId, path);
        }

        public void reportCompleted(Bitmap bitmap) {
            if(mPanoramaCallback != null) {
                mPanoramaCallback.onPanoramaCompleted(bitmap);
            }
        }
        public void reportProgress(float progress) {
            if(mPanoramaCallback != null) {
                mPanoramaCallback.onProgressUpdate(progress);
            }
        }
        public void reportStatus(int status) {
            if(mPanoramaCallback != null) {
                // Each enum value whose code equals the status is reported; a status with no
                // matching code is dropped.
                for(PanoramaCallback.PanoramaStatus panStatus : PanoramaCallback.PanoramaStatus.values()) {
                    if(panStatus.getCode() == status) {
                        mPanoramaCallback.onPanoramaStatusUpdated(panStatus);
                    }
                }
            }
        }

        @Override
        public void stop(PanoramaCallback panoramaCallback){
            // The callback is set before the native stop, so reports raised from then on reach it;
            // before stop has run, reports are dropped because no callback is set.
            mCount = 0;
            mPanoramaCallback = panoramaCallback;
            nativeStopPanorama();
        }

        public int mCount;

        private native void nativeAcceptPanorama();
        private native void nativeCancelPanorama();
        private native void nativeStartPanorama(int downloadId, String path);
        private native void nativeStopPanorama();
    }

    private void notifyBatteryListeners() {
        // Iterating the copy-on-write list already works on a snapshot; the lock makes concurrent
        // notifications run one after another, while add and remove do not take it.
        synchronized (mBatteryListeners) {
            for (BatteryChangeListener listener : mBatteryListeners) {
                listener.onBatteryStatusChanged(mBatteryState, mBatteryLevelPercentage);
            }
        }
    }

    @Override
    public boolean saveCurrentAlignment(Context context) {
        // The native alignment is saved first, and the copy is skipped if that save fails.
        if(!saveCurrentAlignment()) {
            return false;
        }

        // copy the current calibration files to the custom directory
        String path = Constants.getCameraFilesDirectory(context);
        if (path == null) {
            return false;
        }
        File src = new File(path);
        // For a camera files directory "/a/cal" the copy goes to "/a/cal-Custom", which is deleted
        // first so that no file from an earlier save remains.
        File dest = new File(path + "-Custom");

        try {
            WelreRa.recursiveDelete(dest);
            WelreRa.recursiveCopyDirectory(src, dest);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void revertAutoAlignment(final Context context) {
        // Runs on a new thread so the file copying does not block the caller; cancelAutoAlignment
        // is called on that thread when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // overwrite existing calibration files with the backup ones
                String path = Constants.getCameraFilesDirectory(context);
                if (path == null) {
                    // No storage: the calibration files cannot be reached, so nothing is reverted.
                    cancelAutoAlignment();
                    return;
                }
                File src = new File(path);
                File dest = new File(path + "-Backup");

                File tempCustom = new File(path + "-Custom");

                // The custom copy made by saveCurrentAlignment is removed before restoring.
                WelreRa.recursiveDelete(tempCustom);

                File tempRestore = new File(path + "-Restore");

                try {
                    // The "-Backup" copy is staged first; the live directory is replaced only once
                    // staging succeeded. cancelAutoAlignment runs even if this threw.
                    if (!dest.isDirectory()) {
                        throw new java.io.FileNotFoundException(dest.getPath());
                    }
                    // A "-Restore" directory left from an earlier run is removed, so the copy does
                    // not merge into it.
                    WelreRa.recursiveDelete(tempRestore);
                    WelreRa.recursiveCopyDirectory(dest, tempRestore);
                    WelreRa.recursiveDelete(src);
                    // When the rename fails, for example across file systems, the staged copy is
                    // copied into place instead, and "-Restore" is left in place.
                    if (!tempRestore.renameTo(src)) {
                        WelreRa.recursiveCopyDirectory(tempRestore, src);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cancelAutoAlignment();
            }
        }).start();
    }

    public void release() {
        // Drops only the preview, tuning and photo listeners; battery listeners, the calibration
        // callback and the panorama builder are kept.
        mTuningCallback = null;
        mPreviewCallback = null;
        mPhotoListener = null;
    }

    @Override
    public void pauseForAlignment() {
        pauseForAlignmentNative();
    }

    /**
     * These native methods bind to the library that WelreRa loads, and most of the wrappers above
     * call them.
     */
    public native void pauseForAlignmentNative();
    @Override
    public native void cancelAutoAlignment();
    public native void nativeForceFFC();
    public native void nativeSetAutoFFC(boolean setAutoFFC);
    public native void nativePalettePreviewEnabled(boolean enable);
    public native void setGainModeNative(boolean highgain);
    public native double nativeGetMaxTemperature();
    public native double nativeGetMinTemperature();
    public native double nativeGetSpanMaxTemperature();
    public native double nativeGetSpanMinTemperature();
    public native boolean setAlignmentParameters(double angle, double shiftX, double shiftY, double scale, double targetDistance);
    public native boolean saveCurrentAlignment();
    public native Device.AlignmentParameters getAlignmentParametersNative(double targetDistance);
    public native DeviceInfo getDeviceInfoNative();
    public native void nativeReceivedVisualFrame(byte[] data, boolean inpainting, long timestamp);
    public native void capturePhoto(String jpgOutputPath, double latitude, double longitude, int orientationInDegrees);
    /**
     * The same capture with orientation 0.
     */
    public void capturePhoto(String jpgOutputPath, double latitude, double longitude) {
        capturePhoto(jpgOutputPath, latitude, longitude, 0);
    }
    public native void getSpanColor(Bitmap outMap);
    @Override
    public native void reboot();
    @Override
    public native void performAutoAlignment(AutoAlignmentResultDelegate resultDelegate);


    public native boolean isTShutterBroken();
    /**
     * Each measurement shape has a load call and a refresh call, each taking that measurement
     * object.
     */
    public native void loadSpotMeasurement(SpotMeasurement m);
    public native void refreshSpotMeasurement(SpotMeasurement m);
    public native void loadCircleMeasurement(CircleMeasurement m);
    public native void refreshCircleMeasurement(CircleMeasurement m);
    public native void loadLineMeasurement(LineMeasurement m);
    public native void refreshLineMeasurement(LineMeasurement m);
    public native void loadRectMeasurement(RectMeasurement m);
    public native void refreshRectMeasurement(RectMeasurement m);
    public native void nativeSetPaletteTemperatureSpan(double spanMin, double spanMax);

    /**
     * The no-argument native start, separate from startPreview(PreviewCallback), which stores the
     * callback and goes through WelreRa.resume instead.
     */
    @Override
    public native void startPreview();
}

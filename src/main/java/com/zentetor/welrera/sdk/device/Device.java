package com.zentetor.welrera.sdk.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import common.base.text.util.TextUtil;

/**
 * Camera control surface. Fields declared here, such as MIN_FOCUS and MAX_FOCUS, are implicitly
 * public static final.
 */
public interface Device {

	/**
	 * Device configuration model
	 */
	class DeviceConfig {

		/**
		 * Public, so writing it directly skips the 0 to 1 check in setEmissivity.
		 */
		public double mEmissivity; // Use in 0 to 1 range (e.g. 0.95)
		public boolean mAutoShutter;

		public DeviceConfig() {

			// The float literal is widened to a double, so the stored value is about 0.8299999833,
			// not exactly 0.83. It still passes the range check.
			setEmissivity(0.83f);
		}

		/**
		 * Camera is using emissivity value to calculate temperature
		 *
		 * @return Emissivity value in range of 0 to 1 (e.g. 0.97)
		 */
		public double getEmissivity() {
			return mEmissivity;
		}

		/**
		 * FLIR ONE will automatically alert user, if "auto shutter" is enabled.
		 *
		 * @return "auto shutter" state
		 */
		public boolean isAutoShutter() {
			return mAutoShutter;
		}

		/**
		 * Set to true in order FLIR ONE will automatically alert user.
		 *
		 * @param autoShutter value to enable or disable the "auto shutter"
		 */
		public void setAutoShutter(boolean autoShutter) {
			mAutoShutter = autoShutter;
		}

		/**
		 * Camera is using emissivity value to calculate temperature
		 *
		 * @param emissivity Emissivity value in range of 0 to 1 (e.g. 0.95)
		 */

		public void setEmissivity(double emissivity) {
			// Both ends are inclusive, so 0 and 1 are accepted. Anything outside throws instead of
			// being clamped.
			if (emissivity < 0 || emissivity > 1) {
				throw new IllegalArgumentException("Emissivity not in range: " + emissivity);
			}
			mEmissivity = emissivity;
		}
	}

	/**
	 * Alignment parameters between the thermal and the visual image.
	 */
	class AlignmentParameters {
		/**
		 * Fields are public and the setters do no validation, so any double can be stored here.
		 */
		public double mRotation;
		public double mxTranslation;
		public double myTranslation;
		public double mScale;
		public double mTargetDistance;

		public AlignmentParameters(double rotation, double translationX,
                                   double translationY, double scale, double targetDistance) {
			mRotation = rotation;
			mxTranslation = translationX;
			myTranslation = translationY;
			mScale = scale;
			mTargetDistance = targetDistance;
		}

		public double getRotation() {
			return mRotation;
		}
		public double getScale() {
			return mScale;
		}
		public double getTargetDistance() {
			return mTargetDistance;
		}
		public double getTranslationX() {
			return mxTranslation;
		}
		public double getTranslationY() {
			return myTranslation;
		}
		public void setRotation(double rotation) {
			mRotation = rotation;
		}
		public void setScale(double scale) {
			mScale = scale;
		}
		public void setTargetDistance(double targetDistance) {
			mTargetDistance = targetDistance;
		}
		public void setTranslationX(double translationX) {
			mxTranslation = translationX;
		}
		public void setTranslationY(double translationY) {
			myTranslation = translationY;
		}

		@Override
		public String toString() {
			// Prints every field on one line, for example "AlignmentParameters
			// {rotation:0.0,translationX:1.5,...}".
			return TextUtil.builder("AlignmentParameters {rotation:")
					.append(mRotation).append(",translationX:")
					.append(mxTranslation).append(",translationY:")
					.append(myTranslation).append(",scale:")
					.append(mScale).append(",targetDistance:")
					.append(mTargetDistance).append("}")
					.toString();
		}
	}
	/**
	 * Used when querying the auto-alignment result
	 */
	public interface AutoAlignmentResultDelegate {
		/**
		 * Receive the results of the auto alignment
		 *
		 * @param success true if auto alignment succeeded.
		 */
		public void onAutoAlignmentComplete(boolean success);
	}
	/**
	 * Meters, matching getFocusDistance, so the range is 10 cm to 3 m.
	 */
	float MIN_FOCUS = 0.1f; // 0.1m == 10cm
	float MAX_FOCUS = 3.0f;

	/**
	 * Start FLIR ONE camera preview with {@link PreviewCallback} callback
	 */
	void startPreview(PreviewCallback previewCallback);

	/**
	 * Start FLIR ONE camera preview
	 */
	void startPreview();

	/**
	 * Stop FLIR ONE camera preview
	 */
	void stopPreview();

	/**
	 * Cancel current preview and start tuning, if tuning is not suppressed
	 */
	void forceCalibrate(CalibrationCallback callback);

	/**
	 * Capture photo from FLIR ONE camera
	 */
	void capturePhoto(PhotoListener photoListener, Uri photoUri, Location location, int orientation, int mode);

	/**
	 * Same capture with no orientation or mode arguments.
	 */
	void capturePhoto(PhotoListener photoListener, Uri photoUri, Location location);


	/**
	 *Cancels automatic alignment if it is in progress.
	 */
	void cancelAutoAlignment();

	/**
	 * Save current alignment parameters.
	 * @return true if saved
	 */
	boolean saveCurrentAlignment(Context context);

	/**
	 * Reverts to factory alignment parameters
	 */
	void revertAutoAlignment(Context context);

	/**
	 * Should call to put the library on pause in order to allow phone to take control of the camera.
	 */
	void pauseForAlignment();

	/**
	 * runs through initial auto alignment.
	 */
	public void performAutoAlignment(AutoAlignmentResultDelegate delegate);

	/**
	 * Gets current parameters
	 */
	public AlignmentParameters getAlignmentParameters(double targetDistance);

	/**
	 * Sets the alignment parameters
	 * @return true if they were valid and were set.
	 */
	public boolean setAlignmentParameters(AlignmentParameters params);

	/**
	 * Enable or disable auto shutter FFC
	 *
	 * @param autoFFC enable auto ffc
	 */
	public void setAutoFFC(boolean autoFFC);

	/**
	 * Check if auto shutter FFC is enabled
	 *
	 * @return true, if auto ffc enabled
	 */
	public boolean getAutoFFC();

	/**
	 * Force reboot
	 */
	public void reboot();

	/**
	 * Enable or disable device torch
	 */
	public void setTorchMode(boolean onOff);

	/**
	 * Check if device has a torch
	 *
	 * @return true if there is a torch
	 */
	public boolean hasTorch();

	/**
	 * Register for device battery status listener
	 *
	 * @param batteryChangeListener battery status listener
	 */
	public void registerBatteryChangeListener(BatteryChangeListener batteryChangeListener);

	/**
	 * Unregister device battery status listener
	 *
	 * @param batteryChangeListener battery status listener
	 */
	public void unregisterBatteryChangeListener(BatteryChangeListener batteryChangeListener);

	/**
	 * Get device information
	 *
	 * @return device information
	 */
	public DeviceInfo getDeviceInfo();

	/**
	 * Set palette temperature span
	 *
	 * @param spanMaxTemperature max temperature in palette span
	 * @param spanMinTemperature min temperature in palette span
	 */
	void setPaletteTemperatureSpan(double spanMaxTemperature, double spanMinTemperature);

	/**
	 * Get panorama builder
	 *
	 * @return panorama builder
	 */
	PanoramaBuilder getPanoramaBuilder();

	/**
	 * Get the min and max allowed temperatures for low gain mode.
	 */
	double getLowGainMinimumTemperature();

	/**
	 * Upper end of the low gain range, paired with getLowGainMinimumTemperature.
	 */
	double getLowGainMaximumTemperature();

	/**
	 * Get the min and max allowed temperatures for high gain mode.
	 */
	double getHighGainMinimumTemperature();

	/**
	 * Upper end of the high gain range, paired with getHighGainMinimumTemperature.
	 */
	double getHighGainMaximumTemperature();

	/**
	 * @return the focus distance in meters.
	 */
	float getFocusDistance();

	/**
	 * @return true if currently running with high gain mode.
	 */
	boolean getGainMode();

	/**
	 * Set gain mode between high and low. Low mode will force a tuning.
	 */
	void setGainMode(boolean setHigh); //true for high gain mode.

	/**
	 * Get current operating tuning State
	 */
	public TuningState getTuningState();

	/**
	 * Set the listener told when the tuning state changes
	 */
	void setTuningStateListener(TuningStateListener tuningStateListener);

	/**
	 *
	 * @return Get current temperature range maximum in current gain mode.
	 */
	double getMaxTemperature();

	/**
	 *
	 * @return Get current temperature range minimum in current gain mode.
	 */
	double getMinTemperature();

	/**
	 * Get current palette span range maximum in deg. C.
	 * @return maxTemp
	 */
	double getSpanMaxTemperature();

	/**
	 * Get current palette span range minimum in deg. C.
	 * @return minTemp
	 */
	double getSpanMinTemperature();

	/**
	 * Get current battery level.
	 * @return the current battery level.
	 */
	int getBatteryLevel();

	/**
	 * Get current battery state.
	 * @return the current battery state.

	 */
	BatteryState getBatteryState();

	/**
	 * Handle battery message
	 *
	 * @param batteryState the received battery state
	 */
	void onBatteryStateReceived(BatteryState batteryState);

	/**
	 * Handle battery message
	 *
	 * @param batteryPercentage the received battery percentage
	 */
	void onBatteryPercentageReceived(int batteryPercentage);

	/**
	 * Receives the current frame as a Bitmap.
	 */
	void renderIRScale(Bitmap frameBitmap);

	/**
	 * Get Lower Accuracy Bound in degree C
	 * @return Lower Accuracy Bound in degree C.
	 */
	float getLowerAccuracyBound();

	/**
	 * Get Upper Accuracy Bound in degree C.
	 * @return Upper Accuracy Bound in degree C.
	 */
	float getUpperAccuracyBound();

	/**
	 * Enable or disable palette preview.
	 *
	 * @param isEnabled Enable or disable the palette preview.
	 */
	void setPalettePreviewEnabled(boolean isEnabled);

}

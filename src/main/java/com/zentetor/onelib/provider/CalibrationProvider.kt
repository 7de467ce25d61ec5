/*
 * Forwards calibration commands to the connected FlirCamera on a background coroutine scope, and
 * relays the camera's calibration-state callbacks to a registered live view's animation on the
 * main thread. The camera is set in onDeviceConnected and cleared in onDeviceDisconnected;
 * commands launched with no camera do nothing. unregisterLiveView cancels the scope, and either
 * registerLiveView or onDeviceConnected must supply a new one before commands run again.
 */
package com.zentetor.onelib.provider

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.zentetor.onelib.service.CalibrationService
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.uilib.component.WelreRaLiveView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CalibrationProvider: CalibrationService, FlirCamera.CalibrationStateListener {

    /**
     * Replaced rather than restarted, because a cancelled CoroutineScope cannot launch new work.
     */
    private var scope = CoroutineScope(Job() + Dispatchers.IO)
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var camera: FlirCamera? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var liveView: WelreRaLiveView? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var calibrationInProgress = false
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var mUiHandler = Handler(Looper.getMainLooper())

    //  Trigger calibration manually
    override fun forceCalibration() {
        scope.launch {
            camera?.forceCalibration()
        }
    }

    /**
     *  Set auto Calibration
     */
    override fun setAutoCalibrate(value: Boolean) {
        scope.launch {
            camera?.run {
                // true selects ACTIVE and false selects PASSIVE.
                desiredState =
                    if (value)
                        FlirCamera.WelreRaState.ACTIVE
                    else
                        FlirCamera.WelreRaState.PASSIVE
            }
        }
    }

    /**
     *  Register live view for calibration animation callback
     */
    override fun registerLiveView(liveView: WelreRaLiveView) {
        // Only a cancelled scope is replaced, so registering twice keeps the running scope and its
        // jobs.
        if (!scope.isActive) scope = CoroutineScope(Job() + Dispatchers.IO)
        this.liveView = liveView
    }

    /**
     *  Unregister live view and cancel the coroutine scope
     */
    override fun unregisterLiveView() {
        // After cancel, new launches do not run until registerLiveView or onDeviceConnected creates a fresh scope.
        scope.cancel()
        this.liveView = null
    }

    override fun onCalibrationStateChanged(inProgress: Boolean) {
        // liveView is read when the posted block runs, so if it was unregistered in the meantime
        // no animation call is made.
        mUiHandler.post {
            if (inProgress) {
                // should start fcc scanning animation
                liveView?.startCalibrationAnim()
            } else {
                // should stop fcc scanning animation
                liveView?.stopCalibrationAnim()
            }
        }
    }

    /**
     *  Handle connect from camera
     */
    override fun onDeviceConnected(flirCamera: FlirCamera?) {
        // Gives commands a working scope again even if unregisterLiveView cancelled the previous
        // one.
        scope = CoroutineScope(Job() + Dispatchers.IO)
        calibrationInProgress = false
        camera = flirCamera
        flirCamera?.setCalibrationStateListener(this)
    }

    /**
     *  Handle disconnect from camera
     */
    override fun onDeviceDisconnected() {
        // The listener is detached before the reference is dropped; the scope and the live view
        // are left untouched.
        camera?.setCalibrationStateListener(null)
        camera = null
    }

}

/*
 * Turns accelerometer readings into one of four orientations and passes each one to a callback.
 * onResume stores the callback and registers for accelerometer events, and onSensorChanged
 * classifies each event by its dominant x or y axis. onStop clears the callback and unregisters,
 * so events that arrive later produce no call.
 */
package com.zentetor.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zentetor.service.RotationService
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs

/**
 * Sensor provider that computes the device orientation from the accelerometer
 */
class RotationProvider @Inject constructor(
    @param:Named("AppContext")
    val context: Context
) : RotationService, SensorEventListener {

    var sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    var receiver: ((Orientation) -> Unit)? = null

    private var accelerometerData: FloatArray = FloatArray(3)

    override fun onResume(receiver: ((Orientation) -> Unit)) {
        this.receiver = receiver
        // Without an accelerometer nothing is registered, and the stored callback is never called.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStop() {
        receiver = null
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerData, 0, accelerometerData.size)

            // For x=0.5, y=9.6 the y axis dominates and y > 1, so the result is PORTRAIT. A device
            // lying flat, such as x=0.3, y=-0.2, passes neither threshold of 1 and emits nothing.
            // Equal magnitudes go to the landscape branch.
            if (abs(event.values[1]) > abs(event.values[0])) {
                // PORTRAIT or INVERSE PORTRAIT
                if (event.values[1] > 1) {
                    receiver?.invoke(Orientation.PORTRAIT)
                } else if (event.values[1] < -1) {
                    receiver?.invoke(Orientation.INVERSE_PORTRAIT)
                }
            } else {
                // LANDSCAPE LEFT SIDE or RIGHT SIDE UP
                if (event.values[0] > 1) {
                    receiver?.invoke(Orientation.LANDSCAPE_RIGHT_SIDE_UP)
                } else if (event.values[0] < -1) {
                    receiver?.invoke(Orientation.LANDSCAPE_LEFT_SIDE_UP)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}

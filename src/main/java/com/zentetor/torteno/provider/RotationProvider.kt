/*
 * Turns accelerometer readings into one of four Orientation values and reports each change to a
 * callback. onResume stores the receiver and registers for the default accelerometer. It returns
 * false if the device has none, else the result of registerListener. onStop clears the callback
 * and the last orientation and unregisters. After the next onResume, the first reading is
 * therefore reported even if the orientation has not changed.
 */
package com.zentetor.torteno.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zentetor.torteno.service.RotationService
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs

class RotationProvider @Inject constructor(
    @Named("AppContext") val context: Context
) : RotationService, SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var callback: ((Orientation) -> Unit)? = null
    /**
     * Last orientation reported; readings that map to the same orientation are suppressed by
     * comparing against it.
     */
    private var orientation: Orientation? = null
    private val values = FloatArray(3)

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onResume(receiver: (Orientation) -> Unit): Boolean {
        callback = receiver
        // With no accelerometer the receiver stays stored, but nothing will call it.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            return sensorManager.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        return false
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(sensorEvent.values, 0, values, 0, values.size)
            // The axis with the larger absolute value wins, and its value must exceed 1.0 in
            // magnitude, or the reading is ignored. Example: x = 0.5, y = 9.6 gives PORTRAIT; x =
            // -8, y = 2 gives LANDSCAPE_LEFT_SIDE_UP; x = 0.3, y = 0.8 gives nothing.
            if (abs(sensorEvent.values[1]) > abs(sensorEvent.values[0])) {
                if (sensorEvent.values[1] > 1.0f) {
                    if (orientation == Orientation.PORTRAIT) return
                    else Orientation.PORTRAIT.also {
                        callback?.invoke(it)
                        orientation = it
                    }
                } else if (sensorEvent.values[1] < -1.0f) {
                    if (orientation == Orientation.INVERSE_PORTRAIT) return
                    else Orientation.INVERSE_PORTRAIT.also {
                        callback?.invoke(it)
                        orientation = it
                    }
                }
            } else {
                if (sensorEvent.values[0] > 1.0f) {
                    if (orientation == Orientation.LANDSCAPE_RIGHT_SIDE_UP) return
                    else Orientation.LANDSCAPE_RIGHT_SIDE_UP.also {
                        callback?.invoke(it)
                        orientation = it
                    }
                } else if (sensorEvent.values[0] < -1.0f) {
                    if (orientation == Orientation.LANDSCAPE_LEFT_SIDE_UP) return
                    else Orientation.LANDSCAPE_LEFT_SIDE_UP.also {
                        callback?.invoke(it)
                        orientation = it
                    }
                }
            }
        }
    }

    override fun onStop() {
        callback = null
        orientation = null
        sensorManager.unregisterListener(this)
    }
}

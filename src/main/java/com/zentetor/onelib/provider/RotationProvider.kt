/*
 * Turns accelerometer readings into one of four screen orientations and reports each change to a
 * single callback. onResume stores the callback and registers this object as listener on the
 * default accelerometer. onStop drops the callback, forgets the last orientation and unregisters.
 * Between those calls, onSensorChanged compares gravity along the x and y axes, picks an
 * orientation, and calls the receiver only when it differs from currentOrientation, which
 * getCurrentRotation also returns. A second onResume without onStop replaces the earlier receiver.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.zentetor.onelib.service.RotationService

import javax.inject.Inject
import javax.inject.Named

class RotationProvider @Inject constructor(@Named("AppContext") val context: Context): RotationService, SensorEventListener {

    /**
     * Fetched once at construction from the injected context; a null service would make this
     * non-null cast throw, so the provider could not be built.
     */
    private var sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Holds a copy of the first three values of the latest accelerometer event; the orientation
     * decision below reads event.values directly.
     */
    private var accelerometerData = FloatArray(3)
    /**
     * Set by onResume and cleared by onStop; while it is null, currentOrientation still updates
     * but nobody is told.
     */
    private var receiver: ((Orientation) -> Unit)? = null
    /**
     * Null before the first reading that passes the threshold and again after onStop, so the first
     * decisive event after a resume always notifies the receiver.
     */
    private var currentOrientation: Orientation? = null

    override fun getCurrentRotation(): Orientation? {
        return currentOrientation
    }

    override fun onResume(receiver: (Orientation) -> Unit) {
        this.receiver = receiver
        // When the device has no accelerometer, nothing is registered: the receiver is stored but
        // never called, and getCurrentRotation stays null.
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            sensorManager.registerListener(
                this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    override fun onStop() {
        receiver = null
        currentOrientation = null
        sensorManager.unregisterListener(this)
    }

    /**
     * Worked cases: x=0.5, y=9.6 gives |y|>|x| and y>1, so PORTRAIT; x=-9.7, y=0.3 gives
     * LANDSCAPE_LEFT_SIDE_UP; x=0.4, y=0.8 takes the y branch but passes neither ±1 bound, so
     * nothing changes; a tie |x|==|y| goes to the x branch.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Copies three floats, so event.values must hold at least three entries or arraycopy
            // throws.
            System.arraycopy(
                event.values,
                0,
                accelerometerData,
                0,
                accelerometerData.size
            )
            // The axis with the stronger gravity component decides portrait vs landscape
            if (Math.abs(event.values[1]) > Math.abs(event.values[0])) {
                if (event.values[1] > 1f) {
                    if (currentOrientation != Orientation.PORTRAIT) {
                        // The receiver runs before currentOrientation is updated, so a
                        // getCurrentRotation call made inside the callback still sees the previous
                        // orientation.
                        receiver?.invoke(Orientation.PORTRAIT)
                        currentOrientation = Orientation.PORTRAIT
                    }
                } else if (event.values[1] < -1f) {
                    if (currentOrientation != Orientation.INVERSE_PORTRAIT) {
                        receiver?.invoke(Orientation.INVERSE_PORTRAIT)
                        currentOrientation = Orientation.INVERSE_PORTRAIT
                    }
                }
            } else {
                // A value between -1 and 1 on the chosen axis, as when the device lies flat,
                // leaves the orientation unchanged.
                if (event.values[0] > 1f) {
                    if (currentOrientation != Orientation.LANDSCAPE_RIGHT_SIDE_UP) {
                        receiver?.invoke(Orientation.LANDSCAPE_RIGHT_SIDE_UP)
                        currentOrientation = Orientation.LANDSCAPE_RIGHT_SIDE_UP
                    }
                } else if (event.values[0] < -1f) {
                    if (currentOrientation != Orientation.LANDSCAPE_LEFT_SIDE_UP) {
                        receiver?.invoke(Orientation.LANDSCAPE_LEFT_SIDE_UP)
                        currentOrientation = Orientation.LANDSCAPE_LEFT_SIDE_UP
                    }
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored; the empty body only satisfies SensorEventListener.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}

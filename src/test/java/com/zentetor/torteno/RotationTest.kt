/*
 * Feeds accelerometer events through Robolectric's shadow SensorManager into RotationService and
 * records each Orientation its callback receives. The accelerometer is added to the shadow before
 * onResume, which is expected to return true.
 */
package com.zentetor.torteno

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.zentetor.torteno.provider.Orientation
import com.zentetor.torteno.service.RotationService
import com.zentetor.welrera.app.ForegroundApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The app's rotation service (which the live view follows) reports each new orientation once. */
@RunWith(RobolectricTestRunner::class)
class RotationTest {
    @Test
    fun gravityGivesTheOrientationAndOnlyChangesAreReported() {
        val app = RuntimeEnvironment.getApplication() as ForegroundApplication
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val seen = mutableListOf<Orientation>()
        // Registers the callback that collects reported orientations. The true result is checked
        // only after the sensor has been added.
        assertTrue(app.getService(RotationService::class.java).onResume { seen.add(it) })

        // Gravity vectors are x, y, z. The first two both fall along positive y, so only the first
        // is reported, as portrait. The third lies mostly on z (flat) and adds nothing. The fourth
        // along negative x gives left side up, and the fifth along negative y gives inverse
        // portrait.
        for (gravity in listOf(floatArrayOf(2f, 9.5f, 0f), floatArrayOf(1f, 9f, 0f), floatArrayOf(0.3f, 0.5f, 9.8f),
                floatArrayOf(-9.5f, 1f, 0f), floatArrayOf(0f, -9.5f, 0f))) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(gravity).build())
        }
        assertEquals(
            listOf(Orientation.PORTRAIT, Orientation.LANDSCAPE_LEFT_SIDE_UP, Orientation.INVERSE_PORTRAIT),
            seen
        )
    }
}

/*
 * Calls the fragment's launch() each time the lifecycle reaches STARTED and cancels it below
 * STARTED. The call suspends until the lifecycle is destroyed.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment

suspend fun GuideTemperatureInputLifecycleJob(fragment: GuideTemperatureInputFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.launch()
    }
}

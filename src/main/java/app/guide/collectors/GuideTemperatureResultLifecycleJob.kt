/*
 * Restarts the temperature result state collection each time the fragment reaches STARTED and
 * cancels it when the fragment drops below STARTED, so updates arrive only in that window.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment

suspend fun GuideTemperatureResultLifecycleJob(fragment: GuideTemperatureResultFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        GuideTemperatureResultStateCollector(fragment)
    }
}

/*
 * Restarts GuideReviewStateJob collection each time the fragment reaches STARTED and cancels it
 * below STARTED.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment

class RepeatOnStartedCollector(val fragment: GuideReviewFragment) {
    suspend fun collect() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { GuideReviewStateJob(fragment).collect() }
    }
}

/*
 * Feeds each review state into the fragment and suspends while the collection runs.
 */
package app.guide.collectors

import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment

class GuideReviewStateJob(private val fragment: GuideReviewFragment) {
    suspend fun collect() {
        fragment.viewModel.state.collect(GuideReviewStateCollector(fragment))
    }
}

/*
 * While the fragment's lifecycle is started, builds a survey question collector and calls its
 * invoke operator, restarting on each return to started.
 */
package app.guide.collectors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment

suspend fun GuideSurveyQuestionFragment.launch() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        SurveyQuestionStateCollector(this@launch)()
    }
}

/*
 * Draws the help screen, with the layer chosen by kind. Kind 0 draws the fragment's own page
 * content, and kind 1 wraps a kind 2 instance in a themed Surface. Any other kind builds the
 * toolbar and one section card per title.
 */
package app.help.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.guide.collectors.DeferredActionRunner
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment
import com.zentetor.uilib.component.TopToolbar
import com.zentetor.uilib.component.theme.flirColors

internal class HelpPageComposable(
    private val fragment: HelpFragment,
    private val kind: Int
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> fragment.PageContent()
            1 -> Surface(color = MaterialTheme.flirColors.grayBase98) {
                val p = HelpPageComposable(fragment, 2)
                p.Content()
            }

            else -> {
                return Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TopToolbar(
                        title = stringResource(R.string.f1_help),
                        onBackClick = remember(fragment) { DeferredActionRunner(fragment, 5) }
                    )
                    // cardSubtitles is read with the same index, so it must be at least as long as
                    // cardTitles.
                    for (index in fragment.cardTitles.indices) {
                        val section = fragment.cardTitles[index]
                        val description = fragment.cardSubtitles[index]
                        // Only the last card gets the survey flag, and only while surveyPostponed
                        // is true; with 4 titles that is index 3.
                        val hasSurvey =
                            fragment.surveyPostponed.value && index == fragment.cardTitles.size - 1

                        // Each card keeps its own HelpPageAction, keyed on fragment and index; its
                        // invoke opens fragments[index] and clears surveyPostponed.
                        val p = remember(fragment, index) { HelpPageAction(fragment, index, 0) }
                        fragment.SectionCard(section, description, hasSurvey, p)
                    }
                }
            }
        }
    }
}

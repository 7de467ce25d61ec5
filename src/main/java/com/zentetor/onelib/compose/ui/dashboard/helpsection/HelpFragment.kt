/*
 * Shows the help section as a column of tappable cards, one per help page, drawn with Compose
 * inside the ComposeView that onCreateView returns. onCreateView first reads the survey-postponed
 * flag from SettingsService, stores false back and signals the parent fragment manager. It then
 * builds the index-aligned title, description and page lists before setting the content.
 * PageContent passes each card's index to HelpPageAction on tap, and the flag, held in Compose
 * state, makes the last card's title bold.
 */
package com.zentetor.onelib.compose.ui.dashboard.helpsection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.help.compose.HelpPageAction
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.R
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.SURVEY_FINISHED_DASHBOARD_REQUEST_KEY
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.uilib.component.theme.FlirMaterialTheme

class HelpFragment : Fragment() {


    /**
     * Compose state read while the cards are composed, so a new value redraws the last card's
     * title weight; onCreateView sets it from SettingsService.
     */
    val surveyPostponed = mutableStateOf(false)

    /**
     * @property fragments list has to be defined in the exact order as the [titles] and
     * [descriptions] lists which include the respective items titles and descriptions.
     */
    lateinit var fragments: List<Fragment>
    /**
     * Titles and descriptions are matched by index: PageContent reads descriptions[index] for each
     * title, so both lists need the same length and order, four entries each here.
     */
    private lateinit var titles: List<String>
    private lateinit var descriptions: List<String>
    lateinit var settingsService: SettingsService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val di = requireActivity().application as DI
        settingsService = di.getService(SettingsService::class.java)
        surveyPostponed.value = settingsService.loadSurveyPostponed()
        // Clears the stored flag right after reading it, so a later view creation reads false
        // unless the flag is stored again; the value read stays in surveyPostponed.
        settingsService.saveSurveyPostponed(false)
        // Sends an empty result under the survey-finished key through the parent fragment manager,
        // reaching any listener set for that key there, each time the view is created.
        parentFragmentManager.setFragmentResult(SURVEY_FINISHED_DASHBOARD_REQUEST_KEY, bundleOf())
        titles = listOf(
            getString(R.string.f1_how_to_use),
            getString(R.string.f1_faq),
            getString(R.string.f1_ask_a_question),
            getString(R.string.f1_share_your_thoughts)
        )
        descriptions = listOf(
            getString(R.string.f1_how_to_use_description),
            getString(R.string.f1_faq_description),
            getString(R.string.f1_ask_a_question_description),
            getString(R.string.f1_share_your_thoughts_description)
        )
        // Built in the same order as titles: entry i is the page for card i, e.g. index 2 is the
        // ask-a-question page, whose URL GlobalFunctions builds from the context and settings.
        fragments = listOf(
            HowToUseFragment(),
            WebPageFragment.newInstance(getString(R.string.f1_faq_url), getString(R.string.f1_faq)),
            AskAQuestionFragment.newInstance(
                GlobalFunctions.createAskAQuestionUrl(
                    requireContext(),
                    settingsService
                )
            ),
            WebPageFragment.newInstance(
                getString(R.string.f1_survey_url),
                getString(R.string.f1_share_your_thoughts),
                survey = true
            )
        )
        return ComposeView(requireContext()).apply {
            // Added over the dashboard: like the other added screens it has the window background
            // and takes the taps the cards leave, so the dashboard neither shows nor gets them.
            background = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground)).run { getDrawable(0).also { recycle() } }
            isClickable = true
            // The lists are assigned before this point because PageContent reads them when
            // composing.
            setContent {
                PageContent()
            }
        }
    }

    @Composable
    fun PageContent() {
        FlirMaterialTheme {
            Column {
                // Only the last index, 3 with four titles, can get expanded set to true, and only
                // while surveyPostponed holds true.
                titles.forEachIndexed { index, title ->
                    SectionCard(
                        title,
                        descriptions[index],
                        index == titles.lastIndex && surveyPostponed.value
                    ) {
                        // Opens the section page that belongs to the clicked card, in the
                        // activity's fragment container, where the pages it opens open too
                        HelpPageAction(this@HelpFragment, index, 0).invoke()
                    }
                }
            }
        }
    }

    @Composable
    fun SectionCard(
        title: String,
        subtitle: String,
        expanded: Boolean,
        onClick: () -> Unit
    ) {
        // Padding comes before clickable, so the 16 dp margin around the card is not tappable;
        // with no bottom padding, the gap between stacked cards is the next card's top 16 dp.
        Card(modifier = Modifier
            .padding(
                start = 16.dp, top = 16.dp, end = 16.dp
            )
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable { onClick() }) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = title,
                    fontWeight = if (expanded) FontWeight.Bold else FontWeight.Normal
                )
                Text(text = subtitle)
            }
        }
    }

}

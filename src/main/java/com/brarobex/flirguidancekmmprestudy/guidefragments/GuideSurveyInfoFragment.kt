/*
 * Shows the intro or closing page of a survey, driven by the SurveysInfoViewModel that the guides
 * singleton currently holds. Once the view exists, each state collected while started goes through
 * updateView. That method shows any error as a toast and uses isEndPage to choose the title,
 * image, button text and button action. The main button starts or ends the survey, and skip calls
 * skipSurvey. The singleton must already hold a SurveysInfoViewModel when viewModel is first read,
 * or the cast throws.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideSurveyInfoBinding
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuideSurveyInfoFragment : Fragment(R.layout.fragment_guide_survey_info) {

    /**
     * Binds the current view again on each access, so it works only while the view exists;
     * requireView throws at any other time.
     */
    private val binding: FragmentGuideSurveyInfoBinding
        get() = FragmentGuideSurveyInfoBinding.bind(requireView())

    val viewModel: SurveysInfoViewModel by lazy { GuidesViewModel.singleton.currentViewModel as SurveysInfoViewModel }

    private val viewId: Int by lazy {
        requireArguments().getInt(ARG_VIEW_ID)
    }

    private val requestManager: RequestManager by lazy {
        Glide.with(this)
    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"

        /**
         * The id goes into the arguments bundle, which the fragment keeps across recreation, and
         * viewId reads it lazily from there.
         */
        fun newInstance(id: Int): GuideSurveyInfoFragment = GuideSurveyInfoFragment().apply {
            arguments = Bundle().apply { putInt(ARG_VIEW_ID, id) }
        }
    }

    fun updateView(state: SurveysInfoViewModel.State) {
        state.error?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        }
        // On the end page the description is cleared, the end image replaces the start image and
        // skip is hidden.
        binding.title.text = if (state.isEndPage) state.endTitle else state.title
        binding.description.text = if (state.isEndPage) "" else state.description
        requestManager
            .load(if (state.isEndPage) state.endImage else state.startImage)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.backgroundImage)
        binding.skip.isVisible = !state.isEndPage
        // The listener captures this state, so a click acts on the isEndPage of the most recent
        // updateView call.
        binding.startSurvey.setOnClickListener {
            if (state.isEndPage) viewModel.endSurvey() else viewModel.startSurvey()
        }
        binding.startSurvey.text = if (state.isEndPage) "End Survey" else "Start Survey"
        binding.skip.setOnClickListener { viewModel.skipSurvey() }
        binding.loadingProgress.isVisible = state.isLoading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted suspends collection while the view is below STARTED, so states are not
        // applied to a stopped screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { updateView(it) }
        }
    }
}

/*
 * Shows the current survey question with either a list of answers or a free-text field. Choices
 * and the typed answer go to the SurveyQuestionViewModel held by the guides singleton. The base
 * class provides viewBinding. onViewCreated wires the toolbar, next and skip buttons, attaches the
 * adapter and collects state while started, passing each state to updateView. Tapping an answer
 * calls questionSelected with that answer's id, and next sends the text field's content.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideSurveyQuestionBinding
import com.brarobex.flirguidancekmmprestudy.surveys.SurveyQuestionViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuideSurveyQuestionFragment :
    FlirGuidanceBaseFragment<FragmentGuideSurveyQuestionBinding>(FragmentGuideSurveyQuestionBinding::inflate) {

    /**
     * The cast runs on first use; if the singleton holds a different view model type, it throws
     * ClassCastException.
     */
    val viewModel: SurveyQuestionViewModel by lazy { GuidesViewModel.singleton.currentViewModel as SurveyQuestionViewModel }

    private val adapter by lazy {
        GuideSurveyQuestionAdapter {
            viewModel.questionSelected(it.id)
        }
    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"

        fun newInstance(id: Int): GuideSurveyQuestionFragment = GuideSurveyQuestionFragment().apply {
            arguments = Bundle().apply { putInt(ARG_VIEW_ID, id) }
        }
    }

    fun updateView(state: SurveyQuestionViewModel.State) {
        // With no current question, both texts become null, the list shows and the text field
        // hides.
        viewBinding.title.text = state.currentSurveyQuestion?.title
        viewBinding.description.text = state.currentSurveyQuestion?.text
        // Free text questions are answered in a text field instead of the answer list
        viewBinding.recyclerView.isGone = state.currentSurveyQuestion?.isFreeText == true
        viewBinding.questionAnswer.isVisible = state.currentSurveyQuestion?.isFreeText == true
        // An empty list is submitted when there is no question, which clears earlier answers.
        adapter.submitList(state.currentSurveyQuestion?.answers ?: emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_graphics_icons_arrow_left, null)
            // Both the toolbar back arrow and skip leave this screen, as the system Back does.
            toolbar.setNavigationOnClickListener { GuidesViewModel.singleton.navigateBack() }
            next.setOnClickListener {
                // The field's text is sent for every question type, including list questions,
                // where the field is hidden.
                viewModel.nextPressed(questionAnswer.text.toString())
            }

            skip.setOnClickListener {
                GuidesViewModel.singleton.navigateBack()
            }
        }

        // Because this waits for STARTED, the recycler below already has the same lazy adapter
        // attached by the time the first state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { updateView(it) }
        }

        viewBinding.recyclerView.apply {

            adapter = this@GuideSurveyQuestionFragment.adapter

            layoutManager = LinearLayoutManager(context)
        }
    }
}

/*
 * Shows the detailed result for the current guide step. It takes the view model held by the
 * GuidesViewModel singleton and collects its state while the view is at least started. Each
 * emitted state redraws the title, description, summary and button labels, and button taps go back
 * to that view model.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brarobex.flirguidancekmmprestudy.Extensions.replaceNewLineWithHtmlBRTag
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideResultDetailsBinding
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideDetailedResultsViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuideResultDetailsFragment :
    Fragment(R.layout.fragment_guide_result_details) {

    /**
     * Resolved lazily on first use, which happens when collection starts in onViewCreated. The
     * `as` cast throws ClassCastException unless the singleton's current view model is a
     * GuideDetailedResultsViewModel by then.
     */
    val viewModel: GuideDetailedResultsViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideDetailedResultsViewModel }

    /**
     * Read lazily from the arguments that newInstance stores. requireArguments throws if the
     * fragment was created without that bundle.
     */
    private val viewId by lazy { requireArguments().getInt(ARG_VIEW_ID) }

    // Binds the current view again on every access
    private val binding: FragmentGuideResultDetailsBinding
        get() = FragmentGuideResultDetailsBinding.bind(requireView())

    companion object {

        const val ARG_VIEW_ID = "arg_view_id"

        fun newInstance(id: Int) =
            GuideResultDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW_ID, id)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // collect() never returns, so nothing placed after it in this block would run.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state -> updateView(state) }
        }
    }

    fun updateView(state: GuideDetailedResultsViewModel.State) {
        binding.title.text = state.title
        // A null description leaves the text shown before in place. Otherwise the text goes
        // through replaceNewLineWithHtmlBRTag and is parsed as legacy-mode HTML, so markup in it
        // renders as styled text.
        state.description?.let { description ->
            binding.description.text = HtmlCompat.fromHtml(
                description.replaceNewLineWithHtmlBRTag(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // Same rule as the description: a null shortDesc keeps the previous summary.
        state.shortDesc?.let { shortDesc ->
            binding.summary.text = HtmlCompat.fromHtml(
                shortDesc.replaceNewLineWithHtmlBRTag(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        binding.nextButton.text = state.nextItemTitle
        binding.exitGuide.text = getString(R.string.guide_result_exit_guide)
        // Each state sets these listeners again, replacing the previous ones, so every tap reaches
        // the same lazily resolved view model.
        binding.nextButton.setOnClickListener { viewModel.nextItemPressed() }
        binding.exitGuide.setOnClickListener { viewModel.exitGuidePressed() }
    }
}

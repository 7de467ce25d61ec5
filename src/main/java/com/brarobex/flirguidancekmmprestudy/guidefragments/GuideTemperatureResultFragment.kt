/*
 * Shows the result screen of a guide's temperature step. On view creation it binds the layout,
 * wires the toolbar's navigation button, and while the fragment is started it collects the view
 * model's state flow, redrawing every field from each emitted State. Button labels come from the
 * view model's strings, and button presses go back to that same view model. The view model is
 * fetched lazily from the shared GuidesViewModel singleton, so it is resolved on first use rather
 * than at construction.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brarobex.flirguidancekmmprestudy.Extensions.replaceNewLineWithHtmlBRTag
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideTemperatureResultBinding
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideTemperatureResultViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuideTemperatureResultFragment : Fragment(R.layout.fragment_guide_temperature_result) {
    /**
     * Read lazily from the arguments that newInstance stores; requireArguments throws if the
     * fragment was created without them.
     */
    private val viewId by lazy { requireArguments().getInt(ARG_VIEW_ID) }
    /**
     * The cast runs on first access, so the singleton's currentViewModel must be a
     * GuideTemperatureResultViewModel by then, or a ClassCastException is thrown.
     */
    val viewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideTemperatureResultViewModel }

    fun updateView(state: GuideTemperatureResultViewModel.State) {
        // Rebinds the existing view on every call; requireView means this may only run while the
        // view exists, which holds because collection is scoped to viewLifecycleOwner.
        val viewBinding = FragmentGuideTemperatureResultBinding.bind(requireView())
        viewBinding.title.text = state.title
        viewBinding.summary.text = state.shortDesc
        // Newlines become break tags before parsing, because HTML parsing otherwise collapses
        // plain line breaks into spaces.
        viewBinding.description.text = HtmlCompat.fromHtml(
            state.description.replaceNewLineWithHtmlBRTag(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        viewBinding.insideTemperature.text = state.insideTemperature
        viewBinding.outsideTemperature.text = state.outsideTemperature
        viewBinding.inside.text = viewModel.strings.inside
        viewBinding.outside.text = viewModel.strings.outside
        viewBinding.back.text = viewModel.strings.back
        viewBinding.next.text = viewModel.strings.done
        // Both click listeners are reassigned on every emission, each replacing the previous one.
        viewBinding.next.setOnClickListener { viewModel.nextPressed() }
        viewBinding.back.setOnClickListener { viewModel.navigateBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = FragmentGuideTemperatureResultBinding.bind(requireView())

        viewBinding.toolbar.setNavigationOnClickListener { viewModel.navigateToGuideDetails() }
        // launchWhenStarted pauses collection below STARTED and the scope is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { updateView(it) }
        }
    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"
        fun newInstance(id: Int) = GuideTemperatureResultFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_VIEW_ID, id)
            }
        }
    }
}

/*
 * Screen that pages through preparation steps with a tab indicator, driven by
 * GuidePreparationViewModel state. onViewCreated attaches the adapter and collects state while the
 * view is started. Each state resubmits the pages, toggles the tab bar and exit button, and
 * rebuilds the TabLayoutMediator. The back button hands navigation to the view model.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayoutMediator
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentPreparationDetailsBinding
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

public class PreparationDetailsFragment : FlirGuidanceBaseFragment<FragmentPreparationDetailsBinding>(FragmentPreparationDetailsBinding::inflate) {
    companion object {
        const val ARG_VIEW_ID = "arg_view_id"
        /**
         * The id is stored in the arguments bundle under ARG_VIEW_ID, which Android keeps when the
         * fragment is recreated.
         */
        fun newInstance(id: Int) = PreparationDetailsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_VIEW_ID, id)
            }
        }
    }

    /**
     * Read lazily on first access from the shared singleton's currentViewModel; the cast throws
     * ClassCastException if that model is not a GuidePreparationViewModel.
     */
    val viewModel: GuidePreparationViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuidePreparationViewModel }

    internal val adapter = PreparationDetailsAdapter()

    /**
     * Kept so the previous mediator can be detached before a new one is attached.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_graphics_icons_arrow_left, null)

        // init pager
        viewBinding.viewpager.adapter = adapter

        // Observe recycler view content
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted pauses collection while the view is below STARTED and cancels it
            // when the view lifecycle ends.
            viewModel.state.collect { state ->
                updateView(state)
            }
        }

        viewBinding.backToTemperature.setOnClickListener {
            viewModel.navigateBackPressed()
        }
        viewBinding.backToTemperature.text = viewModel.strings.back
    }

    fun updateView(state: GuidePreparationViewModel.State) {
        val binding = viewBinding
        // Submitting first gives the adapter its new page count before the mediator builds tabs
        // from it on attach.
        adapter.submitList(state.preparations)
        binding.tabLayout.isVisible = state.shouldShowTabBar
        // initialize tab layout
        mediator?.detach()
        // The empty configure lambda leaves tabs without text, so they act as page indicators
        // only.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewpager) { _, _ ->
        }.also { it.attach() }
        binding.backToTemperature.isVisible = state.shouldShowExitButton
    }
}

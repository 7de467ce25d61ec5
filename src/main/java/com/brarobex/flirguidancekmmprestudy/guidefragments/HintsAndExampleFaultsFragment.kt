/*
 * Shows the hints or example faults for a step in a ViewPager2 that cannot be swiped. The screen
 * has two modes, chosen by shouldShowNextBtn. In Next mode the tabs are hidden, Next and the step
 * label are shown, and the adapter and summary are pinned to currentHelperIndex. Otherwise tabs
 * pick the page, and the summary follows the selected page. Each collected state reattaches the
 * tab mediator, resubmits the helpers and refreshes the summary.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

import com.google.android.material.tabs.TabLayoutMediator
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentHintsAndExampleFaultsBinding
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class HintsAndExampleFaultsFragment :
	FlirGuidanceBaseFragment<FragmentHintsAndExampleFaultsBinding>(
		FragmentHintsAndExampleFaultsBinding::inflate
	) {
	companion object {
		const val ARG_VIEW_ID = "arg_view_id"

		fun newInstance(id: Int) = HintsAndExampleFaultsFragment().apply {
			arguments = Bundle().apply {
				putInt(ARG_VIEW_ID, id)
			}
		}
	}

	/**
	 * Must find a GuideHelperViewModel in currentViewModel on first access; lazy keeps that
	 * instance from then on.
	 */
	val viewModel: GuideHelperViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideHelperViewModel }
	/**
	 * Created with the fragment rather than the view, so a recreated view reuses the same adapter
	 * and its selection.
	 */
	private val hintsAdapter = HintsAndFaultsAdapter()
	/**
	 * Kept so the previous mediator can be detached before a new one is attached.
	 */
	private var tabMediator: TabLayoutMediator? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val pager = viewBinding.viewpager
		pager.adapter = hintsAdapter
		pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				updateSummary(position)
			}
		})
		// With swiping off, pages change only through tab clicks handled by the mediator.
		pager.isUserInputEnabled = false

		val next = viewBinding.next
		// Set from currentState before the first collected state arrives.
		next.isVisible = viewModel.currentState.shouldShowNextBtn
		next.setOnClickListener {
			viewModel.nextPressed()
		}
		viewBinding.tvExit.root.setOnClickListener {
			activity?.finish()
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.state.collect { state ->
				updateView(state)
			}
		}

		// Fills the summary before any page-change callback fires.
		updateSummary(0)
	}

	fun updateView(state: GuideHelperViewModel.State) {
		with(viewBinding) {
			// The previous mediator is detached and a new one attached on every state. A position
			// past the end of helpers gets a null tab title.
			tabMediator?.detach()
			tabMediator = TabLayoutMediator(tabLayout, viewpager) { tab, position ->
				tab.text = state.helpers.getOrNull(position)?.title
			}.also { it.attach() }
			toolbarTitle.text = state.title
			// Tabs and their divider are hidden in Next mode, where every page shows the same
			// helper.
			tabLayout.visibility = if (state.shouldShowNextBtn) View.GONE else View.VISIBLE
			tabLine.visibility = if (state.shouldShowNextBtn) View.GONE else View.VISIBLE
			val icon = if (state.type == HelperType.Hint) {
				R.drawable.ic_graphics_icons_hint
			} else {
				R.drawable.ic_faultoutlined
			}
			toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
			step.setText(state.stepNumber)
			next.isVisible = state.shouldShowNextBtn
			step.isVisible = state.shouldShowNextBtn
			toolbar.navigationIcon = ResourcesCompat.getDrawable(
				resources,
				R.drawable.ic_graphics_icons_arrow_left,
				null
			)
			toolbar.setNavigationOnClickListener {
				activity?.onBackPressedDispatcher?.onBackPressed()
			}
			// Only Next mode passes an index. A null leaves the adapter's earlier selectedIndex in
			// place.
			hintsAdapter.submitList(
				state.helpers,
				if (state.shouldShowNextBtn) state.currentHelperIndex else null
			)
			next.text = viewModel.strings.next
			// Helpers may change without the page changing, so the summary is refreshed for the
			// current page.
			updateSummary(viewpager.currentItem)
		}
	}

	private fun updateSummary(position: Int) {
		val details = with(viewModel.currentState) {
			// Example: in Next mode with currentHelperIndex 2, position 0 shows helper 2. An index
			// past the end yields null and blanks both texts.
			val actualPosition = if (shouldShowNextBtn) {
				currentHelperIndex
			} else {
				position
			}

			helpers.getOrNull(actualPosition)
		}

		viewBinding.summaryTitle.text = details?.title
		viewBinding.summary.text = details?.description
	}
}

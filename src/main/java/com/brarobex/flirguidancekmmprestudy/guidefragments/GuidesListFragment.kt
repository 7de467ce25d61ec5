/*
 * Shows a list of guides with a tip card and a subscribe banner, reading everything from the
 * shared GuidesViewModel singleton. onViewCreated sets up the RecyclerView and starts collecting
 * the view model's state. updateView acts only when the current view is a guide module view whose
 * id matches this fragment's and which holds a ListOfGuides; it then fills the toolbar, tip texts
 * and adapter. The first product in the view model's state decides whether rows look purchased and
 * whether the subscribe banner and its price are shown.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuidesListBinding
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuidesListFragment :
    FlirGuidanceBaseFragment<FragmentGuidesListBinding>(FragmentGuidesListBinding::inflate) {

    /**
     * Taken from the singleton when the fragment is constructed, not lazily.
     */
    val viewModel: GuidesViewModel =
        GuidesViewModel.singleton
    private val viewId by lazy { requireArguments().getInt(ARG_VIEW_ID) }

    var initialized = false

    /**
     * Created on first use with the first product available at that moment; updateView refreshes
     * that product on each state.
     */
    private val adapter by lazy {
        GuidesAdapter(
            inAppPurchaseProduct = viewModel.currentState.products.firstOrNull(),
            onClickItem = { viewModel.guidePressed(it.id) }
        )
    }

    fun updateView(state: GuidesViewModel.State) {
        // A safe cast; any other view type makes updateView do nothing, leaving the screen as it
        // was.
        val currentView = state.currentView as? ViewType.GuideModuleView
        // Matching viewId keeps this instance from drawing a ListOfGuides that belongs to another
        // module's fragment.
        if (currentView != null && currentView.id == viewId && currentView.view is GuidesView.ListOfGuides) {
            val guides = (currentView.view as GuidesView.ListOfGuides).guides
            val binding = viewBinding
            // The tip card is only ever made visible here; an empty list does not hide it again.
            if (guides.guides.isNotEmpty()) {
                binding.tipCardView.visibility = View.VISIBLE
            }
            binding.toolbar.title = guides.title
            adapter.submitList(guides.guides)
            binding.loadingProgress.isVisible = state.isLoading
            binding.tipTextHeader.text = guides.tooltipHeader
            binding.tipTextBody.text = guides.tooltipBody
            // Reassigned on every state, so a purchase completing switches the rows to the
            // purchased look on the next rebind.
            adapter.inAppPurchaseProduct = viewModel.currentState.products.firstOrNull()
            if (guides.guides.isNotEmpty()) {
                val product = viewModel.currentState.products.firstOrNull()
                // The banner is shown only when the list is non-empty and a product exists that is
                // not purchased; the return skips the hide at the end.
                if (product != null && !product.isPurchased) {
                    val subscribeBinding = viewBinding
                    subscribeBinding.llSubscribe.visibility = View.VISIBLE
                    val offerString = viewModel.currentState.products.firstOrNull()?.offerString
                    // With an offer, the button shows the offer and the yearly price is struck
                    // through; with a null or empty offer, the button shows the uppercased yearly
                    // price and the struck-through label is hidden.
                    if (!offerString.isNullOrEmpty()) {
                        subscribeBinding.bSubscribeFor.text =
                            viewModel.currentState.products.firstOrNull()?.offerString
                        subscribeBinding.tvStrikethroughPrice.text = getString(
                            R.string.price_per_year,
                            viewModel.currentState.products.firstOrNull()?.priceWithCurrency
                        )
                        // Assigning rather than OR-ing the flag replaces any other paint flags on
                        // the label.
                        subscribeBinding.tvStrikethroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        subscribeBinding.tvStrikethroughPrice.visibility = View.VISIBLE
                    } else {
                        subscribeBinding.bSubscribeFor.text = getString(
                            R.string.subscribe_for_string_year,
                            viewModel.currentState.products.firstOrNull()?.priceWithCurrency
                        ).uppercase()
                        subscribeBinding.tvStrikethroughPrice.visibility = View.GONE
                    }
                    subscribeBinding.bSubscribeFor.setOnClickListener { viewModel.startPurchaseFlow() }
                    return
                }
            }
            // Reached when the list is empty, there is no product, or the product is already
            // purchased.
            binding.llSubscribe.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the activity-wide status bar colour each time this view is created.
        requireActivity().window.statusBarColor = requireContext().getColor(
            R.color.statusbarColor
        )

        val recyclerView = viewBinding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.exitGuide() }
        // Collection pauses below STARTED and stops when the view lifecycle ends, so updateView
        // never runs without a view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { updateView(it) }
        }

    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"

        /**
         * Stores the id that updateView compares against the current view's id.
         */
        fun newInstance(id: Int) = GuidesListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_VIEW_ID, id)
            }
        }
    }
}

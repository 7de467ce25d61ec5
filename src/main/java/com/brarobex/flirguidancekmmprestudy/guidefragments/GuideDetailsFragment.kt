/*
 * Shows a guide's details from the state flow of a view model taken from the shared
 * GuidesViewModel, and switches the screen between a purchase offer and a start button. Each
 * emitted state goes through updateView. It fills the texts, the image and up to three helper
 * rows, then chooses between the subscribe and start controls and shows any error. It also runs
 * the temperature flow. The temperature flags live in fields, so a state emitted again does not
 * repeat the toast or the dialog. showTemperatureDialog checks the purchase and flow conditions
 * again before it builds the dialog.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideDetailsBinding
import com.brarobex.flirguidancekmmprestudy.databinding.GuideHelperBinding
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideItemHelpItem
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import kotlinx.coroutines.launch
import java.util.Locale

class GuideDetailsFragment : FlirGuidanceBaseFragment<FragmentGuideDetailsBinding>(FragmentGuideDetailsBinding::inflate) {
    /**
     * Resolved on first access and cast, so the shared current view model must be a
     * GuideDetailsViewModel by then, or a ClassCastException is thrown.
     */
    val viewModel: GuideDetailsViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideDetailsViewModel }
    /**
     * Created on the first updateView; tied to the fragment's context.
     */
    private val requestManager by lazy { Glide.with(requireContext()) }

    /**
     * Set once the temperature confirmation toast has been shown, so later states neither repeat
     * it nor reach the dialog branch.
     */
    var temperatureFlowShown: Boolean = false
    /**
     * Keeps the temperature dialog to at most one attempt per fragment instance.
     */
    private var temperatureDialogShown: Boolean = false
    /**
     * Both are computed in updateView from the payment state and read there to choose between the
     * subscribe block and the start button.
     */
    var subscribeVisible: Boolean = false
    var subscribeText: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_graphics_icons_arrow_left, null)
        viewBinding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Collection is cancelled when the view is destroyed; a new view starts a new collection
        // here, and each state rebuilds the whole screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { updateView(it) }
        }
    }

    fun updateView(state: GuideDetailsViewModel.State) {
        with(viewBinding) {
            toolbar.title = getString(R.string.string_guide_title, state.title)
            description.text = state.description
            title.text = state.title
            requestManager
                .load(state.imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)
            val context = requireContext()

            // Only indices present in the list are bound; with two helpers, helper3 keeps whatever
            // visibility the layout or an earlier state gave it.
            state.helpers.getOrNull(0)?.let {
                bindHelper(helper1, it, R.drawable.ic_graphics_icons_clipboard)
            }

            state.helpers.getOrNull(1)?.let {
                bindHelper(helper2, it, R.drawable.ic_graphics_icons_hint)
            }

            state.helpers.getOrNull(2)?.let {
                bindHelper(helper3, it, R.drawable.ic_graphics_icons_warning_outlined_triangle)
            }

            // When not purchased, an offer string becomes the button text and the normal yearly
            // price is shown struck through; without an offer, the button names the price and the
            // struck-through price is hidden. Zero saturation greys out the guide image.
            if (!state.payment.isPurchased) {
                val offerString = state.payment.offerString
                if (!offerString.isNullOrEmpty()){
                    subscribeText = offerString
                    tvStrikethroughPrice.apply{
                        text = getString(R.string.price_per_year, state.payment.priceWithCurrency)
                        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                        visibility = View.VISIBLE
                    }
                }
                else{
                    subscribeText = getString(R.string.subscribe_for_string_year, state.payment.priceWithCurrency)
                    tvStrikethroughPrice.visibility = View.GONE
                }
                subscribeVisible = true
                button1.visibility = View.GONE
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                this.image.colorFilter = ColorMatrixColorFilter(matrix)
            } else {
                // When purchased, the start button is shown and the color filter is removed,
                // undoing the grey from an earlier unpurchased state.
                subscribeVisible = false
                button1.visibility = View.VISIBLE
                button1.text = viewModel.strings.start_guide.uppercase(Locale.ROOT)
                button1.setTextColor(ContextCompat.getColor(context, R.color.colorSurface))
                this.image.colorFilter = null
            }

            // Applies subscribeVisible to the views, and sets button1 again so its visibility
            // agrees with the branch taken above.
            if (subscribeVisible) {
                llSubscribe.visibility = View.VISIBLE
                bSubscribeFor.text = subscribeText
                bSubscribeFor.setOnClickListener { viewModel.startPurchaseFlow() }
                button1.visibility = View.GONE
            } else {
                llSubscribe.visibility = View.GONE
                button1.visibility = View.VISIBLE
            }

            // The toast appears for every emitted state that carries a non-null errorMessage.
            if (state.errorMessage != null) {
                Toast.makeText(context, state.errorMessage, Toast.LENGTH_LONG).show()
            }

            // Helper taps are wired only when purchased; each click looks up the helper at its
            // index in the state captured by this call.
            if (viewModel.isPurchased()){
                this.helper1.container.setOnClickListener { viewModel.helperPressed(state.helpers[0].type) }
                this.helper2.container.setOnClickListener { viewModel.helperPressed(state.helpers[1].type) }
                this.helper3.container.setOnClickListener { viewModel.helperPressed(state.helpers[2].type) }
            }

            button1.setOnClickListener { viewModel.startGuidePressed() }
            temperatureSuccessText.text = viewModel.strings.temperatureSetBody
            temperatureSuccessText.visibility =
                if (viewModel.hasSelectedTemperature() && viewModel.shouldShowTemperatureFlow()) View.VISIBLE else View.GONE
            // The confirmation toast is shown only once
            if (!temperatureFlowShown && viewModel.hasSelectedTemperature() && viewModel.shouldShowTemperatureFlow()){
                Toast.makeText(context, viewModel.strings.temperatureSetBody, Toast.LENGTH_LONG).show()
                temperatureFlowShown = true
                // Leaves updateView so that this state does not also reach the dialog check below.
                return
            }
            // The flag is set before the call, so if showTemperatureDialog returns early without
            // showing anything, later states do not try again.
            if (!viewModel.hasSelectedTemperature()){
                if (!temperatureDialogShown){
                    temperatureDialogShown = true
                    showTemperatureDialog()
                }
            }
        }
    }

    /**
     * Builds an alert dialog whose positive button calls setTemperatures and whose neutral button
     * only dismisses it.
     */
    fun showTemperatureDialog(){
        // The temperature dialog is only offered when purchased and the temperature flow should be shown
        if (!viewModel.isPurchased() || !viewModel.state.value.shouldShowTemperatureFlow){
            return
        } else {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
            builder.setTitle(viewModel.strings.temperatureStateDialogHeader)
                .setMessage(viewModel.strings.temperatureStateDialogBody)
                .setNeutralButton(viewModel.strings.cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(viewModel.strings.temperatureStateDialogButton) { _, _ ->
                    viewModel.setTemperatures()
                }
            builder.create().show()
        }
    }


    companion object {
        const val ARG_VIEW_ID = "arg_view_id"
        /**
         * Stores the id under ARG_VIEW_ID; this class itself takes its data from the view model,
         * not from this argument.
         */
        fun newInstance(id: Int) =
            GuideDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW_ID, id)
                }
            }

        /**
         * Makes the helper row visible and fills in its title, description and the given icon.
         */
        private fun bindHelper(binding: GuideHelperBinding, item: GuideItemHelpItem, iconRes: Int) {
            binding.root.visibility = View.VISIBLE
            binding.sectionTitle.text = item.title
            binding.sectionDescription.text = item.description
            binding.icon.setImageResource(iconRes)
        }
    }
}

/*
 * Lets the user compare photos for one fault. The screen has a three-column grid of photos, a
 * swipeable pager of fault example images with a tab indicator, and step, title and description
 * texts. The view model comes from the shared GuidesViewModel, and its state flow drives
 * updateView, which resubmits both adapters' lists on every emission. Taps and button presses go
 * back to the view model, while a long press opens a FullScreenPhotoFragment as a child dialog.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brarobex.flirguidancekmmprestudy.Extensions.replaceNewLineWithHtmlBRTag
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuidePhotoComparisonBinding
import com.brarobex.flirguidancekmmprestudy.models.HelperBase
import com.brarobex.flirguidancekmmprestudy.models.ImageWithTag
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuidePhotoComparisonViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import kotlinx.coroutines.launch

class GuidePhotoComparisonFragment :
    FlirGuidanceBaseFragment<FragmentGuidePhotoComparisonBinding>(FragmentGuidePhotoComparisonBinding::inflate) {

    /**
     * Resolved on first access and cast; the shared current view model must be a
     * GuidePhotoComparisonViewModel by then.
     */
    val viewModel: GuidePhotoComparisonViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuidePhotoComparisonViewModel }

    /**
     * Built once, with the fault from the view model's state at first access; later states do not
     * change the fault given to the adapter.
     */
    private val photoAdapter by lazy {
        // A tap tags or untags the photo with this fault; a long press opens it full screen in a
        // dialog.
        PhotoComparisonAdapter(
            viewModel.currentState.fault,
            { viewModel.photoSelected(it) },
            { onPhotoLongClick(it) }
        )
    }

    /**
     * Returns true to report the long press as handled.
     */
    private fun onPhotoLongClick(photo: Photo): Boolean {
        FullScreenPhotoFragment(photo.image)
            .show(childFragmentManager, "fragment_fullscreen_photo")
        return true
    }

    /**
     * Pager adapter, filled from state.faultImages in updateView.
     */
    private val hintsAdapter = HintsAndFaultsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

            bottomPhotosRecyclerView.apply {
                adapter = photoAdapter
                layoutManager = GridLayoutManager(context, 3)
            }

            // Collects while the view exists and calls updateView for every state, including the
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.state.collect { updateView(it) }
            }

            toolbar.navigationIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_graphics_icons_arrow_left, null)

            viewBinding.tvExit.root.setOnClickListener { viewModel.exitPressed() }

            viewpager.adapter = hintsAdapter
            viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
            // Creates one indicator tab per pager page with no text or icon, so the tab row acts
            // only as a page indicator.
            TabLayoutMediator(pageIndicator, viewpager) { _, _ -> }.attach()
        }
    }

    fun updateView(state: GuidePhotoComparisonViewModel.State) {
        with(viewBinding) {
            // Newlines become BR tags before HTML parsing, because fromHtml treats plain newlines
            // as whitespace; a null shortDesc clears the title.
            title.text = state.shortDesc?.let {
                HtmlCompat.fromHtml(it.replaceNewLineWithHtmlBRTag(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            description.text = state.description
            toolbarTitle.text = state.title

            // Each fault image becomes a one-image HelperBase page that shares the state's title
            // and description, with the image id reused as the page id.
            hintsAdapter.submitList(
                state.faultImages.toList().map { payloadImageTag ->
                    HelperBase(
                        payloadImageTag.id,
                        state.title,
                        state.description,
                        listOf(
                            ImageWithTag(
                                payloadImageTag.id,
                                payloadImageTag.order,
                                payloadImageTag.image,
                                null,
                                payloadImageTag.tag
                            )
                        )
                    )
                }
            )

            photoAdapter.submitList(state.images)
            step.text = state.stepNumber

            // Set again on every state; the view keeps only the latest listener.
            next.setOnClickListener { viewModel.nextPressed() }
        }
    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"
        /**
         * Stores the id under ARG_VIEW_ID; updateView takes its data from the view model instead.
         */
        fun newInstance(id: Int) =
            GuidePhotoComparisonFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW_ID, id)
                }
            }
    }
}

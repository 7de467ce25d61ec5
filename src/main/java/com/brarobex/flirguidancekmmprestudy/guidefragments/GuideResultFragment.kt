/*
 * Shows the outcome of an inspection as either a faulty or a good result. It collects
 * GuideResultViewModel state while the view is started and rebuilds the screen from each state.
 * Both finalize buttons get their label and action from whether the result has images. The fault
 * list gets a new GuideResultFaultAdapter on every state, while its divider is added only once.
 * The toolbar and scroll view are wired once in onViewCreated, through the viewBinding that the
 * base fragment inflates.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideResultBinding
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideResultViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import app.guide.collectors.ScrollChangeListener

class GuideResultFragment : FlirGuidanceBaseFragment<FragmentGuideResultBinding>(
    FragmentGuideResultBinding::inflate
) {

    /**
     * Same lazy cast as in the other guide fragments: the singleton must hold a
     * GuideResultViewModel before the first state is collected.
     */
    val viewModel: GuideResultViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideResultViewModel }

    private var hasLoaded = false

    companion object {

        const val ARG_VIEW_ID = "arg_view_id"

        fun newInstance(id: Int) =
            GuideResultFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW_ID, id)
                }
            }
    }

    /**
     * Both properties are lazy, so glideRequests can refer to requestManager even though it is
     * declared after it.
     */
    private val glideRequests by lazy { requestManager.asDrawable() }

    /**
     * Glide.with(this) ties image loads to this fragment's lifecycle.
     */
    private val requestManager by lazy { Glide.with(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state -> updateView(state) }
        }

        viewBinding.apply {

            toolbar.setNavigationOnClickListener {
                // Going through the dispatcher runs any registered back callbacks before the
                // default back handling.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            nestedScrollView.setOnScrollChangeListener(
                ScrollChangeListener(this@apply)
            )
        }
    }

    fun updateView(state: GuideResultViewModel.State) {
        val binding = viewBinding
        // A null image list and an empty one are treated alike. Both give the "done" label and
        // finalize the inspection without a report.
        val hasImages = !state.images.isNullOrEmpty()
        // Example: images = ["a"] gives the PDF report label and action, while images = null gives
        // the done label and finalizeInspectionPressed.
        val finalizeText = if (hasImages) {
            getString(R.string.create_a_pdf_report)
        } else {
            getString(R.string.scan_result_done_button)
        }
        binding.btnFinalize.text = finalizeText
        binding.btnFinalizeTop.text = finalizeText
        // Both listeners capture hasImages from this state, so a tap acts on the latest state
        // drawn.
        binding.btnFinalize.setOnClickListener { if (hasImages) viewModel.createAPDFQuickReportPressed() else viewModel.finalizeInspectionPressed() }
        binding.btnFinalizeTop.setOnClickListener { if (hasImages) viewModel.createAPDFQuickReportPressed() else viewModel.finalizeInspectionPressed() }

        viewBinding.apply {
            icon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    if (state.isFaulty) {
                        R.drawable.ic_graphics_icons_inspection
                    } else {
                        R.drawable.ic_graphics_icons_check_outlined_circle
                    },
                    null
                )
            )

            // The same background goes into both image views, and only one is shown below.
            // DiskCacheStrategy.ALL stores both the source data and the transformed result, so the
            // second identical request can be served from the cache.
            requestManager.load(state.backgroundImage)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)
            requestManager.load(state.backgroundImage)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(goodImage)

            image.isVisible = state.isFaulty
            frameLayoutImage.isVisible = state.isFaulty
            goodImage.isVisible = !state.isFaulty
            frameLayoutGoodImage.isVisible = !state.isFaulty

            title.text = state.title
            // The title is shown only for a good result; faulty results rely on the hidden
            // good-image frame and the visible fault section instead.
            title.isVisible = !state.isFaulty
            inspectionResultsDescription.text = state.detailed_advise
            description.text = state.description
            fixTheIssuesTitle.text = viewModel.strings.fixTheIssues
            // A null fix_the_issues becomes an empty string, which clears the body text.
            fixTheIssuesBody.text = HtmlCompat.fromHtml(
                state.fix_the_issues ?: "",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            val faultAdapter = GuideResultFaultAdapter(viewModel.notNormalTag)
            faultAdapter.submitList(state.faultsWithImages ?: emptyList())
            // A null or empty fault list hides the whole inspection-results section.
            inspectionResultsLinearLayout.isVisible = faultAdapter.itemCount > 0

            guideResultsFaultsRecyclerView.adapter = faultAdapter
            // Added only when no DividerItemDecoration is present yet, so calling updateView
            // repeatedly does not stack dividers. If the drawable cannot be loaded, no divider is
            // added.
            ContextCompat.getDrawable(
                guideResultsFaultsRecyclerView.context,
                R.drawable.list_divider
            )?.takeIf {
                (0 until guideResultsFaultsRecyclerView.itemDecorationCount).none { index ->
                    guideResultsFaultsRecyclerView.getItemDecorationAt(index) is DividerItemDecoration
                }
            }?.let { divider ->
                guideResultsFaultsRecyclerView.addItemDecoration(
                    DividerItemDecoration(
                        guideResultsFaultsRecyclerView.context,
                        DividerItemDecoration.VERTICAL
                    ).apply { setDrawable(divider) }
                )
            }

            // The done button shows only for faulty results; a good result finishes through the
            // finalize buttons.
            doneButton.visibility = if (state.isFaulty) View.VISIBLE else View.GONE

            doneButton.setOnClickListener { viewModel.finalizeInspectionPressed() }
            // Both scan-for-more buttons move on to the next item to inspect.
            scanForMore.setOnClickListener { viewModel.nextItemToBeInspectedPressed() }
            scanForMoreTop.setOnClickListener { viewModel.nextItemToBeInspectedPressed() }
        }
    }
}

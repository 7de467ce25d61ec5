/*
 * Asks the user to rate and review the guide. It collects GuideReviewViewModel state while
 * started, shows the title and description, and wires the send and skip buttons. The rating and
 * review text are read when send is tapped.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideReviewBinding
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideReviewViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuideReviewFragment :
    Fragment(R.layout.fragment_guide_review) {

    /**
     * The cast throws unless the singleton currently holds a GuideReviewViewModel.
     */
    val viewModel: GuideReviewViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideReviewViewModel }

    private val viewId by lazy { requireArguments().getInt(ARG_VIEW_ID) }

    // Binds the current view again on every access
    val binding: FragmentGuideReviewBinding
        get() = FragmentGuideReviewBinding.bind(requireView())

    companion object {

        const val ARG_VIEW_ID = "arg_view_id"

        fun newInstance(id: Int) =
            GuideReviewFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VIEW_ID, id)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state -> updateView(state) }
        }
    }

    fun updateView(state: GuideReviewViewModel.State) {
        binding.title.text = state.title
        binding.description.text = state.description
        // The star rating is a float that toInt truncates, so 3.5 stars is sent as 3. Both rating
        // and text are read at tap time, not when the state arrives.
        binding.send.setOnClickListener { viewModel.sendStarRatingToFirebase(binding.rating.rating.toInt(), binding.review.text.toString()) }
        binding.skip.setOnClickListener { viewModel.skipPressed() }
    }
}

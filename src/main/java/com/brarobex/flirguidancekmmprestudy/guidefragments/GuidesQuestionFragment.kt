/*
 * Shows one guide step and its possible answers. While the view exists, it collects the
 * GuideStepViewModel state and redraws the title, the HTML description, the summary, an optional
 * image and an optional Lottie animation. The bottom area shows either a Next button or up to two
 * answer buttons. Next calls nextPressed, and an answer calls questionAnswered with that
 * question's nextStepId. The toolbar's back arrow goes through the activity's back dispatcher, and
 * the exit view finishes the activity.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.Extensions.replaceNewLineWithHtmlBRTag
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideQuestionBinding
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

class GuidesQuestionFragment : FlirGuidanceBaseFragment<FragmentGuideQuestionBinding>(
	FragmentGuideQuestionBinding::inflate,
) {
	companion object {
		const val ARG_VIEW_ID = "arg_view_id"

		/**
		 * Puts id into the arguments bundle under ARG_VIEW_ID.
		 */
		fun newInstance(id: Int) = GuidesQuestionFragment().apply {
			arguments = Bundle().apply {
				putInt(ARG_VIEW_ID, id)
			}
		}
	}

	/**
	 * Casts the shared GuidesViewModel's currentViewModel on first access, so it must be a
	 * GuideStepViewModel at that moment; lazy keeps that instance even if currentViewModel changes
	 * later.
	 */
	val viewModel: GuideStepViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideStepViewModel }
	/**
	 * Glide.with(fragment) ties image requests to this fragment's lifecycle.
	 */
	private val glide by lazy { Glide.with(this) }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewBinding.toolbar.navigationIcon =
			ResourcesCompat.getDrawable(
				resources,
				R.drawable.ic_graphics_icons_arrow_left,
				null,
			)
		viewBinding.toolbar.setNavigationOnClickListener {
			activity?.onBackPressedDispatcher?.onBackPressed()
		}
		viewBinding.tvExit.root.setOnClickListener {
			activity?.finish()
		}

		// Collection runs in the view lifecycle's scope, so it stops when the view is destroyed;
		// every emitted state redraws the whole screen.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.state.collect { state ->
				updateView(state)
			}
		}
	}

	fun updateView(state: GuideStepViewModel.State) {
		if (viewModel.isLastStepBeforeThermalViewId()) {
			viewBinding.toolbarTitle.setText(R.string.inspect)
			viewBinding.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_graphics_icons_warning_outlined_triangle_inspect,
				0,
				0,
				0,
			)
		}
		viewBinding.title.text = state.title
		// Legacy-mode HTML parsing does not turn plain line breaks into breaks, so the description
		// first goes through replaceNewLineWithHtmlBRTag.
		viewBinding.description.text = HtmlCompat.fromHtml(
			state.description.replaceNewLineWithHtmlBRTag(),
			HtmlCompat.FROM_HTML_MODE_LEGACY,
		)
		viewBinding.summary.text = state.shortDesc

		glide.load(state.imageUrl)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(viewBinding.image)
		// A load is still issued when imageUrl is null; only the visibility hides the view.
		viewBinding.image.isVisible = state.imageUrl != null

		with(viewBinding.animation) {
			isVisible = state.animation != null
			setCacheComposition(false)
			// A repeat count of 0 plays the animation once, and INFINITE loops it.
			repeatCount = if (state.loopAnimation) LottieDrawable.INFINITE else 0
			state.animation?.let { url ->
				// Ignore load failures instead of using the default listener
				setFailureListener { }
				// The URL doubles as the cache key passed to Lottie.
				setAnimationFromUrl(url, url)
			}
		}

		// Both answer buttons are hidden first, so a state with one question does not leave a
		// second button from an earlier state.
		viewBinding.button1.isVisible = false
		viewBinding.button2.isVisible = false
		viewBinding.step.setText(state.stepNumber)

		// With no questions, Next and the step label are shown. Otherwise only the first two
		// questions get buttons: a state with three questions shows button1 and button2, and the
		// third is not shown.
		if (state.questions.isEmpty()) {
			viewBinding.step.isVisible = true
			viewBinding.next.isVisible = true
			viewBinding.next.setOnClickListener {
				viewModel.nextPressed()
			}
		} else {
			viewBinding.step.isVisible = false
			viewBinding.next.isVisible = false
			val questions = state.questions
			questions.getOrNull(0)?.let { question ->
				viewBinding.button1.apply {
					isVisible = true
					text = question.text
					setOnClickListener { viewModel.questionAnswered(question.nextStepId) }
				}
			}
			questions.getOrNull(1)?.let { question ->
				viewBinding.button2.apply {
					isVisible = true
					text = question.text
					setOnClickListener { viewModel.questionAnswered(question.nextStepId) }
				}
			}
		}

		viewBinding.next.text = viewModel.strings.next
	}
}

/*
 * Shows a tutorial as a column of steps, one per title, each paired with an image taken from a
 * typed-array resource at the same index. newInstance packs the step titles, the typed-array
 * resource id and the toolbar title into the arguments bundle. onViewCreated reads them back,
 * inflates one step layout per title into llMain and loads each image with Glide. The bundle is
 * the only state passed between the two, so the fragment needs all three keys set before its view
 * is created.
 */
package com.zentetor.onelib.ui.helpsection

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zentetor.onelib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.toArrayList
import com.zentetor.uilib.databinding.WelreRaGenericTutorialFragmentBinding
import com.zentetor.uilib.databinding.WelreRaGenericTutorialStepBinding

class GenericTutorialFragment : Fragment() {

    lateinit var binding: WelreRaGenericTutorialFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelreRaGenericTutorialFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.toolbar.apply {
            setTitle(arguments?.getString(ARG_TITLE))
        }

        // When the toolbar title equals the performance quality mode string, the second step
        // (index 1) also shows a fixed extra picture in ivPicture2.
        val isPerformanceQualityMode =
            arguments?.getString(ARG_TITLE) == getString(R.string.f1_performance_quality_mode)

        // The !! throws if there are no arguments; getInt returns 0 when ARG_DRAWABLES is absent,
        // which is not a usable resource id.
        val obtainTypedArray = resources.obtainTypedArray(arguments?.getInt(ARG_DRAWABLES)!!)
        val titles = arguments?.getStringArrayList(ARG_TITLES)!!
        // Passing true attaches each step to llMain as it is inflated, so the steps appear in the
        // same order as titles.
        titles.forEachIndexed { index, title ->
            val stepBinding =
                WelreRaGenericTutorialStepBinding.inflate(
                    LayoutInflater.from(context),
                    binding.llMain,
                    true
                )
            stepBinding.tvTitle.text = title
            stepBinding.tvTitle.setLinkTextColor(Color.BLUE)
            // An entry with no resource id yields the default 0, and that step's image view is
            // removed instead of loaded.
            val resourceId = obtainTypedArray.getResourceId(index, 0)
            if (resourceId == 0) {
                stepBinding.ivPicture.remove()
            } else {
                if (isPerformanceQualityMode && index == 1) {
                    stepBinding.ivPicture2.show()
                    Glide
                        .with(requireContext())
                        .load(R.drawable.f1_help_performance_mode_3)
                        .into(stepBinding.ivPicture2)
                }
                Glide
                    .with(requireContext())
                    .load(resourceId)
                    .into(stepBinding.ivPicture)
            }
        }
        // Recycled only after the loop, because every step reads its id from this array; it must
        // not be read after this call.
        obtainTypedArray.recycle()
    }

    companion object {
        private const val ARG_TITLES = "ARG_TITLES"
        private const val ARG_DRAWABLES = "ARG_DRAWABLES"
        private const val ARG_TITLE = "ARG_TITLE"

        /**
         * titles and the typed array are matched by position: step i shows titles[i] with the i-th
         * drawable, so both should list steps in the same order.
         */
        fun newInstance(
            titles: List<String>,
            drawablesListId: Int,
            title: String
        ): GenericTutorialFragment {
            val args = Bundle().apply {
                putStringArrayList(ARG_TITLES, titles.toArrayList())
                putInt(ARG_DRAWABLES, drawablesListId)
                putString(ARG_TITLE, title)
            }

            val genericTutorialFragment = GenericTutorialFragment()
            genericTutorialFragment.arguments = args
            return genericTutorialFragment
        }

    }
}

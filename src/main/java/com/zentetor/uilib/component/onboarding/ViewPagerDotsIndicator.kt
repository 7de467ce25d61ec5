/*
 * Draws one dot per pager page inside an inflated row and highlights the current one.
 * setComponents must run first: it stores the count and drawables and adds the dot views.
 * selectDot then repaints every dot, using the selected drawable only at the given position.
 * Calling setComponents twice appends a second set of dots, while selectDot repaints only the
 * first numberOfDots of them.
 */
package com.zentetor.uilib.component.onboarding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaDotsIndicatorBinding
import java.util.ArrayList

class ViewPagerDotsIndicator
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
        // Inflated without a parent and then added in init, so this LinearLayout wraps the
        // inflated root.
        private val binding: WelreRaDotsIndicatorBinding = WelreRaDotsIndicatorBinding.inflate(LayoutInflater.from(context))
        private var numberOfDots = 0
        private var selectedDotDrawableId: Int = R.drawable.flir_one_dot_selected_black
        private var unselectedDotDrawableId: Int = R.drawable.flir_one_dot_unselected
        // Holds the dot views in order so selectDot can reach them by index.
        private val dots: ArrayList<ImageView> = arrayListOf()

        init {
            addView(binding.root)
        }

        fun setComponents(
            numberOfDots: Int,
            selectedDotDrawableId: Int = R.drawable.flir_one_dot_selected_black,
            unselectedDotDrawableId: Int = R.drawable.flir_one_dot_unselected,
        ) {
            this.numberOfDots = numberOfDots
            this.selectedDotDrawableId = selectedDotDrawableId
            this.unselectedDotDrawableId = unselectedDotDrawableId
            (0 until numberOfDots).forEach { dotNumber ->
                val imageView = ImageView(context)
                // Dots start with the unselected drawable passed in, until
                // selectDot runs.
                imageView.setImageDrawable(resources.getDrawable(unselectedDotDrawableId, null))

                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                val dotMarginStartAndEnd =
                    resources.getDimension(R.dimen.f1_onboarding_dot_margin_start_and_end).toInt()
                // Only start and end margins are set, which spaces the dots evenly along the row.
                params.setMargins(dotMarginStartAndEnd, 0, dotMarginStartAndEnd, 0)

                binding.llDots.addView(imageView, params)
                dots.add(imageView)
            }
        }

        // A position outside 0 until numberOfDots leaves every dot unselected; for example,
        // position 5 with 4 dots highlights none.
        fun selectDot(
            position: Int,
            selectedDotDrawableId: Int? = null,
        ) {
            // A new selected drawable is remembered, so later calls without one reuse it.
            selectedDotDrawableId?.let {
                this.selectedDotDrawableId = selectedDotDrawableId
            }
            (0 until numberOfDots).forEach { dotNumber ->
                val itemDrawableId =
                    if (dotNumber == position) {
                        this.selectedDotDrawableId
                    } else {
                        this.unselectedDotDrawableId
                    }
                val dotDrawable: Drawable =
                    resources.getDrawable(
                        itemDrawableId,
                        null,
                    )
                dots[dotNumber].setImageDrawable(dotDrawable)
            }
        }
    }

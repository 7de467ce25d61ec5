/*
 * Wraps a horizontal image pager and a page indicator in one layout, with a separate view for the
 * case where there are no images. Every constructor inflates the layout and looks up the three
 * child views, so the lateinit fields are set before any public method runs. setupViewHolder must
 * come before setImages, because SliderRecyclerView.setImages uses the adapter that
 * setupViewHolder creates.
 */
package com.zentetor.uilib.component.fui.flirUiImageSlider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class ImageSlider : ConstraintLayout {
    private lateinit var inflatedView: View
    private lateinit var noImagesLayout: View
    private lateinit var sliderRecyclerView: SliderRecyclerView
    private lateinit var pageIndicator: FlirUIPageIndicator

    /**
     * Each constructor force-unwraps context, so a null context throws.
     */
    constructor(context: Context?): super(context!!) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context!!, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // its newly added children.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_layout_image_slider, this, true)
        noImagesLayout = inflatedView.findViewById(R.id.cl_no_images)
        sliderRecyclerView = inflatedView.findViewById(R.id.slider_image)
        pageIndicator = inflatedView.findViewById(R.id.page_indicator)
    }

    fun setImages(irImage: ImageData? = null, dcImage: ImageData? = null) {
        // Builds the slide list with the IR image first and the DC image second, skipping nulls.
        // Passing only dcImage gives one slide, and the indicator is told to draw one circle.
        val images: MutableList<ImageData> = mutableListOf()
        irImage?.let {
            images.add(irImage)
        }

        dcImage?.let {
            images.add(dcImage)
        }

        sliderRecyclerView.setImages(images) { count ->
            pageIndicator.setNumberOfCircles(count)
        }
    }

    fun setupViewHolder(viewHolder: ViewHolderInterface<ImageData>) {
        sliderRecyclerView.setupViewHolder(viewHolder)
    }

    /**
     * Swaps between the empty-state layout and the pager together with its indicator.
     */
    fun setNoImagesVisible(visible: Boolean) = if(visible) {
        noImagesLayout.show()
        sliderRecyclerView.remove()
        pageIndicator.remove()
    } else {
        pageIndicator.show()
        noImagesLayout.remove()
        sliderRecyclerView.show()
    }
}

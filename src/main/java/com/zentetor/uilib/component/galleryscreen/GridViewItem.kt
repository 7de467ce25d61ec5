/*
 * A grid cell that inflates the gallery item layout into itself and always measures square.
 */
package com.zentetor.uilib.component.galleryscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R

class GridViewItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.flir_one_gridview_item, this, true)
    }

    /**
     * Passing the width spec as the height spec makes each cell square, e.g. a cell 300px wide
     * measures 300x300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // set height equal to width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

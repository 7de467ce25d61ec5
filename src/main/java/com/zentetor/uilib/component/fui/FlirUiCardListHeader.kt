/*
 * Inflates a layout holding a title TextView and a ProgressBar into this FrameLayout, and offers
 * setters for the title text, title size and progress visibility. Every constructor calls
 * initViews, so the lateinit view fields are set before any setter runs. The attribute constructor
 * reads headerTextSize, headerText and showProgress through getComponentAttribute and applies them
 * after inflation.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show

/**
 * An header for a card list. Contains optional card list title and an optional
 * progress bar.
 */
class FlirUiCardListHeader : FrameLayout {

    /**
     * With attachToRoot true, inflate returns the root, so this holds the header itself.
     */
    lateinit var inflatedView: View
    lateinit var headerTitle: TextView
    lateinit var progressBar: ProgressBar

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

        // The size is read in pixels before inflation but applied only afterwards, because
        // headerTitle does not exist until initViews runs.
        val headerTextSize = getComponentAttribute<Int?>(context, R.styleable.FlirUiCardListHeader, R.styleable.FlirUiCardListHeader_headerTextSize, attrs, asDimensionPixelSize = true)
        initViews(context)
        headerTextSize?.let {
            // Converting to Float selects the pixel overload; passing the Int would treat the
            // pixel count as a dimen resource id.
            setHeaderTextSize(it.toFloat())
        }

        // When the attributes are absent, the title becomes empty and the progress bar is hidden.
        with(getComponentAttribute(context, R.styleable.FlirUiCardListHeader, R.styleable.FlirUiCardListHeader_headerText, attrs)
                ?: "") { setHeaderText(this) }
        with(getComponentAttribute(context, R.styleable.FlirUiCardListHeader, R.styleable.FlirUiCardListHeader_showProgress, attrs)
                ?: false) { setProgressVisibility(this) }
    }

    fun setHeaderText(@StringRes headerResId: Int) {
        val header = context.resources.getString(headerResId)
        setHeaderText(header)
    }

    fun setHeaderTextSize(@DimenRes dimenSizeId: Int) {
        val dimen = context.resources.getDimension(dimenSizeId)
        setHeaderTextSize(dimen)
    }

    fun setHeaderText(header: String) {
        headerTitle.text = header
    }

    fun setHeaderTextSize(size: Float) {
        // The size is in raw pixels, matching what getDimension returns, so no further density
        // scaling is applied.
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    internal fun initViews(context: Context) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_card_list_header, this, true)
        headerTitle = inflatedView.findViewById(R.id.tv_header)
        progressBar = inflatedView.findViewById(R.id.pb_progress_bar)
    }

    fun setProgressVisibility(visible: Boolean) {
        if (visible) progressBar.show()
        else progressBar.hide()
    }
}

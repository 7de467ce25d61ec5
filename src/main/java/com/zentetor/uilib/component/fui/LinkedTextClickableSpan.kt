/*
 * Styles one link run and reports taps on it. onClick passes the stored text and index to the
 * listener. updateDrawState applies the optional typeface, size and a colour picked by the pressed
 * flag that the host view sets. A null style value leaves the paint as the base span set it.
 */
package com.zentetor.uilib.component.fui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkedTextClickableSpan(
    private val linkText: String,
    private val linkIndex: Int,
    val listener: LinkedTextClickableSpanEventListener,
    private val typeface: Typeface?,
    private val textColor: Int?,
    private val textColorPressed: Int?,
    private val textLinkSize: Int?,
) : ClickableSpan() {

    /**
     * Changing this does not repaint by itself; the host view must invalidate.
     */
    private var isClicked = false

    override fun onClick(widget: View) {
        listener.onClick(linkText, linkIndex)
    }

    fun setIsClicked(isClicked: Boolean) {
        this.isClicked = isClicked
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets link colour and underline first, so the settings below override them.
        super.updateDrawState(ds)

        // change the typeface
        typeface?.let {
            ds.typeface = it
        }

        // change the size
        textLinkSize?.let {
            // TextPaint sizes are in pixels.
            ds.textSize = textLinkSize.toFloat()
        }

        // change the color
        if (isClicked) {
            textColorPressed?.let {
                ds.color = it
            }
        } else {
            textColor?.let {
                ds.color = it
            }
        }

        ds.isUnderlineText = false
    }

}

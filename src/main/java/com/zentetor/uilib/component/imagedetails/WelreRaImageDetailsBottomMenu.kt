/*
 * Inflates the bottom menu layout into itself on construction; its visibility is switched by the
 * owning details view.
 */
package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zentetor.uilib.R

class WelreRaImageDetailsBottomMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.flir_one_file_details_bottom_menu_view, this)
    }
}

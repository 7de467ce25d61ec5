/*
 * Gives up to six generated view bindings for square button layouts one shared set of nullable
 * view properties, so callers can treat any of those layouts the same way. All five properties are
 * set once in init and never change afterwards. A property stays null when none of the passed
 * bindings supplies that view.
 */
package com.zentetor.uilib.component

import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.databinding.WelreRaSquareIconButtonTransparentBinding
import com.zentetor.uilib.databinding.WelreRaSquareImageButtonBorderlessBinding
import com.zentetor.uilib.databinding.WelreRaSquarePaletteButtonBinding
import com.zentetor.uilib.databinding.WelreRaSquarePaletteButtonLandBinding
import com.zentetor.uilib.databinding.WelreRaSquareTextButtonFilledBinding
import com.zentetor.uilib.databinding.WelreRaSquareTextButtonTransparentBinding

/**
 * Exposes the common views of the different square button bindings,
 * taking each view from the first non-null binding that provides it.
 */
@StabilityInferred(parameters = 0)
class SquareButtonViewBindingAdapter(
    transparentText: WelreRaSquareTextButtonTransparentBinding? = null,
    opaqueText: WelreRaSquareTextButtonFilledBinding? = null,
    transparentIcon: WelreRaSquareIconButtonTransparentBinding? = null,
    borderlessImage: WelreRaSquareImageButtonBorderlessBinding? = null,
    paletteImageLand: WelreRaSquarePaletteButtonLandBinding? = null,
    paletteImage: WelreRaSquarePaletteButtonBinding? = null,

) {

    val rootView: ConstraintLayout?
    val clButtonContainer: ConstraintLayout?
    val ivSquareButton: ImageView?
    val tvSquareButton: TextView?
    val rciSquareButton: WelreRaRoundCornerImage?

    init {
        // Takes the value from the first non-null binding in parameter order, and so does
        // clButtonContainer below; if no binding is passed, both stay null.
        this.rootView = (transparentText?.root
            ?: opaqueText?.root
            ?: transparentIcon?.root
            ?: borderlessImage?.root
            ?: paletteImageLand?.root
            ?: paletteImage?.root)
        this.clButtonContainer = (transparentText?.clButtonContainer
            ?: opaqueText?.clButtonContainer
            ?: transparentIcon?.clButtonContainer
            ?: borderlessImage?.clButtonContainer
            ?: paletteImageLand?.clButtonContainer
            ?: paletteImage?.clButtonContainer)

        // Only the transparent icon binding supplies this view, so it is null for every other
        // layout.
        this.ivSquareButton = transparentIcon?.ivSquareButton
        // Comes from the two text bindings only, with the transparent one checked first.
        this.tvSquareButton = transparentText?.tvSquareButton
            ?: opaqueText?.tvSquareButton
        // Uses a different order from the fields above: portrait palette first, then landscape
        // palette, then borderless image.
        this.rciSquareButton = paletteImage?.rciSquareButton
            ?: paletteImageLand?.rciSquareButton
            ?: borderlessImage?.rciSquareButton
    }
}

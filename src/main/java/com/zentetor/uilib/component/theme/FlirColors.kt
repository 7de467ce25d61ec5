/*
 * Holds the app palette: it wraps a Material Colors set and adds fixed extra colors, each with a
 * default ARGB value. The standard Material roles, from primary to isLight, are not stored again
 * but forwarded through getters to the wrapped set. Because it is a data class, two palettes are
 * equal when the wrapped Colors and every extra color match, and copy() can swap single entries.
 */
package com.zentetor.uilib.component.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Only material has to be passed. An alpha byte of 0xCC, as in grayBase80 and grayBaseWhite80, is
 * 204/255, which is about 80% opacity.
 */
data class FlirColors(
    val material: Colors,
    val black: Color = Color.Black,
    val flirBlack: Color = Color(0xFF18181B),
    val white: Color = Color.White,
    val flirWhite: Color = Color(0xfffffffe),
    val lightGray1: Color = Color(0xFFE7E7E6),
    val lightGray2: Color = Color(0xFFF2F2F1),
    val midGray6: Color = Color(0xFFC4C4C4),
    val darkGray6: Color = Color(0xFF48484F),
    val grayBase10: Color = Color(0xFF242427),
    val grayBase15: Color = Color(0xFF242428),
    val grayBase30: Color = Color(0xFF494950),
    val grayBase60: Color = Color(0xFF94949E),
    val grayBase80: Color = Color(0xCCC9C9CF),
    val grayBaseWhite80: Color = Color(0xCCFFFFFF),
    val grayBase90: Color = Color(0xFFE4E4E7),
    val grayBase95: Color = Color(0xFFE7E7E6),
    val grayBase98: Color = Color(0xFFFAFAFA),
    val redBase50: Color = Color(0xFFDF2020),
    val primaryGreen: Color = Color(0xFF62D26E),
    val darkBlueGradientStart: Color = Color(0xFF002342),
    val redGradientEnd: Color = Color(0xFFAA2244),
    val violetGradientStart: Color = Color(0xFF9E348E),
    val orangeGradientEnd: Color = Color(0xFFD15D52),

    ) {

    /**
     * These getters read material on each access, so copy(material = ...) changes all forwarded
     * roles together while the extra colors keep their values.
     */
    val primary: Color
        get() = material.primary

    val primaryVariant: Color
        get() = material.primaryVariant

    val secondary: Color
        get() = material.secondary

    val secondaryVariant: Color
        get() = material.secondaryVariant

    val background: Color
        get() = material.background


    val surface: Color
        get() = material.surface


    val error: Color
        get() = material.error


    val onPrimary: Color
        get() = material.onPrimary


    val onSecondary: Color
        get() = material.onSecondary


    val onBackground: Color
        get() = material.onBackground


    val onSurface: Color
        get() = material.onSurface


    val onError: Color
        get() = material.onError


    /**
     * Comes from the wrapped Colors, not from any of the extra colors above.
     */
    val isLight: Boolean
        get() = material.isLight

}

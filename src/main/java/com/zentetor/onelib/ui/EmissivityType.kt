package com.zentetor.onelib.ui

import android.content.Context
import com.zentetor.onelib.R

/**
 * The emissivity presets for the surface being measured; the saved choice is the ordinal.
 */
enum class EmissivityType(val value: Double, private val textId: Int) {
    MATTE(0.95, R.string.onelib_emissivity_matte),
    SEMI_MATTE(0.80, R.string.onelib_emissivity_semi_matte),
    SEMI_GLOSSY(0.60, R.string.onelib_emissivity_semi_glossy),
    GLOSSY(0.30, R.string.onelib_emissivity_glossy);

    fun getText(context: Context): String = context.getString(textId)
}

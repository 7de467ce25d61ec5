package com.zentetor.uilib.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * This is data that describes a palette in the way that the palette selector needs to display it.
 * [name] is the name of the palette as resource id.
 * [drawable] is the drawable resource that will be used as a background for a button.
 * [selected] whether or not the palette is selected by the user.
 */
class WelreRaPaletteSelectorItem(
        @StringRes val name: Int,
        @DrawableRes val drawable: Int,
        var selected: Boolean = false
)

/*
 * Package-internal constant for the picker view's smooth scrolling, kept outside any class.
 */
package com.zentetor.uilib.component

internal const val FLIR_ONE_PICKER_VIEW_SMOOTH_SCROLL_SPEED = 200f

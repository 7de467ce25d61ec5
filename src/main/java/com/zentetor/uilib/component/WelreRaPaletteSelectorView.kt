package com.zentetor.uilib.component

/**
 * Declared as a Float literal so it can go where a Float speed is expected.
 */
const val FLIR_ONE_PICKER_VIEW_SMOOTH_SCROLL_SPEED = 200F

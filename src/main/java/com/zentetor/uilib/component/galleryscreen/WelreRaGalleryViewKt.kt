/*
 * Holds a shared timing constant for the gallery screen views.
 */
package com.zentetor.uilib.component.galleryscreen

/**
 * Milliseconds setTopPadding waits before measuring visible notifications to pad the grid.
 */
const val DELAY_300_MS = 300L

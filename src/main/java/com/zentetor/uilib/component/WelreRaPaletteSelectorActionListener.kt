package com.zentetor.uilib.component

/**
 * Listener for palette changes in the palette selector,
 * notified when a palette is selected and when the palette changes.
 */
interface WelreRaPaletteSelectorActionListener {
    /**
     * Both callbacks identify the palette by its index.
     */
    fun paletteSelected(index: Int)
    fun paletteChanged(index: Int)
}

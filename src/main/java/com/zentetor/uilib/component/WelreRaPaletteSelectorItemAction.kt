package com.zentetor.uilib.component

/**
 * This is the exposed callback method so that the lib user can add their own logic.
 */
interface WelreRaPaletteSelectorItemAction {
    /**
     * Receives the pressed item itself, whether or not it is selected.
     */
    fun paletteItemPressed(item: WelreRaPaletteSelectorItem)
}

package com.zentetor.supportlib.thermalsdk.helpers

import android.view.View

/**
 * Waits for the layout pass that applies a new dimension ratio to the image edit view: on the
 * first layout change it unregisters itself and calls onDone.
 */
class RatioLayoutListener(
    @Suppress("unused") private val ratio: String,
    private val onDone: () -> Unit
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        onDone()
    }
}

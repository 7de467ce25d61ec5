/*
 * Shared helpers for the UI components: one reads a single styled XML attribute as a requested
 * type, and the other runs a callback once after the next layout pass.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

/**
 * Logic common to Flir Ui components
 */

inline fun <reified T> getComponentAttribute(context: Context, componentStyle: IntArray, componentAttribute: Int, attrs: AttributeSet?, asDimensionPixelSize: Boolean = false, isResource: Boolean = false): T? {
    // The array is recycled in the finally block, even when an unsupported type throws.
    val typedArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
    var result: Any? = null
    try {
        if (typedArray.hasValue(componentAttribute)) {
            result = when (T::class) {
                // isResource takes precedence over asDimensionPixelSize; in pixel mode, 16dp at
                // density 2 yields 32.
                Int::class -> if (isResource) typedArray.getResourceId(componentAttribute, -1)
                else if (asDimensionPixelSize) typedArray.getDimensionPixelSize(componentAttribute, 0)
                else typedArray.getInt(componentAttribute, 0)
                String::class -> typedArray.getString(componentAttribute)
                Float::class -> typedArray.getFloat(componentAttribute, 0f)
                Boolean::class -> typedArray.getBoolean(componentAttribute, false)
                Color::class -> typedArray.getColor(componentAttribute, Color.BLACK)
                Typeface::class -> typedArray.getFont(componentAttribute)
                else -> throw RuntimeException("You need to add support for requested dataType ${T::class}")
            }
        }
    } finally {
        typedArray.recycle()
    }
    return result as T?
}

fun View.onLayout(cb: () -> Unit) {
    // If the observer is no longer alive, nothing is registered and cb never runs.
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                cb()
                // The observer is fetched again from the view, and removal follows cb, so a
                // throwing callback stays registered.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}

/*
 * Wraps one ImageView with value equality: two holders are equal, and hash alike, exactly when
 * their views are equal.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.widget.ImageView

internal class ImageViewHolder(
    val imageView: ImageView,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewHolder) return false

        if (imageView != other.imageView) return false

        return true
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "ViewHolder(imageView=$imageView)"
    }
}

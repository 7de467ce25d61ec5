/*
 * Data-binding adapter for the drawableRes attribute: it sets an ImageView's image from a resource
 * id and clears the image when the id is null.
 */
package com.zentetor.torteno.databinding

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

@BindingAdapter("drawableRes")
fun setDrawableForImageView(imageView: ImageView, @DrawableRes drawableRes: Int?) {
    if (drawableRes == null) {
        imageView.setImageDrawable(null)
    } else {
        imageView.setImageResource(drawableRes)
    }
}

package com.zentetor.databinding

import android.widget.ImageView
import com.squareup.picasso.Picasso

private var picasso: Picasso? = null

/**
 * Loads the image at imageUrl into imageView, cropped to the width:height rectangle.
 */
fun setRectImageUrl(imageView: ImageView, imageUrl: String?, width: Int, height: Int) {
    val loader = picasso ?: Picasso.Builder(imageView.context.applicationContext).build().also { picasso = it }
    loader.load(imageUrl).resize(width, height).centerCrop().into(imageView)
}

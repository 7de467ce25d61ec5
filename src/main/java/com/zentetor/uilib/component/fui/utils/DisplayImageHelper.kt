/*
 * Picks folder icons by shared state and loads images into ImageViews through Glide. Both loaders
 * build a request from the view's context, can turn off disk and memory caching, and can set the
 * outlined camera placeholder. The bitmap variant uses a custom target so it can also pass the
 * loaded bitmap to a callback. The other variant lets Glide bind the result to the view directly.
 */
package com.zentetor.uilib.component.fui.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard

@StabilityInferred(parameters = 1)
object DisplayImageHelper {
    fun getFolderDrawableResource(folder: FlirFolderCard): Int {
        return getFolderDrawableResource(folder.flirFolderEntity.isShared)
    }

    fun getFolderDrawableResource(isShared: Boolean): Int {
        return if (isShared) {
            R.drawable.flir_ui_ic_light_dark_folder_shared
        } else {
            R.drawable.flir_ui_ic_light_dark_folder
        }
    }

    @SuppressLint("CheckResult")
    fun <T> loadImageInto(
        image: T?,
        into: ImageView,
        withPlaceholder: Boolean = false,
        onImageLoaded: (Bitmap) -> Unit = { _: Bitmap -> },
        disableCache: Boolean = false
    ) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                // Without withPlaceholder no placeholder drawable is set, so the view keeps its
                // current image while loading.
                if (placeholder != null) {
                    into.setImageDrawable(placeholder)
                }
            }
            override fun onLoadCleared(placeholder: Drawable?) {
                into.setImageDrawable(placeholder)
            }
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                into.setImageBitmap(resource)
                // The callback runs on a later pass of the view's message queue, after the bitmap
                // has been set.
                into.post {
                    onImageLoaded.invoke(resource)
                }
            }
        }
        Glide.with(into.context)
            .asBitmap()
            .load(image)
            .apply {
                // Both cache layers are switched off together, so every load goes back to the
                // image source.
                if (disableCache) {
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                    skipMemoryCache(true)
                }
                if (withPlaceholder) {
                    placeholder(R.drawable.flir_ui_ic_light_dark_camera_outlined)
                }
            }.into(target)
    }

    @SuppressLint("CheckResult")
    fun <T> loadImageInto(
        image: T,
        into: ImageView,
        withPlaceholder: Boolean = false,
        disableCache: Boolean = false
    ) {
        // Unlike the bitmap variant, Glide chooses the resource type and sets it on the view
        // itself.
        Glide.with(into.context)
            .load(image)
            .apply {
                if (disableCache) {
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                    skipMemoryCache(true)
                }
                if (withPlaceholder) {
                    placeholder(R.drawable.flir_ui_ic_light_dark_camera_outlined)
                }
            }
            .into(into)
    }
}

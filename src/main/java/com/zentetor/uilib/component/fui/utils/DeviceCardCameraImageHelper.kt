package com.zentetor.uilib.component.fui.utils

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.zentetor.uilib.component.fui.recycler.model.DeviceCard

@StabilityInferred(parameters = 1)
object DeviceCardCameraImageHelper {
    
    /**
     * Gets the appropriate camera icon resource ID based on device card information
     * @param context Android context for resource lookup
     * @param deviceCard The device card with imageId and camera flag
     * @return Resource ID for the camera icon
     */
    @SuppressLint("DefaultLocale")
    fun getCameraIconResource(context: Context, deviceCard: DeviceCard): Int {
        // Lowercases the id and drops underscores, so "T_640" becomes "t640" and the lookup below
        // is for "devices_t640".
        val imageId = deviceCard.imageId.lowercase().replace("_", "")
        return resolveIconResource(context, imageId, deviceCard.isCamera)
    }
    
    /**
     * Gets the appropriate camera icon resource ID based on imageId
     * @param context Android context for resource lookup
     * @param imageId The image identifier
     * @param isCamera Whether this is a camera device (default true)
     * @return Resource ID for the camera icon
     */
    fun getCameraIconResource(context: Context, imageId: String, isCamera: Boolean = true): Int {
        val cleanedImageId = imageId.lowercase().replace("_", "")
        return resolveIconResource(context, cleanedImageId, isCamera)
    }
    
    /**
     * Internal method to resolve the icon resource based on cleaned imageId
     */
    private fun resolveIconResource(context: Context, imageId: String, isCamera: Boolean): Int {
        // Try to find the exact icon resource first
        val iconResourceName = "devices_$imageId"
        // getIdentifier returns 0 when no drawable has that name, which sends the lookup to the
        // prefix fallbacks.
        val iconResourceId = context.resources.getIdentifier(iconResourceName, "drawable", context.packageName)
        
        if (iconResourceId != 0) {
            // Found exact match
            return iconResourceId
        } else {
            // Handle specific prefixes for fallback
            when {
                imageId.startsWith("e") -> {
                    // A two-character id such as "e8" gets the generic icon. Longer ids containing
                    // "845" anywhere get device_ex845, and all other longer ids get device_exx.
                    if (imageId.length == 2) {
                        return context.resources.getIdentifier("device_ex", "drawable", context.packageName)
                    } else {
                        return if (imageId.contains("845")) {
                            context.resources.getIdentifier("device_ex845", "drawable", context.packageName)
                        } else {
                            context.resources.getIdentifier("device_exx", "drawable", context.packageName)
                        }
                    }
                }
                imageId.startsWith("gf") -> {
                    return context.resources.getIdentifier("device_gf3xx", "drawable", context.packageName)
                }
                imageId.startsWith("t") -> {
                    return context.resources.getIdentifier("device_t6xx", "drawable", context.packageName)
                }
                else -> {
                    // An id matching no prefix, including an empty id, gets device_t6xx for
                    // cameras and device_dm285 otherwise. Each fallback can still be 0 if that
                    // drawable is absent.
                    return if (isCamera) {
                        context.resources.getIdentifier("device_t6xx", "drawable", context.packageName)
                    } else {
                        context.resources.getIdentifier("device_dm285", "drawable", context.packageName)
                    }
                }
            }
        }
    }
}

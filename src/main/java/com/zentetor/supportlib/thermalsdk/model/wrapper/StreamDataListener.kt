/*
 * Callback interface that receives a new live image as an Android Bitmap.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import android.graphics.Bitmap

interface StreamDataListener {
    fun onNewLiveImage(newLiveImage: Bitmap)
}

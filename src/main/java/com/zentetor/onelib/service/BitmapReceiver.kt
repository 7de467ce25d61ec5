/*
 * One callback that receives a frame bitmap, which may be null, along with its overlay view.
 */
package com.zentetor.onelib.service

import android.graphics.Bitmap
import android.view.View

interface BitmapReceiver {
    fun onBitmapReceived(frameBitmap: Bitmap?, overlayView: View)
}

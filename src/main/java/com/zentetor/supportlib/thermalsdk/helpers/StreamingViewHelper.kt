package com.zentetor.supportlib.thermalsdk.helpers

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import java.util.concurrent.LinkedBlockingQueue

object StreamingViewHelper {

    /**
     * With capacity 21, put() blocks the calling thread once 21 frames are waiting.
     */
    private val frameQueue = LinkedBlockingQueue<FrameDataHolder>(21)
    var initialBadFrames = 0

    /**
     * Method to be used as "onNewImage()" Callback
     *
     * that will be called as new images is available
     *
     * Will update the default image display
     */
    fun onNewImage(activity: Activity?, imageStreamLayoutView: ImageView, newLiveImage: Bitmap) {

        if (activity == null) return

        try {
            frameQueue.put(FrameDataHolder(newLiveImage))
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            return
        }

        activity?.runOnUiThread {
            // Frames are drawn only once 20 are buffered, and each UI pass takes one, so the
            // display runs about 20 frames behind.
            if (frameQueue.size >= 20) {
                updateImageView(imageStreamLayoutView)
            }
        }
    }

    private fun updateImageView(imageStreamLayoutView: ImageView) {
        try {
            val frameDataHolder = frameQueue.take()
            var newImage: Bitmap = frameDataHolder.liveBitmapImage

            // Early bad frames and oversized frames are shown as a 1x1 bitmap
            if ((1..2).contains(initialBadFrames) || newImage.width > 2000 || newImage.height > 2000) {
                newImage = Bitmap.createScaledBitmap(newImage, 1, 1, true)
                initialBadFrames++
            }

            imageStreamLayoutView.setImageBitmap(newImage)
        } catch (e: InterruptedException) {
        }
    }

    fun resetInitialBadFrames() {
        // Setting 0 puts the counter outside the 1..2 range, so later frames stop being shrunk
        // unless they are oversized.
        initialBadFrames = 0
    }
}

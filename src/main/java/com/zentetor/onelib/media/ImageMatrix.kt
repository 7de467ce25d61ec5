package com.zentetor.onelib.media

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * APIs relevant to images and their display on screens.
 */
object ImageMatrix {
    /**
     * Initialize and return the given matrix to scale the given bitmap's pixels to fit within
     * the given size and have its center at the center of a display of that size.
     *
     * @param matrix       Reference matrix to initialize and return.
     * @param targetWidth  Display width.
     * @param targetHeight Display height.
     * @param source       Bitmap to scale by.
     * @return Reference to matrix.
     */
    fun scale(
        matrix: Matrix,
        targetWidth: Int, targetHeight: Int,
        source: Bitmap
    ): Matrix {
        return scale(
            matrix, targetWidth, targetHeight, source.width,
            source.height
        )
    }

    /**
     * Initialize and return the given matrix to scale an image of the given size to fit within
     * the given size and have its center at the center of a display of that size.
     *
     * @param matrix       Reference matrix to initialize and return.
     * @param targetWidth  Display width.
     * @param targetHeight Display height.
     * @param imageWidth   Image width.
     * @param imageHeight  Image height.
     * @return Reference to matrix.
     */
    fun scale(
        matrix: Matrix,
        targetWidth: Int, targetHeight: Int,
        imageWidth: Int, imageHeight: Int
    ): Matrix {
        matrix.reset()
        val sW = targetWidth.toFloat()
        val sH = targetHeight.toFloat()
        val iW = imageWidth.toFloat()
        val iH = imageHeight.toFloat()
        val scaleFactorW = sW / iW
        val scaleFactorH = sH / iH
        val scale = Math.min(scaleFactorW, scaleFactorH)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            (0.5f
                    + 0.5f * (sW - scale * iW)).toInt().toFloat(),
            (0.5f
                    + 0.5f * (sH - scale * iH)).toInt().toFloat()
        )
        return matrix
    }
}

package com.zentetor.onelib.service

import android.graphics.Bitmap

interface PreviewImageService {
    /**
     * The getter may return null, while the setter takes only a non-null bitmap.
     */
    fun getThermalImageBitmap(): Bitmap?

    fun setThermalImageBitmap(thermalImageBitmap: Bitmap)
}

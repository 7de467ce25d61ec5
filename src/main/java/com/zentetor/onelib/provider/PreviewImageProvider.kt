package com.zentetor.onelib.provider

import android.graphics.Bitmap
import com.zentetor.onelib.service.PreviewImageService

/**
 * Holds the latest thermal image bitmap.
 */
class PreviewImageProvider : PreviewImageService {
    /**
     * Only the most recent bitmap is kept. It is null until the first set call.
     */
    private var bitmap: Bitmap? = null

    override fun getThermalImageBitmap(): Bitmap? = bitmap

    override fun setThermalImageBitmap(thermalImageBitmap: Bitmap) {
        bitmap = thermalImageBitmap
    }
}

package com.zentetor.onelib.provider

import android.graphics.Bitmap
import com.zentetor.onelib.service.PreviewImageService

/**
 * Holds the latest thermal image bitmap.
 */
class PreviewImageProvider : PreviewImageService {
    /**
     * Only the most recent bitmap is kept. It is null until the first one is set.
     */
    override var thermalImageBitmap: Bitmap? = null
}

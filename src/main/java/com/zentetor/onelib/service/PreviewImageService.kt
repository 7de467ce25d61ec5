package com.zentetor.onelib.service

import android.graphics.Bitmap

interface PreviewImageService {
    /**
     * Null until a bitmap has been set.
     */
    var thermalImageBitmap: Bitmap?
}

package com.zentetor.supportlib.thermalsdk.helpers

import android.graphics.Bitmap

/**
 *  Frame Data Holder
 *
 *  class used to store the Imager Frame Data ( Bitmap )
 */
data class FrameDataHolder(val liveBitmapImage: Bitmap)

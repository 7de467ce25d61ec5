/*
 * Formats sizes for display: a byte count is converted to megabytes by SizeConverter and shown
 * with two decimals, followed by the localized MB label. Both public overloads go through
 * formatSize.
 */
package com.zentetor.uilib.component.fui.utils.beautifiers

import android.content.Context
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.Size
import com.zentetor.uilib.component.fui.utils.SizeConverter

object FlirFileFolderSizeBeautifier {

    fun getBeautifiedSize(context: Context, flirFileFolderCard: FlirFileFolderCard): String {
        return formatSize(context, flirFileFolderCard.size)
    }

    fun getBeautifiedSize(context: Context, size: Double): String {
        return formatSize(context, size)
    }

    private fun formatSize(context: Context, size: Double): String {
        val sizeValue = SizeConverter.convert(size, Size.Bytes, Size.MB)
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma.
        return "${String.format("%.2f", sizeValue)} ${context.resources.getString(R.string.fui_library_MB)}"
    }
}

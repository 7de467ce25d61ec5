/*
 * Turns a millisecond epoch timestamp into one display string: the date in the locale's medium
 * date format, a space, then the time in the user's 12- or 24-hour format.
 */
package com.zentetor.uilib.component.fui.utils.beautifiers

import android.content.Context
import java.text.DateFormat
import java.util.Calendar

object FlirFileFolderDateBeautifier {

    fun getBeautifiedDate(context: Context, dateInMilliseconds: Long): String {
        val dateFormat: DateFormat = android.text.format.DateFormat.getMediumDateFormat(context)
        val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
        val calendar = Calendar.getInstance().also { it.timeInMillis = dateInMilliseconds }
        return "${dateFormat.format(calendar.time)} ${timeFormat.format(calendar.time)}"
    }
}

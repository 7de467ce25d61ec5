package com.zentetor.torteno.helper

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A static utility class for date and html file location
 */
object TermsAndConditionsHelper {

    /**
     * Gets the date that we use for the terms of use version effective date
     *
     * @return String A string representation of the date
     */
    fun getDateFormatted(): String {
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        // Time fields keep the current values but the pattern shows only the date.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2020)
            set(Calendar.DATE, 2)
            set(Calendar.MONTH, Calendar.DECEMBER)
        }
        return formatter.format(calendar.time)
    }

    /**
     * Finds the proper html file path based on the current locale specified in the
     * application context. Note that locales provided by the user may not resolve
     * to the same file.
     *
     * @param context The context of the calling application
     * @return String The path in the android assets library to the html file
     */
    fun getTermsAndConditionsHtmlPath(context: Context): String {
        // Locale.toString() joins parts with "_" (en_US), while the asset folders use "-" (en-US).
        val userLocale = Locale.getDefault().toString().replace("_","-")
        var localeAssetPath = "file:///android_asset/html/%s/terms.htm".format(userLocale)

        if (!LocaleUtils.doesLocalizedAssetExist(context, localeAssetPath)) {
            val newLocale= LocaleUtils.getMoreGeneralLocaleFolder(context, currentLocale = userLocale)
            // Falls back to en-US when no more general folder exists, and again below if that
            // folder lacks terms.htm.
            localeAssetPath = "file:///android_asset/html/%s/terms.htm".format(newLocale ?: "en-US")

            if (!LocaleUtils.doesLocalizedAssetExist(context, localeAssetPath)) {
                localeAssetPath = "file:///android_asset/html/%s/terms.htm".format("en-US")
            }
        }

        return localeAssetPath
    }
}

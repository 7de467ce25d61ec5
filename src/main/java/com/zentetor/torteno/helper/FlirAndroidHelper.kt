/*
 * Small Android helpers: formatting a string resource with optional arguments, building a readable
 * device name from the build manufacturer and model, and building a version label from the package
 * info.
 */
package com.zentetor.torteno.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import java.util.Locale

/**
 * This class represents some Flir helper functionalities regarding the Android operating system.
 */
object FlirAndroidHelper {
    /**
     * Upper-cases only the first character; an empty string stays empty and an already upper-case
     * start returns the input unchanged.
     */
    private fun capitalize(s: String): String {
        if (s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else Character.toUpperCase(first) + s.substring(1)
    }

    fun formatText(context: Context, @StringRes stringId: Int, vararg params: Any): String {
        var string = context.resources.getString(stringId)

        // Formatting is skipped when there are no arguments, so the resource text is returned as
        // stored.
        if (params.isNotEmpty())
            string = String.format(string, *params)

        return string
    }

    /**
     * Produces the device's name
     */
    fun getAndroidDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Compares ignoring case so the maker is not repeated: manufacturer "abc" with model "Abc
        // Z1" gives "Abc Z1", while model "Z1" gives "Abc Z1" too.
        return if (model.lowercase(Locale.getDefault())
                .startsWith(manufacturer.lowercase(Locale.getDefault()))
        ) {
            capitalize(model)
        } else {
            "${capitalize(manufacturer)} $model"
        }
    }

    /**
     * Produces the app version name together with the version code
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersion(context: Context): String {
        val pm = context.packageManager
        val pi = pm?.getPackageInfo(context.packageName, 0)
        return "${pi?.versionName} (${pi?.longVersionCode})"
    }

    /**
     * Produces the support email addresses
     */
    fun getAndroidSupportEmail(): Array<String> =
        arrayOf("support@helpdesk.example")
}

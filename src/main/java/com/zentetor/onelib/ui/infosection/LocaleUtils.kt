package com.zentetor.onelib.ui.infosection

import android.content.Context

object LocaleUtils {
    // Returns true when the file pointed to by relativePathInAssets exists in the app's assets.
    fun doesLocalizedAssetExist(context: Context, relativePathInAssets: String?): Boolean {
        val mgr = context.resources.assets
        try {
            val path = relativePathInAssets?.removePrefix("file:///android_asset/")
            if (path != null) {
                // Opening and closing the stream is the existence check; a missing file throws and
                // ends in false.
                mgr.open(path).close()
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    // Returns the first folder in the html assets whose name starts with the first three characters of
    // currentLocale, i.e. a folder for a 'more general' locale (for instance en-US may match en-GB).
    fun getMoreGeneralLocaleFolder(context: Context, currentLocale: String): String? {
        val mgr = context.resources.assets
        val htmlDir: String
        try {
            // "en-US" gives "en-", which matches "en-GB"; a locale shorter than three characters
            // throws and yields null.
            htmlDir = currentLocale.substring(0, 3)
            val htmlFolderFiles: Array<String> = mgr.list("html")!!
            for (f in htmlFolderFiles) {
                if (f.startsWith(htmlDir)) return f
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }
}

/*
 * Checks whether a bundled asset exists, and picks a folder under the html assets whose name
 * starts with the locale's first three characters.
 */
package com.zentetor.torteno.helper

import android.content.Context

object LocaleUtils {
    fun doesLocalizedAssetExist(context: Context, relativePathInAssets:String?): Boolean {
        val assetManager = context.resources.assets

        try {
            // The asset URL prefix is stripped so the path is relative to the assets root; a null
            // path returns false, and a failed open is caught and returns false.
            val path = relativePathInAssets?.removePrefix("file:///android_asset/")
            if (path != null) {
                assetManager.open(path).close()
                return true
            }
        } catch (t:Throwable){
            t.printStackTrace()
        }
        return false
    }

    fun getMoreGeneralLocaleFolder(context: Context,
                                   currentLocale:String):String? {
        val assetManager = context.resources.assets
        try {
            // Takes a prefix such as "en_" from "en_US"; a locale shorter than three characters
            // throws here and returns null.
            val currentLanguage =
                currentLocale.substring(0,3)
            val availableLanguages = assetManager.list("html")
            for (language in availableLanguages!!) {
                if (language.startsWith(currentLanguage))
                    return language
            }
            return null
        } catch (t:Throwable){
            t.printStackTrace()
            return null
        }
    }
}

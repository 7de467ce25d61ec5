package com.zentetor.onelib

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Small helpers shared by the share sheet and the Compose screens.
 */
class WelreRaUtils {

    /**
     * Leaves the video site's and the tools apps' targets out of the share chooser.
     */
    fun blockToolsAndYoutubeFromChooserIntent(activity: Activity, shareIntent: Intent, chooserIntent: Intent) {
        val excluded = activity.packageManager.queryIntentActivities(shareIntent, 0)
            .filter { info ->
                val packageName = info.activityInfo.packageName
                packageName.contains("youtube") || packageName.contains("tools")
            }
            .map { info -> ComponentName(info.activityInfo.packageName, info.activityInfo.name) }
        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toTypedArray())
    }

    /**
     * The plural string for count, with count filled in.
     */
    @Composable
    fun pluralsResource(@PluralsRes id: Int, count: Int): String =
        LocalContext.current.resources.getQuantityString(id, count, count)
}

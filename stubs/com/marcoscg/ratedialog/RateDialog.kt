// Stand-in for the RateDialog library (com.marcoscg:ratedialog, not served): once the app was
// launched launchTimes times and installed installDays days ago (counters in the "ratedialog"
// preferences), it asks the user to rate the app: rate opens the store page, later asks again
// next time, never stops asking ("dontshowagain").
package com.marcoscg.ratedialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateDialog {
    private const val DAY_MS = 24L * 60 * 60 * 1000

    @JvmStatic
    fun with(context: Context, launchTimes: Int, installDays: Int) {
        val prefs = context.getSharedPreferences("ratedialog", 0)
        if (prefs.getBoolean("dontshowagain", false)) return
        val launchCount = prefs.getLong("launch_count", 0)
        val firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis())
        if (launchCount < launchTimes || System.currentTimeMillis() < firstLaunch + installDays * DAY_MS) return
        AlertDialog.Builder(context)
            .setTitle("Rate this app")
            .setMessage("If you enjoy using this app, please take a moment to rate it.")
            .setPositiveButton("Rate now") { _, _ ->
                prefs.edit().putBoolean("dontshowagain", true).apply()
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            .setNeutralButton("Later", null)
            .setNegativeButton("No, thanks") { _, _ ->
                prefs.edit().putBoolean("dontshowagain", true).apply()
            }
            .show()
    }
}

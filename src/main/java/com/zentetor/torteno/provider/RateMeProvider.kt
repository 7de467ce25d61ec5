/*
 * Decides whether to show the rating dialog and records the outcome in the "ratedialog" shared
 * preferences, which the package helpers also read and write. The dialog appears only when the
 * context unwraps to an Activity, the stored wait time has passed and the never flag is not set.
 * Showing it stores the profile name and delay, pushes the next wait time and writes fixed
 * counters. resetNeverFlag clears those keys so the next call can show the dialog again.
 */
package com.zentetor.torteno.provider

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.zentetor.torteno.service.RateMeResult
import com.zentetor.torteno.service.RateMeService
import com.marcoscg.ratedialog.RateDialog

class RateMeProvider : RateMeService {
    private val TAG: String = RateMeProvider::class.java.simpleName
    override fun displayRateMe(context: Context, laterInSeconds: Long, profileNameMatched : String): RateMeResult {
        val activity = contextWrapperToActivity(context)
        // Example: with waitnexttime ten minutes ahead, shouldNotWait is false, so the else branch
        // returns DELAYED unless dontshowagain is true.
        if (activity != null && shouldNotWait(activity)) {
            if (isFinished(activity)) {
                return RateMeResult.FINISHED
            } else {
                val sharedPreferences = activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
                sharedPreferences.edit {
                    putString("profile_matched", profileNameMatched)
                    putLong("later_set_to_seconds", laterInSeconds)
                }
                // The next wait time is set before the dialog shows, so a repeat call within
                // laterInSeconds returns DELAYED.
                waitNextTime(activity, laterInSeconds)
                setCounters(activity)
                activity.runOnUiThread {
                    RateDialog.with(
                        activity,
                        1,
                        1
                    )
                }

                return RateMeResult.DISPLAYED
            }
        } else {
            // A context with no Activity in its wrapper chain gives DELAYED.
            return if (activity != null && isFinished(activity)) RateMeResult.FINISHED else RateMeResult.DELAYED
        }
    }
    private fun setCounters(activity: Activity) {
        val sharedPreferences = activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
        sharedPreferences.edit(commit = true) {
            putLong("launch_count", 1L)
            putLong("date_firstlaunch", 1L)
        }
    }
    override fun resetNeverFlag(context: Context) {
        val activity = contextWrapperToActivity(context)
        if (activity != null) {
            activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE).edit(commit = true) {
                remove("dontshowagain")
                remove("waitnexttime")
                remove("date_firstlaunch")
                remove("launch_count")
                remove("profile_matched")
                remove("later_set_to_seconds")
            }
        }
    }
    /**
     * Uses the given context directly, so unlike the other methods it works without an Activity
     * and returns every stored pair as text.
     */
    override fun dumpRateMePrefs(context: Context): List<String> {
        val sharedPreferences = context.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
        return sharedPreferences.all.entries.map { "Pref ${it.key} = ${it.value}" }
    }
}

/*
 * Shared helpers over the "ratedialog" preferences: storing a wait deadline in epoch milliseconds,
 * reading the never flag, checking the deadline and unwrapping a Context to its Activity.
 */
@file:JvmName("RateMeProviderKt")

package com.zentetor.torteno.provider

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.content.edit

internal fun waitNextTime(activity: Activity, seconds: Long) {
    val sharedPreferences = activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        // Stores an absolute deadline; for seconds = 3600 it is now + 3,600,000 ms.
        putLong("waitnexttime", System.currentTimeMillis() + seconds * 1000)
    }
}
internal fun isFinished(activity: Activity): Boolean {
    val sharedPreferences = activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
    var isDone = false
    if (sharedPreferences.contains("dontshowagain")) {
        isDone = sharedPreferences.getBoolean("dontshowagain", false)
    }
    return isDone
}
internal fun shouldNotWait(activity: Activity): Boolean {
    val sharedPreferences = activity.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)
    if (sharedPreferences.contains("waitnexttime")) {
        val now = System.currentTimeMillis()
        // Gives true when the key is absent or the deadline is reached, an exact match included.
        if (now < sharedPreferences.getLong("waitnexttime", now)) {
            return false
        }
    }
    return true
}
internal fun contextWrapperToActivity(cont: Context?): Activity? {
    var context = cont
    var result: Activity? = null
    // Follows baseContext links until an Activity appears; a non-wrapper Context or null input
    // ends the walk with null.
    while (context != null) {
        if (context is Activity) {
            result = context
            break
        }
        if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            break
        }
    }
    return result
}

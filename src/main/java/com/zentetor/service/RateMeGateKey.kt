package com.zentetor.service

import android.content.Context
import com.zentetor.torteno.service.RateMeService
import javax.inject.Inject
import javax.inject.Named

/**
 * Whether the rate-me dialog may be shown now, and who shows it: the activity in the foreground
 * (null when none is) and the rate-me service.
 */
class RateMeGateKey @Inject constructor(
    @Named("ActivityContext") val context: Context?,
    val presenter: RateMeService
) {
    /**
     * Only an activity can show the dialog.
     */
    val isEnabled: Boolean
        get() = context != null

    /**
     * The user has already answered the dialog for good.
     */
    val isDisplayed: Boolean
        get() = context?.getSharedPreferences("ratedialog", Context.MODE_PRIVATE)?.getBoolean("dontshowagain", false) ?: false
}

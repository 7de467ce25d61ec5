package com.zentetor.torteno.service

import android.content.Context

/**
 * Needs a Context to start, and no result comes back from the check.
 */
interface FirebaseSecurityCheckService {
    /**
     * Start the security check logic
     */
    fun initSecurityCheck(context: Context)
}

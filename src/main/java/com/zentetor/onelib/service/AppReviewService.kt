/*
 * Declares one operation that shows a review flow for the given activity.
 */
package com.zentetor.onelib.service

import androidx.appcompat.app.AppCompatActivity

interface AppReviewService {
    fun displayReviewFlow(activity: AppCompatActivity)
}

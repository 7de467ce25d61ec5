/*
 * Starts the Play in-app review flow: builds a review manager from the stored context, requests a
 * flow, and hands the pending result, with this provider and the activity, to
 * ReviewLaunchListener.
 */
package com.zentetor.onelib.provider

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.firmware2.ReviewLaunchListener
import com.zentetor.onelib.service.AppReviewService
import com.google.android.play.core.review.ReviewManagerFactory

class AppReviewProvider(val context: Context): AppReviewService {

    override fun displayReviewFlow(activity: AppCompatActivity) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(ReviewLaunchListener(this, activity))
    }
}

/*
 * Supplies a nullable live view for an activity, plus onboarding display and postponement
 * decisions.
 */
package com.zentetor.service

import android.view.View

import androidx.appcompat.app.AppCompatActivity

interface FaceliftService {
    fun getLiveView(
        parent: AppCompatActivity,
    ): View?
    fun shouldDisplayOnboarding(time: Long): Boolean
    fun delayOnboarding(day: Long?)
}

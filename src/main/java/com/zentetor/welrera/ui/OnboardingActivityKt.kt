/*
 * Shared intent extra key for the onboarding and live screens.
 */
@file:JvmName("OnboardingActivityKt")

package com.zentetor.welrera.ui

const val START_INSPECTION_GUIDANCE = "START_INSPECTION_GUIDANCE"

/*
 * Bundles a title, subtitle and image resource ID as one immutable value.
 */
package com.zentetor.onelib.compose.ui.onboarding

data class HorizontalPagerContent(
    val title: String,
    val subtitle: String,
    val imageResource: Int
)

package com.zentetor.onelib.compose.ui.onboarding

/**
 * Data class representing the content for a permission pager item.
 *
 * @property title The title of the permission pager item.
 * @property subtitle The subtitle of the permission pager item.
 * @property imageResource The resource ID of the image to be displayed in the permission pager item.
 */
data class PermissionPagerContent(
    val title: String,
    val subtitle: String,
    val imageResource: Int,
)

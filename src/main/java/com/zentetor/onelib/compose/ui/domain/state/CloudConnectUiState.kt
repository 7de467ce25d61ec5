/*
 * Mutable display state for the cloud connection: title texts, storage usage and sign-in flags.
 */
package com.zentetor.onelib.compose.ui.domain.state

/**
 * storageUsedPercentage starts at 1, not 0, and showRedDot defaults to null rather than false.
 */
data class CloudConnectUiState (
    var title: String = "",
    var subTitle: String ="",
    var usedStorage: String = "",
    var initials: String = "",
    var storageUsedPercentage: Int = 1,
    var isStorageFull: Boolean = false,
    var isSignedIn: Boolean = false,
    var showRedDot: Boolean? = null
    )

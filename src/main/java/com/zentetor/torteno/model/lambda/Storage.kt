/*
 * Mutable data class of five Long values: a maximum storage figure and four sharing-related
 * counts.
 */
package com.zentetor.torteno.model.lambda

data class Storage(
    var maximumStorage: Long,
    var sharedFolders: Long,
    var collaboratorsPerSharedFolder: Long,
    var acceptedSharingInvitations: Long,
    var sharedLinks: Long
)

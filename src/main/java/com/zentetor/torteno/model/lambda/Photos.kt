/*
 * Groups five Long counts for photos: storage, shared folders, collaborators per folder, accepted
 * invitations and links.
 */
package com.zentetor.torteno.model.lambda

data class Photos(
    var maximumStorage: Long,
    var sharedFolders: Long,
    var collaboratorsPerSharedFolder: Long,
    var acceptedSharingInvitations: Long,
    var sharedLinks: Long
)

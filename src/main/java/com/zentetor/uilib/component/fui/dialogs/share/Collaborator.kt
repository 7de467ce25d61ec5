/*
 * Pairs a collaborator's email with a permission that can change later.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions

data class Collaborator(val email: String, var permission: CollaboratorPermissions)

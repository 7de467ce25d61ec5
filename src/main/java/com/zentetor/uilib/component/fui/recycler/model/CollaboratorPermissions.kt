/*
 * Collaborator roles, each carrying the string resource id of its label.
 */
package com.zentetor.uilib.component.fui.recycler.model

import com.zentetor.uilib.R

enum class CollaboratorPermissions(val stringId: Int) {

    OWNER(R.string.fui_owner),

    EDITOR(R.string.fui_editor),

    READER(R.string.fui_reader)

}

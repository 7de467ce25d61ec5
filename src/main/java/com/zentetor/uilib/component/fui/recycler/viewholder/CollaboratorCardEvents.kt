/*
 * Carries the tapped collaborator from its card's click to the listener.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import com.zentetor.uilib.component.fui.dialogs.share.Collaborator

data class CollaboratorCardEvents(val element: Collaborator)

/*
 * Maps a reified element type to its ViewHolderInterface implementation.
 */
package com.zentetor.uilib.component.fui.recycler.base.viewholder

import android.content.Context
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorViewHolder
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardViewHolder

object ViewHolderInterfaceFactory {
    inline fun <reified S> getViewHolderForType(context: Context): ViewHolderInterface<S> {
        // The KClass must match exactly, so a subclass of DeviceCard or Collaborator reaches the
        // else branch and throws IllegalStateException; the casts are unchecked.
        return when (S::class) {
            DeviceCard::class -> DeviceCardViewHolder<S>(context) as ViewHolderInterface<S>
            Collaborator::class -> {
                CollaboratorViewHolder<S>() as ViewHolderInterface<S>
            }
            else -> {
                throw IllegalStateException("No ViewHolder implemented for required type")
            }
        }
    }
}

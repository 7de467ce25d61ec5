/*
 * Implements one click listener whose behaviour depends on an integer `kind`; its three other
 * constructor values are untyped and are cast to concrete types only when a click happens. Kind 0
 * forwards a collaborator event to a collaborator view holder's listener. Kind 1 sends a connect
 * event for a device card to a device card view holder's listener. Any other kind hides the
 * firmware upgrade notification and tells the live view model that the user dismissed it. If the
 * values passed in do not match the kind, the casts fail at click time, not at construction.
 */
package app.filefolder.listeners

import android.view.View
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.databinding.LiveViewFragmentBinding
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorCardEvents
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorViewHolder
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardEvents
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardViewHolder
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.databinding.FlirUiCardCollaboratorBinding

/** Click listener shared by several views; [kind] selects which action runs. */
class SwitchClickListener : View.OnClickListener {
    /**
     * What `target`, `source` and `item` must be depends on `kind`, as the branches of `onClick`
     * show.
     */
    private val target: Any
    private val source: Any
    private val kind: Int
    private val item: Any

    /**
     * The constructor stores its values without checking them against `kind`.
     */
    constructor(target: Any, source: Any, kind: Int, item: Any) {
        this.target = target
        this.source = source
        this.kind = kind
        this.item = item
    }

    /**
     * The clicked `view` is not used; kind 0 passes the binding's root instead, and kind 1 passes
     * `source`.
     */
    override fun onClick(view: View) {
        // Any kind other than 0 or 1, including negative values, takes the firmware dismissal
        // branch.
        when (this.kind) {
            // Kind 0 needs a `CollaboratorViewHolder`, a `FlirUiCardCollaboratorBinding` and a
            // `Collaborator`.
            0 -> (this.target as CollaboratorViewHolder).onClickListener
                .onClick((this.source as FlirUiCardCollaboratorBinding).root, CollaboratorCardEvents(this.item as Collaborator))

            // Kind 1 needs a `DeviceCardViewHolder` whose `itemClickListener` is set, or `!!`
            // throws here.
            1 -> (this.target as DeviceCardViewHolder).itemClickListener!!
                .onClick(this.source as View, (DeviceCardEvents(DeviceCardClickEvent.DEVICE_CARD_CONNECT, this.item as DeviceCard)))

            else -> {
                (this.target as LiveViewFragmentBinding).firmwareUpgradeNotification.root.remove()
                (this.source as WelreRaMainFragment).liveViewModel
                    .handleFirmwareUpgradeDismissedByUser((this.item as LiveViewUiState).firmwareUiState.cameraSerialNr, this.item.firmwareUiState.newFirmwareVersion)
            }
        }
    }
}

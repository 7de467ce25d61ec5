/*
 * Shows a dialog listing collaborators in a RecyclerView and opens a permission dialog when a card
 * is clicked. The init block inflates the binding, builds a single-type adapter over the
 * collaborators list and wires the toolbar. setExtraData fills that list with a fixed owner entry
 * followed by the given email and permission pairs. Closing runs the fade-out animation first and
 * dismisses the dialog only when the fade ends.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.recycler.base.adapter.GeneralAdapterBuilder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorCardEvents
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorViewHolder
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardViewHolder
import com.zentetor.uilib.databinding.FlirUiManageCollaboratorsFragmentBinding

import kotlin.Pair
import kotlin.reflect.KClass

class FlirUiManageCollaboratorsDialog(context: Context) : FlirUiBaseAnimationDialog(context),
    FlirUiButtonActionListener {
    /**
     * Inflated at construction from the dialog's layoutInflater, so it already exists when init
     * passes its root to setContentView.
     */
    private val binding: FlirUiManageCollaboratorsFragmentBinding = FlirUiManageCollaboratorsFragmentBinding.inflate(layoutInflater)
    /**
     * Rebuilt by setExtraData; this same list object is what init hands to the adapter builder
     * through setArray.
     */
    private val collaborators: ArrayList<Collaborator> = ArrayList()

    init {
        setContentView(binding.root)
        // Pick the view holder matching the list's element type
        val viewHolderClass: KClass<*> = Collaborator::class
        // With viewHolderClass fixed to Collaborator::class, this when yields a
        // CollaboratorViewHolder; the else branch throws for any type that has no view holder.
        val viewHolder: ViewHolderInterface<Collaborator> = when (viewHolderClass) {
            DeviceCard::class -> DeviceCardViewHolder(this.context)
            Collaborator::class -> CollaboratorViewHolder()
            else -> throw IllegalStateException("No ViewHolder implemented for required type")
        }
        // Card clicks from the view holder are routed to this dialog's onClick.
        viewHolder.setItemClickListener(this@FlirUiManageCollaboratorsDialog)
        val generalAdapter = GeneralAdapterBuilder<Collaborator>()
            .setContext(this.context)
            .setViewHolder(viewHolder)
            .setArray(collaborators)
            .build()
        binding.rvItems.adapter = generalAdapter
        binding.rvItems.layoutManager = LinearLayoutManager(this.context)
        val itemDecorator =
            DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
                // The !! makes init throw if the divider drawable cannot be loaded.
                setDrawable(
                    ContextCompat.getDrawable(
                        this@FlirUiManageCollaboratorsDialog.context,
                        R.drawable.flir_ui_decoration_item_simple
                    )!!
                )
            }
        binding.rvItems.addItemDecoration(itemDecorator)
        // Hooks up the toolbar so that its decline action closes the dialog.
        setClickListeners()
    }

    /**
     * Dismisses only in the animation's end action, so the dialog stays on screen for the whole
     * fade.
     */
    private fun exitWithClickAction() {
        showExitAnimation {
            dismiss()
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // extra must be a CollaboratorCardEvents; any other value, including null, makes the cast
        // throw. The clicked collaborator's email and permission seed a new permission dialog,
        // which is shown on top of this one.
        val collaborator = (extra as CollaboratorCardEvents).element
        FlirUiInviteCollaboratorsPermissionDialog(context).apply {
            setExtraData(
                collaborator.email,
                collaborator.permission
            ) { _, _ ->
            }
            show()
        }
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(object: FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                // Only AppBarAction.Decline closes the dialog; any other toolbar action is
                // ignored.
                if (extra == AppBarAction.Decline) {
                    exitWithClickAction()
                }
            }
        })
    }

    /**
     * Clears the list, then adds the owner entry first and the pairs in their given order. For
     * example, two pairs give three rows, and an empty extra leaves only the owner entry.
     */
    fun setExtraData(extra: ArrayList<Pair<String, CollaboratorPermissions>>) {
        collaborators.clear()
        // Fixed owner entry at the top of the list
        collaborators.add(Collaborator("Harry Hardcoded", CollaboratorPermissions.OWNER))
        extra.forEach { (email, permission) ->
            collaborators.add(Collaborator(email, permission))
        }
    }

    override fun showEnterAnimation() {
        // Fades the content container to full opacity over animationDuration.
        binding.llAnimateAlpha.animate()
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(animationDuration)
            .start()
    }

    /**
     * Mirrors the enter animation down to alpha 0, and exitAction runs only after the fade
     * finishes.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        binding.llAnimateAlpha.animate()
            .alpha(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(animationDuration)
            .withEndAction { exitAction.invoke() }
            .start()
    }
}

/*
 * Shows a picker for a collaborator's permission level, owner, editor or reader, with a check icon
 * on the chosen row. Callers call setExtraData after construction to supply the email, the
 * starting permission and a backAction callback. Without that call the callback stays null and no
 * choice is reported. Decline fades out and then reports (false, permission). The delete row
 * reports (true, permission) and closes at once.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiInviteCollaboratorsPermissionFragmentBinding

class FlirUiInviteCollaboratorsPermissionDialog(
    context: Context
) : FlirUiBaseAnimationDialog(context) {

    internal val binding: FlirUiInviteCollaboratorsPermissionFragmentBinding = FlirUiInviteCollaboratorsPermissionFragmentBinding.inflate(layoutInflater)
    /**
     * Receives a deleted flag and the current permission when the dialog closes: false from
     * Decline, true from the delete row.
     */
    private var backAction: ((Boolean, CollaboratorPermissions) -> Unit)? = null
    internal var permission: CollaboratorPermissions = CollaboratorPermissions.EDITOR
    private var email: String = ""

    init {
        setContentView(binding.root)
        setClickListeners()
    }

    /**
     * Hides all three check icons and then shows the given one, so a single row looks selected
     * after each call.
     */
    fun showSelectedIcon(imageView: ImageView) {
        binding.ivReader.hide()
        binding.ivEditor.hide()
        binding.ivOwner.hide()
        imageView.show()
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(object: FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                // Only Decline is handled. The permission picked through the row clicks is
                // reported here, after the fade.
                if (extra == AppBarAction.Decline) {
                    showExitAnimation {
                        backAction?.invoke(false, permission)
                        closeDialog()
                    }
                }
            }
        })

        // Row clicks change only permission and the icon. Nothing is reported until Decline or
        // delete.
        binding.clOwnerContainer.setOnClickListener {
            permission = CollaboratorPermissions.OWNER
            showSelectedIcon(binding.ivOwner)
        }

        binding.clEditorContainer.setOnClickListener {
            permission = CollaboratorPermissions.EDITOR
            showSelectedIcon(binding.ivEditor)
        }

        binding.clReaderContainer.setOnClickListener {
            permission = CollaboratorPermissions.READER
            showSelectedIcon(binding.ivReader)
        }

        binding.clDeleteCollaborator.setOnClickListener {
            // Closes without the exit animation, unlike Decline.
            backAction?.invoke(true, permission)
            closeDialog()
        }
    }

    fun setExtraData(email: String, permission: CollaboratorPermissions, backAction: (Boolean, CollaboratorPermissions) -> Unit) {
        this.email = email
        this.permission = permission
        this.backAction = backAction
        // Marks the row that matches the passed permission.
        when (permission) {
            CollaboratorPermissions.OWNER -> showSelectedIcon(binding.ivOwner)
            CollaboratorPermissions.EDITOR -> showSelectedIcon(binding.ivEditor)
            CollaboratorPermissions.READER -> showSelectedIcon(binding.ivReader)
        }

        // An empty email gets a generic title and loses the owner and delete rows, so that choice
        // cannot be made or sent. Otherwise the email becomes the title.
        if (this.email == "") {
            binding.fabToolbar.setTitleText(context.resources.getString(R.string.fui_share_invite_permission_title))
            binding.clOwnerContainer.remove()
            binding.clDeleteCollaborator.remove()
        } else {
            binding.fabToolbar.setTitleText(this.email)
        }
    }

    override fun showEnterAnimation() {
        binding.llAnimateAlpha.animate().alpha(1f).apply {
            duration = animationDuration
        }.start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        binding.llAnimateAlpha.animate().alpha(0f).apply {
            duration = animationDuration
            withEndAction { exitAction() }
        }.start()
    }
}

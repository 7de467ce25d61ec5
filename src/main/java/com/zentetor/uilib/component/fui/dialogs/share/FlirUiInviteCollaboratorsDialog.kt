/*
 * Shows a dialog for inviting collaborators to the cards in extra by typing email addresses
 * separated by commas. Every text change re-runs getEmails and enables the toolbar's Proceed
 * button only while every entry matches the platform email pattern. On Proceed, ACTION_INVITE is
 * sent to onClickListener with that list. Proceed and Decline both hide the soft keyboard and fade
 * out before closing.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.onTextChanged
import com.zentetor.uilib.databinding.FlirUiInviteCollaboratorsFragmentBinding

class FlirUiInviteCollaboratorsDialog(
    context: Context,
    var onClickListener: FlirUiButtonActionListener,
    val extra: ArrayList<FlirFileFolderCard>
) : FlirUiBaseAnimationDialog(context) {

    internal val binding: FlirUiInviteCollaboratorsFragmentBinding = FlirUiInviteCollaboratorsFragmentBinding.inflate(layoutInflater)
    internal var permissions: CollaboratorPermissions = CollaboratorPermissions.EDITOR

    init {
        setContentView(binding.root)
        // The label is set once here from permissions, which starts as EDITOR. Changing
        // permissions later does not update it.
        binding.tvPermission.text = context.resources.getText(permissions.stringId)
        setClickListeners()
    }

    fun getEmails(): ArrayList<String> {
        val emails = ArrayList<String>()
        emails.addAll(binding.etEmail.text.toString().split(",").map { it.trim() })
        return emails
    }

    fun hideKeyboard() {
        val inputMethodManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard attached to the email field through a new DefaultSoftKeyboardManager.
        val keyboardManager = DefaultSoftKeyboardManager(inputMethodManager)
        keyboardManager.hideSoftKeyboard(binding.etEmail)
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(object: FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                if (extra == AppBarAction.Proceed) {
                    // getEmails is read again at click time, so the list reflects the field's text
                    // at that moment.
                    onClickListener.onClick(view, ShareContainerEvents(
                        ShareContainerClickEvents.ACTION_INVITE,
                        getEmails()
                    ))
                    hideKeyboard()
                    showExitAnimation { closeDialog() }
                } else if (extra == AppBarAction.Decline) {
                    hideKeyboard()
                    showExitAnimation { closeDialog() }
                }
            }
        })

        binding.etEmail.onTextChanged {
            val emails = getEmails()
            var validState = true
            for (email in emails) {
                if (email == "" || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    validState = false
                    break
                }
            }

            if (!validState) {
                binding.fabToolbar.changeButtonState(binding.fabToolbar.getProceedButtonView(), false)
            } else {
                binding.fabToolbar.changeButtonState(binding.fabToolbar.getProceedButtonView(), true)
            }
        }

        binding.clPermissions.setOnClickListener {

        }

        binding.ivCollaborators.setOnClickListener {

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

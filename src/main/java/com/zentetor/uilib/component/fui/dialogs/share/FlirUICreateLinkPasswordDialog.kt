/*
 * Shows a dialog for entering a link password, prefilled with any existing value, with the field
 * focused and the soft keyboard forced open as soon as it is built. Each edit to the field is
 * checked, and an error shows while the text is empty or blank. Either toolbar action, proceed or
 * decline, hides the keyboard and runs the fade-out, and the dialog is dismissed only when that
 * fade ends.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.compose.lambdas.SwitchClickListener
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.onTextChanged
import com.zentetor.uilib.databinding.FlirUiCreateLinkPaswordFragmentBinding

class FlirUICreateLinkPasswordDialog(
    context: Context,
    existingPassword: String?
) : FlirUiBaseAnimationDialog(context) {

    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init, which uses the binding.
     */
    private val binding =
        FlirUiCreateLinkPaswordFragmentBinding.inflate(layoutInflater)

    //Dialog constructor
    init {
        setContentView(binding.root)

        binding.etPassword.setText(existingPassword)
        // The tag records the password text's visibility state, starting hidden.
        binding.etPassword.setTag(PasswordVisibility.HIDDEN.toString())
        binding.etPassword.requestFocus()
        val inputMethodManager = binding.etPassword.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        DefaultSoftKeyboardManager(inputMethodManager).showForcedSoftKeyboard(binding.etPassword)
        setClickListeners()
    }

    // Hides the keyboard and closes the dialog after the exit animation
    private fun exitWithClickAction() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        DefaultSoftKeyboardManager(inputMethodManager).hideSoftKeyboard(binding.etPassword)
        showExitAnimation {
            dismiss()
        }
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(object: FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                // Any other toolbar action is ignored and the dialog stays open.
                if (extra != AppBarAction.Proceed && extra != AppBarAction.Decline) return
                exitWithClickAction()
            }
        })

        // A null or blank value, such as three spaces, sets the error; text with any other
        // character clears it.
        binding.etPassword.onTextChanged { text ->
            if (!text.isValidPassword()) {
                binding.tlPassword.setError("Password is invalid")
            } else {
                binding.tlPassword.setError(null)
            }
        }

        binding.ivEye.setOnClickListener(SwitchClickListener(binding, 29))
    }

    //Public methods
    override fun showEnterAnimation() {
        binding.llAnimateAlpha.animate().alpha(1f).setDuration(animationDuration)
            .start()
    }

    /**
     * exitAction runs only after alpha reaches zero, so dismissal waits until the content is
     * invisible.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        binding.llAnimateAlpha.animate().alpha(0f).setDuration(animationDuration)
            .withEndAction { exitAction() }
            .start()
    }

}

/**
 * A link password is valid when it holds more than blanks.
 */
private fun CharSequence?.isValidPassword() = !isNullOrBlank()

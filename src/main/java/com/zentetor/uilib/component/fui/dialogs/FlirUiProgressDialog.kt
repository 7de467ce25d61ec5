package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import com.zentetor.uilib.databinding.FlirUiProgressDialogViewBinding

/**
 * Shows a progress view that gets dismissed once clicking the back button
 */
class FlirUiProgressDialog(
        parentContext: Context,
        title: String = "",
        private val onFinished: (Boolean) -> Unit = {}
) : FlirUiBaseAnimationDialog(parentContext) {

    // Stays false unless onBackPressed runs, so any other dismissal reports false to onFinished.
    private var backPressed = false

    init {
        // view binding
        val binding = FlirUiProgressDialogViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.fpbProgress.setDescription(title)
    }

    /**
     * Sets the click listeners
     */
    override fun setClickListeners() {
        // do nothing ..
    }

    /**
     * Is called when dialog enters screen
     */
    override fun showEnterAnimation() {
        // do nothing ..
    }

    /**
     * Is called when dialog exits screen
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        // There is no animation. exitAction runs immediately, then onFinished receives whether
        // back was pressed.
        exitAction()
        onFinished(backPressed)
    }

    /**
     * Set backPressed flag and call super impl.
     */
    override fun onBackPressed() {
        // Set before calling super, so if the dismissal it starts reaches showExitAnimation,
        // onFinished gets true.
        backPressed = true //back pressed flag set
        super.onBackPressed()
    }

}

/*
 * Shows a file card's note in an EditText and toggles it between read and edit modes. The app
 * bar's proceed button holds the mode as a ProceedButtonState tag. handleProceedButton reads the
 * tag to choose between entering edit mode and leaving it. changeProceedButtonState rewrites both
 * the tag and the label, so the next click takes the other branch. softKeyboardManager shows the
 * keyboard when editing starts and hides it when editing ends or the exit animation runs.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.SoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.switchState

class FlirUiNotesDialog(
    context: Context,
    flirFileCard: FlirFileCard? = null
) : FlirUiBaseAnimationDialog(context), FlirUiButtonActionListener {

    /**
     * The InputMethodManager is fetched once, at construction, and reused for every show and hide
     * call.
     */
    private val softKeyboardManager: SoftKeyboardManager =
        DefaultSoftKeyboardManager(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

    init {
        setContentView(R.layout.flir_ui_notes)
        setClickListeners()
        // A missing card, entity or note all fall back to an empty string, so the field is never
        // left with stale text.
        findViewById<EditText>(R.id.et_notes).setText(flirFileCard?.flirFileEntity?.fileNote ?: "")
    }

    override fun showEnterAnimation() {
    }

    /**
     * The keyboard is hidden before the exit action runs.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        softKeyboardManager.hideSoftKeyboard(findViewById<EditText>(R.id.et_notes))
        exitAction.invoke()
    }

    override fun setClickListeners() {
        findViewById<FlirUiAppBar>(R.id.fab_toolbar).apply {
            setButtonActionListener(this@FlirUiNotesDialog)
        }
    }

    /**
     * Decline calls dismiss directly and does not go through showExitAnimation.
     */
    override fun onClick(view: View, extra: Any?) {
        if (extra == AppBarAction.Proceed) {
            handleProceedButton()
        } else if (extra == AppBarAction.Decline) {
            dismiss()
        }
    }

    /**
     * The mode lives only in the proceed button's tag. A null tag, from a missing button or a tag
     * that was never set, matches neither branch, and the click does nothing.
     */
    private fun handleProceedButton() {
        val currentState =
            findViewById<FlirUiAppBar>(R.id.fab_toolbar).getProceedButtonView()?.tag

        if (currentState == ProceedButtonState.EDIT) {
            enableEditNotesMode()
        } else if (currentState == ProceedButtonState.SAVE) {
            saveNotesChanges()
        }
    }

    /**
     * The tag is flipped to SAVE first, so the next proceed click saves. The field is then made
     * editable and the keyboard is shown.
     */
    private fun enableEditNotesMode() {
        changeProceedButtonState(ProceedButtonState.SAVE)

        findViewById<EditText>(R.id.et_notes).switchState(true)
        softKeyboardManager.showSoftKeyboard(findViewById<EditText>(R.id.et_notes))

        findViewById<EditText>(R.id.et_notes).apply {
            // The cast requires the EditText's parent to be a RelativeLayout. Otherwise it throws
            // a ClassCastException. The new height is half the container minus the toolbar. For
            // example, a 1600 px container and a 160 px toolbar give 800 - 160 = 640 px. Before
            // layout, both heights read 0.
            this.layoutParams = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                this.height =
                    (findViewById<RelativeLayout>(R.id.rl_container).height / 2) - findViewById<FlirUiAppBar>(
                        R.id.fab_toolbar
                    ).height
            }
        }
    }

    /**
     * This reverses edit mode: the tag goes back to EDIT, the keyboard is hidden and the field
     * loses focus. switchState(false) is called, and the height returns to MATCH_PARENT. The typed
     * text stays in the EditText.
     */
    private fun saveNotesChanges() {
        changeProceedButtonState(ProceedButtonState.EDIT)
        softKeyboardManager.hideSoftKeyboard(findViewById<EditText>(R.id.et_notes))
        findViewById<EditText>(R.id.et_notes).apply {
            clearFocus()
            switchState(false)
            this.layoutParams = (this.layoutParams as RelativeLayout.LayoutParams).apply {
                this.height = RelativeLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun changeProceedButtonState(state: ProceedButtonState) {
        // The when covers both ProceedButtonState values, so a label is always chosen. The tag is
        // set before the text.
        val text = when (state) {
            ProceedButtonState.EDIT -> context.resources.getString(R.string.fui_edit)
            ProceedButtonState.SAVE -> context.resources.getString(R.string.fui_save)
        }
        findViewById<FlirUiAppBar>(R.id.fab_toolbar).setProceedButtonTagAttachments(state)
        findViewById<FlirUiAppBar>(R.id.fab_toolbar).setProceedButtonText(text)
    }
}

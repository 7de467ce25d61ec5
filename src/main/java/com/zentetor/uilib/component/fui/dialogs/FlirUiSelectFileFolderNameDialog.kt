/*
 * A dialog that asks the user for a name, either for a new folder or to rename the file or folder
 * held by the given card. The init block builds the toolbar, description, icon and listeners from
 * the layout, and the Proceed button stays disabled until the name field has text. On Proceed it
 * wraps the typed text in an Event, passes it to parentClickListener with the EditText as the
 * view, and then dismisses. The enter animation fades the content in and then opens the soft
 * keyboard. The exit animation fades it out, hides the keyboard and only then runs the exit
 * action.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.fragments.FlirUiSelectFileFolderNameFragment
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.SoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.onTextChanged
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

@Deprecated(message = "Please use FlirUiSelectFileFolderNameFragment instead")
class FlirUiSelectFileFolderNameDialog(
    private val parentContext: Context,
    private val parentClickListener: FlirUiButtonActionListener,
    private val type: FlirUiSelectFileFolderNameFragment.Action,
    private val flirFileFolderCard: FlirFileFolderCard? = null
) :
    FlirUiBaseAnimationDialog(parentContext),
    FlirUiButtonActionListener {

    /**
     * Built from the system InputMethodManager and used only by the enter and exit animations,
     * which show and hide the keyboard on the name field.
     */
    private val softKeyboardManager: SoftKeyboardManager = DefaultSoftKeyboardManager(
        parentContext.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
    )

    /**
     * Sent as the extra argument of parentClickListener.onClick, so the listener can tell a create
     * request from a rename by its type.
     */
    sealed class Event {
        data class CreateNewFolder(val folderName: String) : Event()
        data class RenameFile(val fileName: String, val flirFileFolderCard: FlirFileFolderCard) :
            Event()
    }

    init {
        setContentView(R.layout.flir_ui_select_file_folder_name)

        setupToolbar()
        setupDescription()
        setupFileFolderIcon()
        setTextChangeListener()
        setClickListeners()

        // In rename mode the current name becomes only the hint, so the field still starts empty
        // and Proceed stays disabled until the user types a new name.
        if (type == FlirUiSelectFileFolderNameFragment.Action.RENAME) {
            setupFolderNameInput()
        }
    }

    private fun setupToolbar() {
        val titleString: Int = when (type) {
            FlirUiSelectFileFolderNameFragment.Action.CREATE_NEW_FOLDER -> R.string.fui_new_folder
            FlirUiSelectFileFolderNameFragment.Action.RENAME -> R.string.fui_rename
        }

        val proceedButtonTextResId: Int
        when (type) {
            FlirUiSelectFileFolderNameFragment.Action.CREATE_NEW_FOLDER -> {
                proceedButtonTextResId = R.string.fui_create
            }
            FlirUiSelectFileFolderNameFragment.Action.RENAME -> {
                proceedButtonTextResId = R.string.fui_save
            }
        }

        findViewById<FlirUiAppBar>(R.id.fab_toolbar).apply {
            setTitleText(parentContext.getString(titleString))
            setProceedButtonText(parentContext.getString(proceedButtonTextResId))
            // Disabling button as the text is empty
            changeButtonState(getProceedButtonView(), false)
        }
    }

    private fun setupDescription() {
        val descriptionString: Int

        when (type) {
            FlirUiSelectFileFolderNameFragment.Action.CREATE_NEW_FOLDER -> {
                descriptionString = R.string.fui_new_folder_name_your_new_folder
            }
            FlirUiSelectFileFolderNameFragment.Action.RENAME -> {
                // isFile() is true only when the card is a FlirFileCard, so a null card or any
                // other card gets the folder wording.
                descriptionString =
                    if (isFile()) R.string.fui_rename_your_file else R.string.fui_rename_your_folder
            }
        }
        findViewById<TextView>(R.id.tv_description).text =
            parentContext.getString(descriptionString)
    }

    private fun setupFileFolderIcon() {
        // Uses the same card check, so create mode without a card always shows the folder icon.
        val iconResId = when {
            isFile() -> R.drawable.flir_ui_ic_light_dark_camera_outlined
            else -> R.drawable.flir_ui_ic_light_dark_folder
        }
        findViewById<ImageView>(R.id.iv_file_folder_icon).setImageResource(iconResId)
    }

    private fun setTextChangeListener() {
        findViewById<EditText>(R.id.et_file_folder_name).apply {
            // Runs on every text change and keeps the clear icon and the Proceed button in step
            // with the text. For example, typing "a" enables Proceed, and deleting back to ""
            // disables it again.
            onTextChanged {
                updateClearIcon()
                this@FlirUiSelectFileFolderNameDialog.findViewById<FlirUiAppBar>(R.id.fab_toolbar).changeButtonState(
                    this@FlirUiSelectFileFolderNameDialog.findViewById<FlirUiAppBar>(R.id.fab_toolbar).getProceedButtonView(),
                    this@FlirUiSelectFileFolderNameDialog.findViewById<EditText>(R.id.et_file_folder_name).text.toString().isNotEmpty()
                )
            }
        }
    }

    private fun updateClearIcon() {
        val textLength = findViewById<EditText>(R.id.et_file_folder_name).text.toString().length
        val ivClearIcon = findViewById<ImageView>(R.id.iv_clear)
        // With length 0 the icon is made unclickable and remove() is called. Any other length
        // makes it clickable and calls show().
        ivClearIcon.isClickable = textLength > 0
        if (textLength == 0) {
            ivClearIcon.remove()
        } else {
            ivClearIcon.show()
        }
    }

    override fun setClickListeners() {
        findViewById<FlirUiAppBar>(R.id.fab_toolbar).setButtonActionListener(this)

        // Empties the name field in place, leaving the dialog open.
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_file_folder_name).text.clear()
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // The toolbar sends an AppBarAction as extra. Any other value falls through the when and
        // does nothing.
        when (extra) {
            AppBarAction.Decline -> dismiss()
            AppBarAction.Proceed -> proceedWithAction()
        }
    }

    private fun proceedWithAction() {
        val event = when (type) {
            FlirUiSelectFileFolderNameFragment.Action.CREATE_NEW_FOLDER -> Event.CreateNewFolder(
                folderName = findViewById<EditText>(R.id.et_file_folder_name).text.toString()
            )
            FlirUiSelectFileFolderNameFragment.Action.RENAME -> Event.RenameFile(
                fileName = findViewById<EditText>(R.id.et_file_folder_name).text.toString(),
                flirFileFolderCard = flirFileFolderCard!!
            )
        }

        // The listener is called before dismiss(), so it receives the event while the dialog and
        // its EditText are still alive.
        parentClickListener.onClick(
            findViewById<EditText>(R.id.et_file_folder_name),
            event
        )

        dismiss()
    }

    private fun setupFolderNameInput() {
        val fileFolderName = flirFileFolderCard?.flirFile?.fileName

        // When the card or its file name is null, the layout's own hint is left unchanged.
        fileFolderName?.let {
            findViewById<EditText>(R.id.et_file_folder_name).hint = it
        }
    }

    private fun isFile(): Boolean {
        return flirFileFolderCard is FlirFileCard
    }

    override fun showEnterAnimation() {
        // clearAnimation() first stops any animation still running on the view, so the fade to
        // alpha 1 over animationDuration starts from the current state.
        findViewById<LinearLayout>(R.id.ll_animate_alpha).clearAnimation()
        findViewById<LinearLayout>(R.id.ll_animate_alpha)
            .animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // The keyboard opens only once the fade has finished.
                softKeyboardManager.showSoftKeyboard(findViewById<EditText>(R.id.et_file_folder_name))
            }
            .setDuration(animationDuration).start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        findViewById<LinearLayout>(R.id.ll_animate_alpha).clearAnimation()
        findViewById<LinearLayout>(R.id.ll_animate_alpha)
            .animate()
            .alpha(0f)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // The keyboard is hidden before exitAction runs, and both happen only after the
                // fade to alpha 0 completes.
                softKeyboardManager.hideSoftKeyboard(findViewById<EditText>(R.id.et_file_folder_name))
                exitAction.invoke()
            }
            .setDuration(animationDuration).start()
    }
}

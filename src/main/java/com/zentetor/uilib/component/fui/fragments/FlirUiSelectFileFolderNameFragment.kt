/*
 * Lets the user name a new folder or rename an existing file or folder, and leaves the actual
 * create and rename work to subclasses. onCreate reads the action type from the fragment
 * arguments. onViewCreated then builds the toolbar, description, icon and listeners from that
 * type. Every edit to the name field shows or hides the clear icon, and enables proceed only while
 * the text is non-empty. Subclasses must assign softKeyboardManager before onResume, and must set
 * flirFileFolderCard for renaming.
 */
package com.zentetor.uilib.component.fui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.onTextChanged
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.SoftKeyboardManager

abstract class FlirUiSelectFileFolderNameFragment :
    Fragment(R.layout.flir_ui_select_file_folder_name),
    FlirUiButtonActionListener {

    /**
     * The ordinal of this enum is what travels in the arguments bundle, so reordering the
     * constants changes how stored bundles are read.
     */
    enum class Action {
        CREATE_NEW_FOLDER,
        RENAME
    }

    companion object {
        private const val ACTION_TYPE_KEY = "sffn.action_type.key"
        private const val FLIR_FILE_FOLDER_CARD_PATH = "sffn.file_folder_path.key"

        /**
         * Only the action's ordinal is stored, under ACTION_TYPE_KEY, and getActionTypeFromArgs
         * maps it back to an Action.
         */
        fun getBundle(type: Action, flirFileFolderCard: FlirFileFolderCard? = null): Bundle {
            val bundle = Bundle()
            bundle.putInt(ACTION_TYPE_KEY, type.ordinal)
            return bundle
        }
    }

    /**
     * This is assigned in onCreate, so view setup from onViewCreated onward can read it.
     */
    protected lateinit var actionType: Action
    /**
     * Any value that is not a FlirFileCard, including null, is treated as a folder for the
     * description and the icon.
     */
    protected var flirFileFolderCard: FlirFileFolderCard? = null

    /**
     * This is never assigned here, so a subclass must initialise it before onResume or the
     * keyboard calls throw.
     */
    protected lateinit var softKeyboardManager: SoftKeyboardManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActionTypeFromArgs()
    }

    private fun getActionTypeFromArgs() {
        // With no arguments, typeOrdinal is null; a missing key gives 0; an unknown ordinal
        // matches nothing. All three end as CREATE_NEW_FOLDER.
        arguments?.getInt(ACTION_TYPE_KEY).also { typeOrdinal ->
            actionType = Action.values().firstOrNull { it.ordinal == typeOrdinal }
                ?: Action.CREATE_NEW_FOLDER
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupDescription()
        setupFileFolderIcon()
        setTextChangeListener()
        setClickListeners()
    }

    private fun setupToolbar() {
        val title = when (actionType) {
            Action.CREATE_NEW_FOLDER -> R.string.fui_new_folder
            Action.RENAME -> R.string.fui_rename
        }
        val proceedButtonText = when (actionType) {
            Action.CREATE_NEW_FOLDER -> R.string.fui_create
            Action.RENAME -> R.string.fui_save
        }

        requireView().findViewById<FlirUiAppBar>(R.id.fab_toolbar).apply {
            setTitleText(context.resources.getString(title))
            setProceedButtonText(context.resources.getString(proceedButtonText))
            // The proceed button starts disabled, and only the text-change listener turns it on.
            changeButtonState(getProceedButtonView(), false)
        }
    }

    /**
     * This is protected and its parameter has a default, so a subclass can call it again once its
     * card is known; a non-null card also prefills the name.
     */
    protected fun setupDescription(
        flirFileFolderCard: FlirFileFolderCard? = this.flirFileFolderCard
    ) {
        val description = when (actionType) {
            Action.CREATE_NEW_FOLDER -> R.string.fui_new_folder_name_your_new_folder
            Action.RENAME -> when (flirFileFolderCard) {
                is FlirFileCard -> {
                    R.string.fui_rename_your_file
                }
                else -> {
                    R.string.fui_rename_your_folder
                }
            }
        }
        // context is null only when the fragment is detached, and then the text is set to null.
        requireView().findViewById<TextView>(R.id.tv_description).text =
            context?.resources?.getString(description)
        flirFileFolderCard?.let {
            setupFileFolderNameInput(flirFileFolderCard = it)
        }
    }

    protected fun setupFileFolderIcon(
        flirFileFolderCard: FlirFileFolderCard? = this.flirFileFolderCard
    ) {
        val iconRes = when (flirFileFolderCard) {
            is FlirFileCard -> R.drawable.flir_ui_ic_light_dark_camera_outlined
            else -> R.drawable.flir_ui_ic_light_dark_folder
        }
        requireView().findViewById<ImageView>(R.id.iv_file_folder_icon)
            .setImageResource(iconRes)
    }

    private fun setTextChangeListener() {
        // This runs on every edit, including the clear done by iv_clear, so the icon and the
        // button always match whether the field is empty.
        requireView().findViewById<EditText>(R.id.et_file_folder_name).onTextChanged {
            updateClearIcon()
            requireView().findViewById<FlirUiAppBar>(R.id.fab_toolbar).changeButtonState(
                button = requireView().findViewById<FlirUiAppBar>(R.id.fab_toolbar).getProceedButtonView(),
                enable = requireView().findViewById<EditText>(R.id.et_file_folder_name).text.toString().isNotEmpty()
            )
        }
    }

    private fun updateClearIcon() {
        val text = requireView().findViewById<EditText>(R.id.et_file_folder_name).text.toString()
        requireView().findViewById<ImageView>(R.id.iv_clear).apply {
            // Clickability follows emptiness, so the hidden clear icon cannot receive clicks.
            isClickable = text.isNotEmpty()
            if (text.isEmpty()) remove() else show()
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<FlirUiAppBar>(R.id.fab_toolbar).setButtonActionListener(this)
        requireView().findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_file_folder_name).text.clear()
        }
    }

    protected fun setupFileFolderNameInput(flirFileFolderCard: FlirFileFolderCard) {
        // When the card has no flirFile or no fileName, the field is left as it is.
        flirFileFolderCard.flirFile?.fileName?.let {
            requireView().findViewById<EditText>(R.id.et_file_folder_name).apply {
                setText(it)
                requireView().findViewById<EditText>(R.id.et_file_folder_name).hint = it
                // isFile reads the stored property, not this parameter. For a file, only the text
                // before the last dot is selected, so typing keeps the extension: for photo.jpg
                // the selection is 0 to 5, which covers photo. Folders and names without a dot get
                // the whole name selected.
                if (isFile() && it.contains('.')) {
                    requireView().findViewById<EditText>(R.id.et_file_folder_name).setSelection(0, it.lastIndexOf('.'))
                } else {
                    requireView().findViewById<EditText>(R.id.et_file_folder_name).selectAll()
                }
            }
        }
    }

    private fun isFile(): Boolean = flirFileFolderCard is FlirFileCard

    override fun onResume() {
        super.onResume()
        // Showing the keyboard here and hiding it in onPause ties it to the time the fragment is
        // visible.
        softKeyboardManager.showForcedSoftKeyboard(requireView().findViewById<View>(R.id.et_file_folder_name))
    }

    override fun onPause() {
        super.onPause()
        softKeyboardManager.hideSoftKeyboard(requireView().findViewById<View>(R.id.et_file_folder_name))
    }

    override fun onClick(view: View, extra: Any?) {
        // extra carries the AppBarAction from the toolbar, and any other value does nothing.
        when (extra) {
            AppBarAction.Decline -> {
                getActivity()?.onBackPressed()
            }
            AppBarAction.Proceed -> {
                when (actionType) {
                    Action.CREATE_NEW_FOLDER -> {
                        createNewFolder()
                    }
                    Action.RENAME -> {
                        val newName =
                            requireView().findViewById<EditText>(R.id.et_file_folder_name).text.toString()
                        // The !! throws if a RENAME screen was opened without a card being set.
                        renameFileFolder(newName, flirFileFolderCard!!)
                    }
                }
            }
        }
    }

    /**
     * This is called on proceed for CREATE_NEW_FOLDER, and the subclass reads the name from the
     * field itself.
     */
    abstract fun createNewFolder()

    /**
     * This receives the field's current text and the stored card.
     */
    abstract fun renameFileFolder(newName: String, fileFolderCard: FlirFileFolderCard)
}

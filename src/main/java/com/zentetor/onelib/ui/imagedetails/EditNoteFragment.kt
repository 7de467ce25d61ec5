/*
 * Lets the user edit the text note of an image file and hands the edited text back to the caller
 * as a fragment result. onCreate reads the note text and file path from the arguments and looks up
 * NotesService. Save passes the current text, the path, the listener and this fragment, acting as
 * ImageEditListener, to that service. As the listener, the fragment can launch a write-permission
 * intent sender and re-run the save when it returns OK. On onChangesSaved it calls the note
 * listener, which posts the text under IMAGE_NOTE_REQUEST_KEY and navigates back.
 */
package com.zentetor.onelib.ui.imagedetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.databinding.FragmentEditNoteBinding
import com.zentetor.onelib.service.NotesService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.SoftKeyboardManager

class EditNoteFragment : Fragment(), ImageEditListener {

    private lateinit var viewBinding: FragmentEditNoteBinding
    private lateinit var noteText: String
    /**
     * Default used when no listener is set: posts the text under IMAGE_NOTE_BUNDLE_KEY for request
     * key IMAGE_NOTE_REQUEST_KEY, then goes back, so the caller reads the note from its fragment
     * result listener.
     */
    private var editNoteListener: EditNoteListener = object : EditNoteListener {
        override fun onNoteSavePressed(noteText: String) {
            val result = bundleOf(IMAGE_NOTE_BUNDLE_KEY to noteText)
            this@EditNoteFragment.setFragmentResult(IMAGE_NOTE_REQUEST_KEY, result)
            this@EditNoteFragment.activity?.onBackPressed()
        }
    }
    private lateinit var notesService: NotesService
    private lateinit var thermalFilePath: String

    companion object {

        private const val ARG_NOTE_TEXT = "ARG_NOTE_TEXT"
        private const val ARG_THERMAL_FILE_PATH = "ARG_THERMAL_FILE_PATH"

        // Request code for the write permission intent sender
        private const val IMAGE_SOURCE_OPERATION_RESULT = 2101

        /**
         * Public so the caller can register a result listener for this request key and read the
         * note from the bundle under IMAGE_NOTE_BUNDLE_KEY.
         */
        const val IMAGE_NOTE_REQUEST_KEY = "image_note_request_key"
        const val IMAGE_NOTE_BUNDLE_KEY = "image_note_bundle_key"

        @JvmStatic
        fun newInstance(
            noteText: String,
            thermalFilePath: String,
        ): EditNoteFragment {
            val fragment = EditNoteFragment()
            val args = Bundle()

            args.putString(ARG_NOTE_TEXT, noteText)
            args.putString(ARG_THERMAL_FILE_PATH, thermalFilePath)
            fragment.arguments = args

            // The listener lives only on this instance and is not stored in arguments. A fragment
            // built without newInstance uses the default editNoteListener, which posts the same result.
            val listener = object : EditNoteListener {
                override fun onNoteSavePressed(noteText: String) {
                    val result = bundleOf(IMAGE_NOTE_BUNDLE_KEY to noteText)
                    fragment.setFragmentResult(IMAGE_NOTE_REQUEST_KEY, result)
                    fragment.activity?.onBackPressed()
                }
            }
            fragment.setEditNoteListener(listener)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both values are required; !! throws if either key is missing, and with null
            // arguments the lateinit fields stay unset and throw on first read.
            noteText = it.getString(ARG_NOTE_TEXT)!!
            thermalFilePath = it.getString(ARG_THERMAL_FILE_PATH)!!
        }

        // The application object must implement DI, otherwise this cast throws.
        notesService = (requireActivity().application as DI).getService(NotesService::class.java)
    }

    fun setEditNoteListener(editNoteListener: EditNoteListener) {
        this.editNoteListener = editNoteListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        viewBinding = FragmentEditNoteBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A lazy local: the input method manager is looked up only on first use, which is the call
        // just below.
        val softKeyboardManager: SoftKeyboardManager by lazy {
            DefaultSoftKeyboardManager(
                requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            )
        }

        softKeyboardManager.showSoftKeyboard(viewBinding.etNote)

        viewBinding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        viewBinding.etNote.append(noteText)

        viewBinding.tvSave.setOnClickListener {
            saveNote()
        }
    }

    fun saveNote() {
        val newText: String = viewBinding.etNote.text.toString()
        // Reads the field at call time, so a retry after the permission dialog saves whatever text
        // is shown then.
        notesService.onNoteSavePressed(newText, thermalFilePath, editNoteListener, this)
    }

    override fun showWritePermissionDialog(writeIntentSender: IntentSender) {
        try {
            // The request code lets onActivityResult recognise the reply; if sending fails, the
            // exception is only printed and no save follows.
            startIntentSenderForResult(
                writeIntentSender,
                IMAGE_SOURCE_OPERATION_RESULT,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the write-permission request re-runs saveNote; a cancelled dialog
        // leaves the note unsaved and the screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_SOURCE_OPERATION_RESULT) {
                saveNote()
            }
        }
    }

    /**
     * filePath is ignored; the text reported to the listener is what etNote holds now, which may
     * differ from the text handed to the service if the user kept typing.
     */
    override fun onChangesSaved(filePath: String) {
        editNoteListener.onNoteSavePressed(viewBinding.etNote.text.toString())
    }

    /**
     * requireActivity throws if the fragment is no longer attached when the service asks for a
     * context.
     */
    override fun getActivityContext(): Context {
        return requireActivity()
    }

    interface EditNoteListener {
        fun onNoteSavePressed(noteText: String)
    }
}

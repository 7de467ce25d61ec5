/*
 * Demo screen that opens a conflict solver dialog in two setups: one for a single item, and one
 * that also shows an apply-to-all-items checkbox. onViewCreated registers this fragment on two
 * buttons and tags them, and onClick routes each tap by tag to the matching builder method. Both
 * builders use the same fixed title and set replace, keep-both and skip callbacks. Each callback
 * only shows a short toast naming the chosen action.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.dialogs.FlirUiConflictSolverDialog

class FlirUiDemoFragmentVFSConflictsPicker :
    Fragment(R.layout.flir_ui_demo_vfs_conflicts_picker_view),
    FlirUiButtonActionListener {

    companion object {
        private const val SINGLE_FILE_FOLDER_CONFLICT_BUTTON_TAG: String =
            "fudffsw.single_file_folder_conflict.tag"
        private const val MULTIPLE_FILES_FOLDERS_CONFLICT_BUTTON_TAG: String =
            "fudffsw.multiple_files_folders_conflict.tag"

        fun newInstance() = FlirUiDemoFragmentVFSConflictsPicker()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener can be set before the tag because the tag is read only when a tap reaches
        // onClick.
        view.findViewById<FlirUiDefaultButton>(R.id.fudb_single_file_folder_conflict).apply {
            setButtonActionListener(this@FlirUiDemoFragmentVFSConflictsPicker)
            tag = SINGLE_FILE_FOLDER_CONFLICT_BUTTON_TAG
        }
        view.findViewById<FlirUiDefaultButton>(R.id.fudb_multiple_file_folder_conflict).apply {
            setButtonActionListener(this@FlirUiDemoFragmentVFSConflictsPicker)
            tag = MULTIPLE_FILES_FOLDERS_CONFLICT_BUTTON_TAG
        }
    }

    override fun onClick(view: View, extra: Any?) {
        when (view.tag) {
            SINGLE_FILE_FOLDER_CONFLICT_BUTTON_TAG -> showSingleFileFolderConflictWaning()
            MULTIPLE_FILES_FOLDERS_CONFLICT_BUTTON_TAG -> showMultipleFilesFoldersConflictWarning()
        }
    }

    /**
     * Uses the same three callback setters but never reads the value passed to each lambda, so
     * every toast text here is fixed.
     */
    private fun showSingleFileFolderConflictWaning() {

        FlirUiConflictSolverDialog.Builder(requireContext())
            .setTitle("IMG_3982.jpg")
            .setReplaceActionCallback { Toast.makeText(requireContext(), "Replace item", Toast.LENGTH_SHORT).show() }
            .setKeepBothActionCallback { Toast.makeText(requireContext(), "Keep both", Toast.LENGTH_SHORT).show() }
            .setSkipActionCallback { Toast.makeText(requireContext(), "Skip item", Toast.LENGTH_SHORT).show() }
            .show()
    }

    /**
     * Each toast appends the value the dialog passes to its callback. For example, if the skip
     * callback receives true, the toast reads "Skip item, apply to all: true".
     */
    private fun showMultipleFilesFoldersConflictWarning() {

        FlirUiConflictSolverDialog.Builder(requireContext())
            .setTitle("IMG_3982.jpg")
            .setReplaceActionCallback { applyToAllItems -> Toast.makeText(requireContext(), "Replace item, apply to all: ${applyToAllItems}", Toast.LENGTH_SHORT).show() }
            .setKeepBothActionCallback { applyToAllItems -> Toast.makeText(requireContext(), "Keep both, apply to all: ${applyToAllItems}", Toast.LENGTH_SHORT).show() }
            .setSkipActionCallback { applyToAllItems -> Toast.makeText(requireContext(), "Skip item, apply to all: ${applyToAllItems}", Toast.LENGTH_SHORT).show() }
            .showApplyToAllItemsCheckbox(true)
            .show()
    }
}

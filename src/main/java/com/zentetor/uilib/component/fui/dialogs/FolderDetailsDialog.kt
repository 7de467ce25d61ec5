/*
 * Shows details for a folder on top of the shared file/folder details dialog. The title becomes
 * the folder name, the details value shows the child count, and the collaborators section is
 * removed.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.utils.remove

class FolderDetailsDialog (
    context: Context,
    onClickListener: FlirUiButtonActionListener,
    radius: Float,
    dateModified: String,
    sizeDetails: String,
    name: String,
    children: Long,
    fileExtension: String,
    notes: String,
    onClose: () -> Unit
) : FlirUiFileFolderDetailsDialog(context, onClickListener, radius, dateModified, sizeDetails, name, children, fileExtension, notes, onClose) {

    private lateinit var clCollaboratorsContainer: ConstraintLayout

    override fun displayDetails() {
        super.displayDetails()
        fabAppBar.setTitleText(name)
        // The count prints in decimal, so a folder with 12 children shows "12".
        tvFileFolderDetails.text = children.toString()
        clCollaboratorsContainer.remove()
    }

    /**
     * clCollaboratorsContainer is lateinit, so this must run before displayDetails, or the remove
     * call throws.
     */
    override fun initViewComponents() {
        super.initViewComponents()
        clCollaboratorsContainer = findViewById(R.id.cl_collaborators)
    }
}

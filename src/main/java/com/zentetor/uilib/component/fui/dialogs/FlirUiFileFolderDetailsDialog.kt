/*
 * Displays the date, size and related details of a file or folder in a dialog that slides in from
 * a horizontal offset and fades in. Companion factories format the raw size and date with the size
 * and date beautifiers, then build a concrete file or folder subclass from the resulting strings.
 * For folders, the factory also sets the layout and then runs initViewComponents,
 * setClickListeners and displayDetails in that order, because the lateinit views must be looked up
 * before anything uses them. The dialog listens to its own app bar, and a Decline action there
 * plays the exit animation before dismissing.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderDateBeautifier
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderSizeBeautifier

/**
 * A dialog responsible for displaying File/Folder details
 */
@StabilityInferred(parameters = 0)
abstract class FlirUiFileFolderDetailsDialog(
    context: Context,
    val onClickListener: FlirUiButtonActionListener,
    val translation: Float,
    val dateModified: String,
    val sizeDetails: String,
    val name: String,
    val children: Long,
    val fileExtension: String,
    val notes: String,
    val onClose: () -> Unit = {}
) :
    FlirUiBaseAnimationDialog(context, onClose), FlirUiButtonActionListener {

    // Assigned in initViewComponents; reading any of these before it has run throws
    // UninitializedPropertyAccessException.
    lateinit var fabAppBar: FlirUiAppBar
    lateinit var clContainerView: ConstraintLayout
    lateinit var tvDetailsLabel: TextView
    lateinit var tvDateCreated: TextView
    lateinit var tvDateModified: TextView
    lateinit var tvSizeDetails: TextView
    lateinit var tvFileFolderDetails: TextView
    lateinit var llDetailsHeader: LinearLayout

    companion object {

        fun newFileDetailsDialogInstance(
            context: Context,
            onClickListener: FlirUiButtonActionListener,
            size: Double,
            date: Long,
            name: String,
            fileExtension: String,
            notes: String,
            translation: Float,
            showFullDetails: Boolean,
            onClose: () -> Unit = {}
        ): FlirUiFileFolderDetailsDialog {
            // The single date given here becomes the dialog's dateModified string after
            // formatting.
            val beautifiedDate = FlirFileFolderDateBeautifier.getBeautifiedDate(context, date)
            val beautifiedSize = FlirFileFolderSizeBeautifier.getBeautifiedSize(context, size)
            return FileDetailsDialog(
                context,
                onClickListener,
                translation,
                beautifiedDate,
                beautifiedSize,
                name,
                fileExtension,
                notes,
                showFullDetails,
                onClose
            )
        }

        /**
         * Unpacks a FlirFileCard into the raw overload, turning a null file extension into an
         * empty string and keeping the default no-op onClose.
         */
        fun newFileDetailsDialogInstance(
            context: Context,
            onClickListener: FlirUiButtonActionListener,
            file: FlirFileCard,
            translation: Float,
            showFullDetails: Boolean
        ): FlirUiFileFolderDetailsDialog = newFileDetailsDialogInstance(
            context,
            onClickListener,
            file.size,
            file.flirFile.dateCreatedAsMilliseconds,
            file.flirFile.fileName,
            file.flirFileEntity.fileExtension ?: "",
            file.flirFileEntity.fileNote,
            translation,
            showFullDetails
        )

        fun newFolderDetailsDialogInstance(
            context: Context,
            onClickListener: FlirUiButtonActionListener,
            size: Double,
            date: Long,
            children: Long,
            name: String,
            translation: Float
        ): FlirUiFileFolderDetailsDialog {
            val beautifiedDate = FlirFileFolderDateBeautifier.getBeautifiedDate(context, date)
            val beautifiedSize = FlirFileFolderSizeBeautifier.getBeautifiedSize(context, size)
            // Folders carry no extension or notes, so empty strings are passed and onClose is a
            // no-op.
            return FolderDetailsDialog(
                context,
                onClickListener,
                translation,
                beautifiedDate,
                beautifiedSize,
                name,
                children,
                fileExtension = "",
                notes = "",
                onClose = {}
            ).also { folderDetailsDialog ->
                folderDetailsDialog.setContentView(R.layout.flir_ui_folder_details_view)
                // The content view is set just above, so the findViewById lookups here can
                // succeed; setClickListeners and displayDetails then rely on the views this
                // assigns.
                folderDetailsDialog.initViewComponents()
                folderDetailsDialog.setClickListeners()
                folderDetailsDialog.displayDetails()
            }
        }
    }

    open fun initViewComponents() {
        clContainerView = findViewById(R.id.cl_animate_translation)
        llDetailsHeader = findViewById(R.id.ll_details_header)
        tvDateCreated = findViewById(R.id.tv_date_created)
        tvDateModified = findViewById(R.id.tv_date_modified)
        tvDetailsLabel = findViewById(R.id.tv_label_details)
        tvFileFolderDetails = findViewById(R.id.tv_details_files)
        tvSizeDetails = findViewById(R.id.tv_details_size)
        fabAppBar = findViewById(R.id.fab_details_page)
        // Starts the container displaced by translation pixels, and the enter animation slides it
        // back to 0; for example, a translation of 300f starts it 300 pixels to the right.
        clContainerView.translationX = translation
    }

    // Only the modified date and size are written here; subclasses can override this to fill in
    // further fields.
    open fun displayDetails() {
        tvDateModified.text = dateModified
        tvSizeDetails.text = sizeDetails
    }

    // A back press plays the exit animation first and dismisses only from its end action, rather
    // than closing at once.
    override fun onBackPressed() {
        showExitAnimation { dismiss() }
    }

    override fun onClick(view: View, extra: Any?) {
        // Any other app bar action, or a null extra, is ignored.
        if (extra == AppBarAction.Decline) onBackPressed()
    }

    override fun setClickListeners() {
        fabAppBar.setButtonActionListener(this)
    }

    override fun showEnterAnimation() {
        
            // Slides to the resting position and fades to full opacity together in one property
            // animation.
            clContainerView.animate().translationX(0f)
                .alpha(1f)
        
            .setDuration(animationDuration)
            .start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        // Reverses the entry: the container slides back to the starting offset while fading out
        // with acceleration, then exitAction runs when the animation ends.
        clContainerView.animate().translationX(translation)
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { exitAction() }
            .setDuration(animationDuration).start()
    }
}

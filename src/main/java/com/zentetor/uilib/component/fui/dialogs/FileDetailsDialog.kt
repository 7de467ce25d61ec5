/*
 * Shows details for a single file on top of the shared file/folder details dialog. Construction
 * inflates the file layout, binds its views, wires the clicks and fills in the values.
 * displayDetails then adjusts the base content for either a notes view or a plain details view.
 * The child count passed to the base is fixed at 0.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.compose.lambdas.SwitchClickListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import java.util.Locale

class FileDetailsDialog (
    context: Context,
    onClickListener: FlirUiButtonActionListener,
    radius: Float,
    dateModified: String,
    sizeDetails: String,
    name: String,
    fileExtension: String,
    notes: String,
    private val notesMode: Boolean,
    onClose: () -> Unit
) : FlirUiFileFolderDetailsDialog(context, onClickListener, radius, dateModified, sizeDetails, name, 0L, fileExtension, notes, onClose) {

    private lateinit var clNoteContainer: ConstraintLayout
    private lateinit var tvEditNote: TextView
    private lateinit var tvNote: TextView

    /**
     * Order matters here: initViewComponents assigns the lateinit views, and setClickListeners and
     * displayDetails read them, so calling either earlier would throw.
     */
    init {
        setContentView(R.layout.flir_ui_file_details_view)
        initViewComponents()
        setClickListeners()
        displayDetails()
    }

    override fun displayDetails() {
        super.displayDetails()
        tvDetailsLabel.text = context.resources.getString(R.string.fui_file_type)
        // An extension of "jpg" shows as "JPG", using the default locale's case rules. A null
        // extension leaves the field empty.
        tvFileFolderDetails.text = fileExtension?.uppercase(Locale.getDefault())

        when(notesMode){
            true -> {
                fabAppBar.setTitleText(name)
                // An empty note leaves the note container at whatever visibility the layout gives
                // it.
                if (notes.isNotEmpty()){
                    tvNote.text = notes
                    clNoteContainer.show()
                }
            }
            false -> {
                // Outside notes mode, the title is the generic details string rather than the file
                // name, the decline icon becomes the close drawable, and the details header is
                // removed.
                fabAppBar.setDeclineButtonIcon(context.resources.getDrawable(R.drawable.flir_ui_ic_light_dark_close_60, null))
                val detailsTitle = context.resources.getString(R.string.fui_details)
                fabAppBar.setTitleText(detailsTitle)
                llDetailsHeader.remove()
            }
        }
    }

    override fun initViewComponents() {
        super.initViewComponents()
        clNoteContainer = findViewById(R.id.cl_note_container)
        tvEditNote = findViewById(R.id.tv_edit_note)
        tvNote = findViewById(R.id.tv_note)
    }

    override fun setClickListeners() {
        super.setClickListeners()
        tvEditNote.setOnClickListener(SwitchClickListener(this, 4))
    }
}

/*
 * Declares saving note text for a thermal file, with edit-note and image-edit listeners passed
 * along.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.ui.imagedetails.EditNoteFragment
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener

interface NotesService {
    fun onNoteSavePressed(noteText: String, thermalFilePath: String, editNoteListener: EditNoteFragment.EditNoteListener, imageEditListener: ImageEditListener)
}

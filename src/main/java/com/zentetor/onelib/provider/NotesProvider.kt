/*
 * Saves note text into a thermal image file. The file is first copied into app-private storage,
 * the copy is opened as a thermal image and given the note, and the copy then overwrites the
 * external file, with progress reported through imageEditListener.
 */
package com.zentetor.onelib.provider

import android.content.Context
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.service.ExternalStorageService
import com.zentetor.onelib.service.NotesService
import com.zentetor.onelib.ui.imagedetails.EditNoteFragment
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import javax.inject.Inject

/**
 * Handles the storing notes on electronic media.
 */
class NotesProvider @Inject constructor(private val context: Context, private val externalStorageService: ExternalStorageService) : NotesService {

    override fun onNoteSavePressed(
        noteText: String,
        thermalFilePath: String,
        editNoteListener: EditNoteFragment.EditNoteListener,
        imageEditListener: ImageEditListener
    ) {
        //copy file to internal storage
        val copiedThermalFilePath = FileUtils.copyToPrivateSpace(context, thermalFilePath)
        // Works on the private copy, so the external file is only changed by the overwrite step
        // below.
        val thermalImage = BaseThermalImageFactory.createThermalImage(copiedThermalFilePath)
        thermalImage.saveNote(noteText)

        // Overwrites using the copied path after the note is saved into it.
        externalStorageService.overwriteExternalFile(copiedThermalFilePath, imageEditListener)
    }
}

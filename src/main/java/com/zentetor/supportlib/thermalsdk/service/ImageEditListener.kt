/*
 * Callbacks from image editing; only the write-permission dialog and activity context must be
 * implemented, the rest default to doing nothing.
 */
package com.zentetor.supportlib.thermalsdk.service

import android.content.Context
import android.content.IntentSender

interface ImageEditListener {
    fun showWritePermissionDialog(writeIntentSender: IntentSender)

    fun getActivityContext(): Context

    fun onChangesSaved(filePath: String) {}
    fun onEditingMeasurementList(state: Boolean) {}
    fun onDontSaveChangesPressed() {}
    fun onIrScaleVisibility(visible: Boolean) {}
}

/*
 * The three actions an add dialog can report: import, new folder and upload.
 */
package com.zentetor.uilib.component.fui.dialogs

enum class AddContainerClickEvents {
    IMPORT,
    NEW_FOLDER,
    UPLOAD
}

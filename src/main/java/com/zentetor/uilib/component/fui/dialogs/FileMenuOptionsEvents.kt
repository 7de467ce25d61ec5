package com.zentetor.uilib.component.fui.dialogs

import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import java.util.ArrayList

/**
 * Pairs a menu click with the cards it applies to.
 */
data class FileMenuOptionsEvents(
    val event: FileMenuOptionsClickEvent,
    val elements: ArrayList<FlirFileFolderCard>
)

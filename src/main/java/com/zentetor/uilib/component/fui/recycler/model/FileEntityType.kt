package com.zentetor.uilib.component.fui.recycler.model

/**
 * Indicates type of non folder entity.
 */
enum class FileEntityType {
    /**
     * Read by FlirFileEntity's isImage, isVideo and isOtherType checks.
     */
    IMAGE,
    VIDEO,
    OTHER

}

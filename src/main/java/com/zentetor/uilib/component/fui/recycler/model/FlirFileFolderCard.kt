package com.zentetor.uilib.component.fui.recycler.model

/**
 * Base class for the file and folder cards
 */
sealed class FlirFileFolderCard : FlirCard() {
    abstract val size: Double
    abstract val flirFile: FlirFileFolder

    /**
     * A reference to this file or folder's parent folder
     */
    var parent: FlirFolderCard? = null

    /**
     * Whether this file or folder is currently selected
     */
    var isSelected = false

    /**
     * Copies the parent and selection state of a different [FlirFileFolderCard] into this one
     */
    fun deepCopy(other: FlirFileFolderCard) {
        // Only the parent reference is copied; child lists and flirFile are left untouched.
        parent = other.parent
        isSelected = other.isSelected
    }

    /**
     * Returns true if the object is the same type, and has the same root path and selection state
     */
    override fun equals(other: Any?): Boolean {
        // Equality looks only at the parent's root path and the selection flag, never at this
        // card's own flirFile, so two unrelated cards in the same folder compare equal; use
        // hasSameId to compare identity.
        if (other != null && other is FlirFileFolderCard) {
            return (
                parent?.flirFolderEntity?.rootPath
                    == other.parent?.flirFolderEntity?.rootPath &&
                    isSelected == other.isSelected
                )
        }
        return false
    }

    /**
     * Returns true if the object has the same id as this object
     */
    fun hasSameId(other: FlirFileFolderCard): Boolean {
        return flirFile.flirFileFolderId == other.flirFile.flirFileFolderId
    }

    /**
     * Returns true if this object's parent folder is the root folder
     */
    fun isLocatedInRootDirectory(): Boolean {
        // A root folder has no parent, so it returns false for itself.
        return parent?.isRootFolder() == true
    }
}

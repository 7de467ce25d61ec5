package com.zentetor.uilib.component.fui.recycler.model

/**
 * This class represents a folder card
 *
 * @property flirFolderEntity the underlying entity of this folder
 */
class FlirFolderCard(
    val flirFolderEntity: FlirFolderEntity
) : FlirFileFolderCard() {
    /**
     * The files within this folder
     */
    val childFiles: MutableList<FlirFileCard> = mutableListOf()

    /**
     * The subdirectories within this folder
     */
    val childFolders: MutableList<FlirFolderCard> = mutableListOf()

    /**
     * @return true if this folder has no parent folder, false otherwise
     */
    fun isRootFolder() = parent == null

    /**
     * @return the folder and file count within this folder
     */
    fun getNumberOfFilesAndFolders() = childFiles.size + childFolders.size

    /**
     * The entity that this card represents
     */
    override val flirFile: FlirFileFolder
        get() = flirFolderEntity

    /**
     * The size of this folder including the size of its children recursively
     */
    override val size: Double
        get() {
            // Recomputed on every access by walking the whole subtree; an empty folder gives 0.0.
            var fileSize = 0.0
            var folderSize = 0.0

            for (file in childFiles) {
                fileSize += file.size
            }

            for (folder in childFolders) {
                folderSize += folder.size
            }

            return fileSize + folderSize
        }

    /**
     * Adds a FlirFileFolderCard as a child to this folder
     */
    fun addChild(child: FlirFileFolderCard) {
        // The child is not removed from any previous parent's lists, and adding the same child
        // twice lists it twice.
        child.parent = this
        when (child) {
            is FlirFileCard -> childFiles.add(child)
            is FlirFolderCard -> childFolders.add(child)
        }
    }

    /**
     * Replaces the children of this folder with the provided children
     */
    fun attachChildren(children: List<FlirFileFolderCard>) {
        // Removed children keep their parent pointing at this folder.
        childFiles.clear()
        childFolders.clear()
        children.forEach { addChild(it) }
    }

    /**
     * Folders come first, then files, each in insertion order; a new list is built on every call.
     */
    fun getChildren(): ArrayList<FlirFileFolderCard> {
        val fileFolders: ArrayList<FlirFileFolderCard> = ArrayList()
        fileFolders.addAll(childFolders)
        fileFolders.addAll(childFiles)
        return fileFolders
    }

    /**
     * Returns a new `FlirFolderCard` that contains the same reference to the underlying
     * `FlirFolderEntity`, the same parent and selection state, and the same children
     */
    fun getSelfDeepCopy(): FlirFolderCard {
        val deepCopy = FlirFolderCard(
            flirFolderEntity = flirFolderEntity
        )
        deepCopy.parent = parent
        deepCopy.isSelected = isSelected

        // The children are shared, not copied, and keep the original as their parent.
        childFolders.forEach {
            deepCopy.childFolders.add(it)
        }
        childFiles.forEach {
            deepCopy.childFiles.add(it)
        }

        return deepCopy
    }

    /**
     * Returns true if:
     * The object is a FlirFolderCard
     * They both have the same root path and selection state
     * and the amount of child files and folders is the same
     */
    override fun equals(other: Any?): Boolean {
        // Children are compared by count only, so folders with different children of the same
        // number compare equal.
        if (!super.equals(other)) {
            return false
        }

        if (other is FlirFolderCard) {
            return flirFolderEntity == other.flirFolderEntity &&
                childFolders.size == other.childFolders.size &&
                childFiles.size == other.childFiles.size
        }

        return false
    }
}

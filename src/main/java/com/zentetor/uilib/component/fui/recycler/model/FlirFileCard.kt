package com.zentetor.uilib.component.fui.recycler.model

/**
 * Defines the file card shown in a RecyclerView
 *
 * @param flirFileEntity: The file entity backing this card
 */
class FlirFileCard(val flirFileEntity: FlirFileEntity) :
    FlirFileFolderCard() {

    override val flirFile: FlirFileFolder
        get() = flirFileEntity

    override val size: Double
        get() {
        return flirFileEntity.fileSize
    }

    fun isImage() = flirFileEntity.isImage

    fun isVideo() = flirFileEntity.isVideo

    fun isOtherThanImageOrVideo() = !isImage() && !isVideo()

    /**
     * Deep copy of all non immutable properties of the object
     */
    fun getSelfDeepCopy(): FlirFileCard {
        // The entity is shared, not copied; only parent and isSelected are carried over.
        val newCopy = FlirFileCard(
            flirFileEntity = this.flirFileEntity
        )
        newCopy.parent = this.parent
        newCopy.isSelected = this.isSelected
        return newCopy
    }

    /**
     * Object has to at least be of equivalent type and have the same immutable flirFileEntity
     *
     */
    override fun equals(other: Any?): Boolean {
        // The superclass check must pass first, then the entities are compared with FlirFileEntity
        // equality.
        return if (super.equals(other) && other is FlirFileCard) {
            flirFileEntity == other.flirFileEntity
        } else {
            false
        }
    }
}

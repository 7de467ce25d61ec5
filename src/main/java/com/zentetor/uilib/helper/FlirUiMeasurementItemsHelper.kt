/*
 * Hands out display numbers for spots, boxes and circles from three process-wide slot lists, one
 * per kind. Each list holds MAXIMUM_SHAPE_ITEMS_NUMBER + 1 nullable slots. Claiming writes the id
 * into the first null slot and returns that position plus one, while removing sets the slot back
 * to null, so the lowest free number is reused. initialize or clear must run first, because the
 * lists start empty and nothing can be claimed from them. As a singleton, its state is shared by
 * every caller.
 */
package com.zentetor.uilib.helper

object FlirUiMeasurementItemsHelper {
    const val MAXIMUM_MEASUREMENTS_NUMBER: Int = 8
    const val MAXIMUM_F1_MEASUREMENTS_NUMBER: Int = 3
    /**
     * Set by each initialize call and read by resetList.
     */
    var MAXIMUM_SHAPE_ITEMS_NUMBER: Int = MAXIMUM_MEASUREMENTS_NUMBER

    val spotIds: MutableList<Long?> = ArrayList<Long?>()
    val boxIds: MutableList<Long?> = ArrayList<Long?>()
    val circleIds: MutableList<Long?> = ArrayList<Long?>()

    fun clear(maxShapeItemsNr: Int = MAXIMUM_MEASUREMENTS_NUMBER) {
        initialize(maxShapeItemsNr)
    }

    fun initialize(maxShapeItemsNr: Int = MAXIMUM_MEASUREMENTS_NUMBER) {
        MAXIMUM_SHAPE_ITEMS_NUMBER = maxShapeItemsNr

        this.resetList(
            spotIds
        )
        this.resetList(
            boxIds
        )
        this.resetList(
            circleIds
        )
    }

    fun getFirstAvailableSpotIndex(spotMeasurementId: Long): Int {
        return this.fillFirstAvailable(
            spotIds,
            spotMeasurementId
        )
    }

    fun getFirstAvailableBoxIndex(boxMeasurementId: Long): Int {
        return this.fillFirstAvailable(
            boxIds,
            boxMeasurementId
        )
    }

    fun getFirstAvailableCircleIndex(circleMeasurementId: Long): Int {
        return this.fillFirstAvailable(
            circleIds,
            circleMeasurementId
        )
    }

    /**
     * Returns the number of an id that holds a slot. An id without a slot also gets 1, the same as
     * the first slot.
     */
    fun getSpotIndex(spotMeasurementId: Long): Int {
        val index = spotIds.indexOf(spotMeasurementId)
        return if (index == -1) 1 else index + 1
    }

    fun getBoxIndex(boxMeasurementId: Long): Int {
        val index = boxIds.indexOf(boxMeasurementId)
        return if (index == -1) 1 else index + 1
    }

    fun getCircleIndex(circleMeasurementId: Long): Int {
        val index = circleIds.indexOf(circleMeasurementId)
        return if (index == -1) 1 else index + 1
    }

    /**
     * Nulls the slot so its number can be reused, while later slots keep theirs. If ids 10, 11 and
     * 12 hold 1, 2 and 3, removing 11 leaves 12 at 3, and the next claim gets 2.
     */
    fun removeSpot(spotMeasurementId: Long) {
        val spotIndex = spotIds.indexOf(spotMeasurementId)
        if (spotIndex != -1) {
            spotIds[spotIndex] = null
        }
    }

    fun removeBox(boxMeasurementId: Long) {
        val boxIndex = boxIds.indexOf(boxMeasurementId)
        if (boxIndex != -1) {
            boxIds[boxIndex] = null
        }
    }

    fun removeCircle(circleMeasurementId: Long) {
        val circleIndex = circleIds.indexOf(circleMeasurementId)
        if (circleIndex != -1) {
            circleIds[circleIndex] = null
        }
    }


    // Fills the list with MAXIMUM_SHAPE_ITEMS_NUMBER + 1 empty slots
    private fun resetList(list: MutableList<Long?>) {
        list.clear()
        for (i in 0..MAXIMUM_SHAPE_ITEMS_NUMBER) list.add(null)
    }

    // Puts the id into the first empty slot and returns its 1-based position
    private fun fillFirstAvailable(list: MutableList<Long?>, id: Long): Int {
        // With no free slot the list is left unchanged and the result is 0, since -1 + 1 = 0.
        val index = list.indexOf(null)
        if (index != -1) {
            list[index] = id
        }
        return index + 1
    }

    /**
     * True before initialize, while the list is empty, and whenever every slot is null.
     */
    fun noSpotsAdded(): Boolean {
        return if (!spotIds.isEmpty()) {
            spotIds.all { itemId -> itemId == null }
        } else true
    }

    fun noBoxesAdded(): Boolean {
        return if (!boxIds.isEmpty()) {
            boxIds.all { itemId -> itemId == null }
        } else true
    }

    fun noCirclesAdded(): Boolean {
        return if (!circleIds.isEmpty()) {
            circleIds.all { itemId -> itemId == null }
        } else true
    }
}

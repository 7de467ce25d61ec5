/*
 * Keeps an in-memory photo list inside a MutableStateFlow and replaces the whole State on each
 * change. save skips any photo whose image is already stored, and update toggles one fault tag on
 * a stored photo. photosWithFaultTag is recomputed on each read.
 */
package com.brarobex.flirguidancekmmprestudy.data

import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import kotlinx.coroutines.flow.MutableStateFlow

class FaultsImagesDataManager {
    data class State(
        val photos: List<Photo> = emptyList()
    )

    private val photosFlow: MutableStateFlow<State> = MutableStateFlow(State())

    private val state: State
        get() = photosFlow.value

    val allPhotos: List<Photo>
        get() = state.photos

    val photosWithFaultTag: List<Photo>
        get() = state.photos.filter { it.faultTags.isNotEmpty() }

    fun removeAll() {
        photosFlow.value = state.copy(photos = emptyList())
    }
    /**
     * Returns early if any stored photo has an equal image, so saving twice keeps one copy.
     */
    fun save(photo: Photo) {
        state.photos.forEach {
            if (it.image == photo.image) return
        }
        photosFlow.value = state.copy(photos = state.photos + photo)
    }

    fun saveAll(photos: List<Photo>) {
        photos.forEach { photo ->
            save(photo = photo)
        }
    }

    fun update(fault: TypicalFault, photo: Photo) {
        // Matches by equality; a photo that is not stored leaves the state untouched.
        val storedPhoto = state.photos.firstOrNull { it == photo }
        storedPhoto ?: return
        // Toggles the fault: a present tag is removed and an absent one appended, e.g. tags [A]
        // toggled with A become [].
        val newTags = if (storedPhoto.faultTags.contains(fault)) {
            storedPhoto.faultTags.filterNot { it == fault }
        } else {
            storedPhoto.faultTags + fault
        }

        val photos = state.photos.map {
            if (it == storedPhoto) {
                it.withTags(tags = newTags)
            } else {
                it
            }
        }
        photosFlow.value = state.copy(photos = photos)
    }
}

/*
 * Builds state for a photo comparison step from a PhotoComparison, the translations and the photo
 * list held by FaultsImagesDataManager, and forwards navigation presses to GuideNavigation.
 * Selecting a photo first goes to the data manager, and then the state's images are reloaded from
 * it, so the manager stays the source of the photo list. The step label is formatted once at
 * construction. The alert flag is recomputed from the current state on each read.
 */
package com.brarobex.flirguidancekmmprestudy.results.viewmodels

import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.data.FaultsImagesDataManager
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.ImageTag
import com.brarobex.flirguidancekmmprestudy.models.ImageTagType
import com.brarobex.flirguidancekmmprestudy.models.ImageWithTag
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.PhotoComparison
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import kotlinx.coroutines.flow.StateFlow

class GuidePhotoComparisonViewModel(
    private val navigation: GuideNavigation,
    photoComparison: PhotoComparison,
    private val faultDataManager: FaultsImagesDataManager,
    stepNumber: Int,
    maxStepNumber: Int,
    val strings: Translations
) : ViewModelState<GuidePhotoComparisonViewModel.State> {

    val id = photoComparison.id

    data class State(
        val fault: TypicalFault,
        val title: String,
        val description: String,
        val shortDesc: String? = null,
        val images: List<Photo>,
        val stepNumber: String,
        val strings: Translations
    ) {
        /**
         * This is recomputed on every read. A non-empty tag must exactly match an ImageTagType
         * constant name, or valueOf throws IllegalArgumentException.
         */
        val faultImages: List<ImageWithTag>
            get() = fault.images.map {
                ImageWithTag(
                    it.id,
                    it.order,
                    it.image,
                    it.result_text,
                    // An empty tag means the image has no tag
                    (if (it.tag == "") null else it.tag)?.let { tag -> ImageTag(ImageTagType.valueOf(tag), strings) }
                )
            }
    }

    /**
     * stepNumber and maxStepNumber are used only here, passed in that order to fill the translated
     * stepNumber template.
     */
    private val stateHolder = ViewModelStateImpl(
        State(
            photoComparison.fault,
            strings.photoComparisonTitle,
            strings.photoComparisonDescription,
            photoComparison.shortDesc,
            faultDataManager.allPhotos,
            Strings.stringWithVariables(strings.stepNumber, stepNumber, maxStepNumber),
            strings
        )
    )

    fun exitPressed() {
        navigation.exitGuide()
    }

    fun navigateBackPressed() {
        navigation.navigateBack()
    }

    fun navigateToGuideDetails() {
        navigation.navigateToGuideDetails()
    }

    /**
     * This is true when no photo in the current state lists the state's fault among its faultTags.
     * For example, photos tagged [A] and [] with fault B leave an empty result, so the getter
     * returns true.
     */
    val shouldShowNoFaultsAlert: Boolean
        get() {
            val result = currentState.images.filter { it.faultTags.isNotEmpty() }.filter {
                it.faultTags.contains(
                    currentState.fault
                )
            }

            return result.isEmpty()
        }

    fun nextPressed() {
        navigation.nextPressed()
    }

    /**
     * The fault is read from the state flow and recorded with the selected photo in the data
     * manager. Afterwards the whole images list is replaced with the manager's current allPhotos,
     * so any change the manager made becomes visible to observers.
     */
    fun photoSelected(selectedPhoto: Photo) {
        val fault = state.value.fault
        faultDataManager.update(fault, selectedPhoto)
        updateState { state -> state.copy(images = faultDataManager.allPhotos) }
    }

    override val currentState: State
        get() = stateHolder.currentState
    override val state: StateFlow<State>
        get() = stateHolder.state
    override val wrappedState: CFlow<State>
        get() = stateHolder.wrappedState

    override fun updateState(state: (State) -> State) {
        stateHolder.updateState(state)
    }
}

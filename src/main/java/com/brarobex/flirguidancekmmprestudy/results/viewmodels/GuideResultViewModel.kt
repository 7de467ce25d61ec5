/*
 * Presents the outcome of one guide step: the constructor copies a GuideResult and the optional
 * photo list into a State object held by ViewModelStateImpl, and the screen reads that State while
 * its button handlers pass straight to GuideNavigation. The derived faultsWithImages groups the
 * photos under the fault tags found on them, and it is rebuilt on every read. The only state
 * change here is hasSharedReport, which becomes true through the callback given to the
 * quick-report screen.
 */
package com.brarobex.flirguidancekmmprestudy.results.viewmodels

import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.data.DataManager
import com.brarobex.flirguidancekmmprestudy.data.FaultsImagesDataManager
import com.brarobex.flirguidancekmmprestudy.faulttagging.FaultsTaggingInterface
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.GuideResult
import com.brarobex.flirguidancekmmprestudy.models.ImageTag
import com.brarobex.flirguidancekmmprestudy.models.ImageTagType
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import com.brarobex.flirguidancekmmprestudy.models.TypicalFaultWithImages
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl

/**
 * The notNormalTag default is built from strings, which works because strings is declared before
 * it. The initial State always starts with hasSharedReport set to false.
 */
class GuideResultViewModel(
    private val navigation: GuideNavigation,
    guideResult: GuideResult,
    private val analytics: GuidesAnalyticsInterface,
    faultsImagesDataManager: FaultsImagesDataManager,
    private val faultsTagging: FaultsTaggingInterface,
    guideName: String,
    dataManager: DataManager,
    private val images: List<Photo>? = null,
    val strings: Translations,
    val notNormalTag: ImageTag = ImageTag(ImageTagType.not_normal, strings),
) :
    // Mutable state
    ViewModelState<GuideResultViewModel.State> by ViewModelStateImpl(
        GuideResultViewModel.State(
            title = guideResult.title,
            description = guideResult.description,
            isFaulty = guideResult.isFaulty,
            backgroundImage = guideResult.backgroundImage,
            nextItemBtnTitle = guideResult.nextItemName,
            images = images,
            faultsImagesDataManager = faultsImagesDataManager,
            detailed_advise = guideResult.detailed_advise,
            detailed_message = guideResult.detailed_message,
            detailed_title = guideResult.detailed_title,
            fix_the_issues = guideResult.fix_the_issues,
            hasSharedReport = false,
        )
    ) {

    /**
     * State is immutable, so any change replaces the whole object with a copy through updateState.
     */
    data class State(
        val title: String,
        val description: String,
        val isFaulty: Boolean,
        val backgroundImage: String,
        val nextItemBtnTitle: String?,
        val images: List<Photo>?,
        val faultsImagesDataManager: FaultsImagesDataManager,
        val detailed_advise: String?,
        val detailed_message: String?,
        val detailed_title: String?,
        val fix_the_issues: String?,
        val hasSharedReport: Boolean,
    ) {
        /**
         * @return [List] of every tagged fault together with the images it is tagged on, or null when there are no images.
         */
        val faultsWithImages: List<TypicalFaultWithImages>?
            get() {

                // This local holder has a mutable image list so photos can be added while they are
                // grouped. At the end it is turned into read-only TypicalFaultWithImages values.
                class TypicalFaultWithImagesMutable(
                    val typicalFault: TypicalFault,
                    val images: MutableList<Photo> = mutableListOf()
                )

                // Null images give null. An empty list gives an empty list.
                val images = images ?: return null

                // The first pass makes one entry for each distinct fault id, in the order the ids
                // are first met across the photos.
                val faultsWithEmptyImages = mutableListOf<TypicalFaultWithImagesMutable>()
                for (image in images) {
                    val photoFaults = image.faultTags
                    for (photoFault in photoFaults) {
                        if (faultsWithEmptyImages.isEmpty() || faultsWithEmptyImages.none { it.typicalFault.id == photoFault.id }) {
                            faultsWithEmptyImages.add(
                                TypicalFaultWithImagesMutable(
                                    typicalFault = photoFault
                                )
                            )
                        }
                    }
                }

                // The second pass adds each photo to the entry whose fault id it carries. For
                // example, photo A tagged with faults 1 and 2 and photo B tagged with fault 2 give
                // 1→[A] and 2→[A, B].
                for (image in images) {
                    val photoFaults = image.faultTags
                    for (photoFault in photoFaults) {
                        for (index in faultsWithEmptyImages.indices) {
                            if (photoFault.id == faultsWithEmptyImages[index].typicalFault.id) {
                                faultsWithEmptyImages[index].images.add(image)
                            }
                        }
                    }
                }

                return faultsWithEmptyImages.map {
                    TypicalFaultWithImages(
                        it.typicalFault,
                        it.images.toList()
                    )
                }
            }

    }

    /**
     * The id comes from the GuideResult and is not part of State.
     */
    val id = guideResult.id

    fun backPressed() {
        navigation.navigateBack()
    }

    fun navigateToGuideDetails() {
        navigation.navigateToGuideDetails()
    }

    fun navigateBackPressed() {
        navigation.navigateBack()
    }

    fun nextItemToBeInspectedPressed() {
        navigation.nextItemToBeInspectedPressed()
    }

    /**
     * The callback ignores its Boolean argument. It marks the report as shared whenever the
     * quick-report screen calls it.
     */
    fun createAPDFQuickReportPressed() {
        val qrAction: (Boolean) -> Unit = {
            updateState { it.copy(hasSharedReport = true) }
        }
        navigation.presentQuickReport(qrAction)
    }

    /**
     * This handler and exitPressed make the same call, leaving the guide with isFromSurvey set to
     * false.
     */
    fun finalizeInspectionPressed() {
        navigation.exitGuide(isFromSurvey = false)
    }

    fun exitPressed() {
        navigation.exitGuide(isFromSurvey = false)
    }

    fun readMorePressed() {
        navigation.guidesResultsReadMorePressed()
    }

}

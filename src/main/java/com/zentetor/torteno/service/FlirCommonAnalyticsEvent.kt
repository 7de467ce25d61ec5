/*
 * Builds analytics events, with one public factory per tracked user action. Each factory pairs an
 * event name with a GoogleAnalyticsEvent payload that holds a category, an action and, depending
 * on the event, a label, several labels or a numeric value. The name is always the action label
 * passed through toTagName, so the same Actions text is used as the readable action and as the
 * snake-case event name. Categories and Actions are private, so callers can reach them only
 * through these factories. The public label enums limit the values callers may pass in. Events
 * with several labelled facts use GoogleAnalyticsEvent.multiLabels, whose pair keys also go
 * through toTagName.
 */
package com.zentetor.torteno.service

import java.util.Locale

object FlirCommonAnalyticsEvent {

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device language, then turns
     * every space into an underscore. For example, "Thermal camera connection session" becomes
     * "thermal_camera_connection_session". Other characters, such as slashes or existing
     * underscores, are left unchanged.
     */
    private fun toTagName(action: String): String =
        action.lowercase(Locale.ROOT).replace(" ", "_")

    /**
     * Sign-in sends only a category and an action, with no label and no value.
     */
    fun customerSignedIn(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.CUSTOMER_SIGNED_IN.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.CUSTOMER_ACCOUNT.label,
                action = Actions.CUSTOMER_SIGNED_IN.label
            )
        )

    /**
     * Keys become "camera_model_name" and "camera_serial_number", and the session length goes in
     * the value. An Int of milliseconds tops out at 2,147,483,647, about 24.8 days.
     */
    fun thermalCameraConnectionSession(
        cameraModel: String,
        cameraSerialNr: String,
        durationInMs: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.THERMAL_CAMERA_CONNECTION.label),
            paramsFirebase = GoogleAnalyticsEvent.multiLabels(
                category = Categories.MOBILE_CONNECTIVITY.label,
                action = Actions.THERMAL_CAMERA_CONNECTION.label,
                labels = arrayOf(
                    toTagName("camera model name") to cameraModel,
                    toTagName("camera serial number") to cameraSerialNr
                ),
                value = durationInMs
            )
        )

    /**
     * The clip length in milliseconds becomes the value, and no label is passed.
     */
    fun videoSaved(
        durationInMs: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.VIDEO_SAVED.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.CAPTURE_DATA.label,
                action = Actions.VIDEO_SAVED.label,
                value = durationInMs
            )
        )

    /**
     * Booleans are sent as the strings "yes" or "no", and the annotation choice as its display
     * text. A call with flash on, preview off and SKETCH gives flash_used=yes, preview=no and
     * prompt_for_annotation=Sketch, plus storage_location set to the given text.
     */
    fun imageSaved(
        storageLocation: String,
        flashUsed: Boolean,
        preview: Boolean,
        annotation: AnnotationLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.IMAGE_SAVED.label),
            paramsFirebase = GoogleAnalyticsEvent.multiLabels(
                category = Categories.CAPTURE_DATA.label,
                action = Actions.IMAGE_SAVED.label,
                labels = arrayOf(
                    toTagName("Storage location") to storageLocation,
                    toTagName("Flash used") to if(flashUsed) "yes" else "no",
                    toTagName("Preview") to if(preview) "yes" else "no",
                    toTagName("Prompt for annotation") to annotation.label
                )
            )
        )

    /**
     * The five collaboration factories differ only in their action, and none of them passes a
     * label or a value.
     */
    fun addCollaborator(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.ADD_COLLABORATOR.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.COLLABORATION.label,
                action = Actions.ADD_COLLABORATOR.label
            )
        )

    fun updateCollaborator(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.UPDATE_COLLABORATOR.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.COLLABORATION.label,
                action = Actions.UPDATE_COLLABORATOR.label
            )
        )

    fun removeCollaborator(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.REMOVE_COLLABORATOR.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.COLLABORATION.label,
                action = Actions.REMOVE_COLLABORATOR.label
            )
        )

    fun acceptCollaborationInvite(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.ACCEPT_COLLABORATOR_INVITE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.COLLABORATION.label,
                action = Actions.ACCEPT_COLLABORATOR_INVITE.label
            )
        )

    fun declineCollaborationInvite(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.DECLINE_COLLABORATOR_INVITE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.COLLABORATION.label,
                action = Actions.DECLINE_COLLABORATOR_INVITE.label
            )
        )

    /**
     * Creating a folder sends no label or value, while deleting a folder goes through deleteFile
     * with FileTypeLabel.FOLDER.
     */
    fun createFolder(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.CREATE_FOLDER.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.CREATE_FOLDER.label
            )
        )

    /**
     * The label is the file type's text, such as ".jpg". fileSize defaults to null and is handed
     * over as the value as it stands. uploadFile, copyFile, downloadFile and moveFile are built
     * the same way.
     */
    fun deleteFile(
        fileType: FileTypeLabel,
        fileSize: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.DELETE_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.DELETE_FILE.label,
                label = fileType.label,
                value = fileSize
            )
        )

    fun uploadFile(
        fileType: FileTypeLabel,
        fileSize: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.UPLOAD_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.UPLOAD_FILE.label,
                label = fileType.label,
                value = fileSize
            )
        )

    /**
     * Renaming takes no size, only the file type label.
     */
    fun renameFile(
        fileType: FileTypeLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.RENAME_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.RENAME_FILE.label,
                label = fileType.label
            )
        )

    fun copyFile(
        fileType: FileTypeLabel,
        fileSize: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.COPY_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.COPY_FILE.label,
                label = fileType.label,
                value = fileSize
            )
        )

    /**
     * A zip download carries no file type or size, unlike downloadFile.
     */
    fun downloadZip(): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.DOWNLOAD_ZIP.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.DOWNLOAD_ZIP.label
            )
        )

    fun downloadFile(
        fileType: FileTypeLabel,
        fileSize: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.DOWNLOAD_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.DOWNLOAD_FILE.label,
                label = fileType.label,
                value = fileSize
            )
        )

    fun moveFile(
        fileType: FileTypeLabel,
        fileSize: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.MOVE_FILE.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.FILES.label,
                action = Actions.MOVE_FILE.label,
                label = fileType.label,
                value = fileSize
            )
        )

    /**
     * The label only tells whether a file or a folder is shared. Create, update and delete differ
     * only in their action.
     */
    fun createSharedLink(
        shareType: SharedLinkLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.CREATE_SHARED_LINK.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.SHARING.label,
                action = Actions.CREATE_SHARED_LINK.label,
                label = shareType.label
            )
        )

    fun updateSharedLink(
        shareType: SharedLinkLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.UPDATE_SHARED_LINK.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.SHARING.label,
                action = Actions.UPDATE_SHARED_LINK.label,
                label = shareType.label
            )
        )

    fun deleteSharedLink(
        shareType: SharedLinkLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.DELETE_SHARED_LINK.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.SHARING.label,
                action = Actions.DELETE_SHARED_LINK.label,
                label = shareType.label
            )
        )

    /**
     * The label is passed as "level/span" or "min/max" directly, without going through toTagName,
     * so the slash is kept.
     */
    fun manualScaleAdjustment(
        liveImageAdjustLabel: LiveImageAdjustLabel
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.MANUAL_SCALE_ADJ.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.LIVE_IMAGE.label,
                action = Actions.MANUAL_SCALE_ADJ.label,
                label = liveImageAdjustLabel.label
            )
        )

    /**
     * Viewing time in milliseconds goes in the value. libraryImageDetailSession and
     * editImageViewSession use the same pattern under their own categories.
     */
    fun liveStreamView(
        durationInMs: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.LIVE_STREAM_VIEW.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.LIVE_IMAGE.label,
                action = Actions.LIVE_STREAM_VIEW.label,
                value = durationInMs
            )
        )

    fun libraryImageDetailSession(
        durationInMs: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.LIBRARY_IMAGE_DETAIL.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.IMAGE_DETAILS.label,
                action = Actions.LIBRARY_IMAGE_DETAIL.label,
                value = durationInMs
            )
        )

    fun editImageViewSession(
        durationInMs: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.EDIT_IMAGE_VIEW.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.EDIT_IMAGE.label,
                action = Actions.EDIT_IMAGE_VIEW.label,
                value = durationInMs
            )
        )

    /**
     * Every argument is optional, and a null becomes the string "no". A save that changed only the
     * palette therefore reports fusion_changed=no and measurement_changed=no. A count of 3 is sent
     * as "3", and 0 as "0", not "no". The key written as "Palette_changed" still comes out as
     * "palette_changed" because toTagName lowercases it.
     */
    fun editImageSaved(
        fusionMode: String? = null,
        paletteUsed: String? = null,
        measurementsChanged: Int? = null
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.EDIT_IMAGE_SAVED.label),
            paramsFirebase = GoogleAnalyticsEvent.multiLabels(
                category = Categories.EDIT_IMAGE.label,
                action = Actions.EDIT_IMAGE_SAVED.label,
                labels = arrayOf(
                    toTagName("Fusion changed") to (fusionMode ?: "no"),
                    toTagName("Palette_changed") to (paletteUsed ?: "no"),
                    toTagName("Measurement changed") to (measurementsChanged?.toString() ?: "no")
                )
            )
        )

    /**
     * The template name goes into the label as free text, unlike the enum-limited labels
     * elsewhere, and the image count goes into the value.
     */
    fun reportGenerated(
        templateName: String,
        numberOfImages: Int
    ): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            name = toTagName(Actions.REPORT_GENERATED.label),
            paramsFirebase = GoogleAnalyticsEvent(
                category = Categories.REPORTING.label,
                action = Actions.REPORT_GENERATED.label,
                label = templateName,
                value = numberOfImages
            )
        )

    /**
     * imageSaved sends this display text, not the constant name, so editing a string changes the
     * reported data.
     */
    enum class AnnotationLabel(val label: String) {
        OFF("Off"),
        NOTES("Notes"),
        TEXT_TABLE("Text table"),
        SKETCH("Sketch")
    }

    /**
     * File labels are extensions with a leading dot, but FOLDER uses a plain word. The text, not
     * the constant, is what gets reported.
     */
    enum class FileTypeLabel(val label: String) {
        JPG(".jpg"),
        PNG(".png"),
        GIF(".gif"),
        MP4(".mp4"),
        OTHER(".other"),
        FOLDER("Folder")
    }

    /**
     * Shared-link events send this text as their label.
     */
    enum class SharedLinkLabel(val label: String) {
        FILE("File"),
        FOLDER("Folder")
    }
    /**
     * These strings are sent unchanged as the manual scale adjustment label.
     */
    enum class LiveImageAdjustLabel(val label: String) {
        LEVEL_SPAN("level/span"),
        MIN_MAX("min/max")
    }

    /**
     * Category labels are passed as written, with their capitals and spaces, because only action
     * labels and label keys go through toTagName.
     */
    private enum class Categories(val label: String) {
        CUSTOMER_ACCOUNT("Customer account"),
        MOBILE_CONNECTIVITY("Mobile Connectivity"),
        CAPTURE_DATA("Capture data"),
        COLLABORATION("Collaboration"),
        FILES("Files"),
        SHARING("Sharing"),
        LIVE_IMAGE("Live image"),
        IMAGE_DETAILS("Image details"),
        EDIT_IMAGE("Edit image"),
        REPORTING("Reporting")
    }

    /**
     * Each label serves as the action text and, after toTagName, as the event name, so editing a
     * label renames the event. For example, EDIT_IMAGE_SAVED yields "image_editing_saved". Labels
     * that differ only in case would produce the same name.
     */
    private enum class Actions(val label: String) {
        CUSTOMER_SIGNED_IN("Customer signed in"),
        THERMAL_CAMERA_CONNECTION("Thermal camera connection session"),
        VIDEO_SAVED("Video saved"),
        IMAGE_SAVED("Image saved"),
        ADD_COLLABORATOR("Add Collaborator"),
        UPDATE_COLLABORATOR("Update Collaborator"),
        REMOVE_COLLABORATOR("Remove Collaborator"),
        ACCEPT_COLLABORATOR_INVITE("Accept Collaboration invite"),
        DECLINE_COLLABORATOR_INVITE("Decline Collaboration invite"),
        CREATE_FOLDER("Create Folder"),
        DELETE_FILE("Delete File"),
        UPLOAD_FILE("Upload File"),
        RENAME_FILE("Rename File"),
        COPY_FILE("Copy File"),
        DOWNLOAD_ZIP("Download Zip"),
        DOWNLOAD_FILE("Download File"),
        MOVE_FILE("Move File"),
        UPDATE_SHARED_LINK("Update Shared Link"),
        CREATE_SHARED_LINK("Create Shared Link"),
        DELETE_SHARED_LINK("Delete Shared Link"),
        MANUAL_SCALE_ADJ("Manual scale adjustment"),
        LIVE_STREAM_VIEW("Live stream view"),
        LIBRARY_IMAGE_DETAIL("Library image detail session"),
        EDIT_IMAGE_VIEW("Edit image view session"),
        EDIT_IMAGE_SAVED("Image editing saved"),
        REPORT_GENERATED("Report generated")
    }
}

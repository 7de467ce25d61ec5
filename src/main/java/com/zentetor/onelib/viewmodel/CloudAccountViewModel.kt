/*
 * Turns a cloud user's storage figures and name into display text, which is either kept in a
 * StateFlow for observers or pushed straight to a CloudAccountListener. onUiEvent handles sign-out
 * and user-detail events and funnels them through updateState, which merges only the fields passed
 * in. The public helpers compute percentages, free space and formatted strings from a UserSpace.
 * Those helpers force-unwrap storageUsed and maxStorage, so they expect both to be set, while
 * onUiEvent and showUserDetails check for null first and skip all work if either is missing.
 */
package com.zentetor.onelib.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.compose.ui.domain.event.DashboardCloudConnectUiEvent
import com.zentetor.onelib.compose.ui.domain.state.CloudConnectUiState
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.uilib.R
import com.zentetor.uilib.component.CloudAccountListener
import com.zentetor.uilib.component.fui.compose.domain.UiEvent
import java.util.Locale
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class CloudAccountViewModel(val app: Application) : WelreRaBaseViewModel(app) {

    private val mutableCloudConnectUiState = MutableStateFlow(CloudConnectUiState())
    /**
     * Read-only view of the state; only updateState writes to it.
     */
    val cloudConnectUiState: StateFlow<CloudConnectUiState> = mutableCloudConnectUiState

    private val lambdaCacheService = getService(LambdaCacheService::class.java)

    /**
     * A null argument keeps the current field, except redDotVisibility, which is copied as given.
     * A call that leaves it out therefore sets showRedDot to null.
     */
    private fun updateState(
        title: String? = null,
        usedStorage: String? = null,
        subTitle: String? = null,
        initials: String? = null,
        storageUsedPercentage: Int? = null,
        storageFull: Boolean? = null,
        redDotVisibility: Boolean? = null
    ) {
        mutableCloudConnectUiState.update { state ->
            state.copy(
                title = title ?: state.title,
                subTitle = subTitle ?: state.subTitle,
                usedStorage = usedStorage ?: state.usedStorage,
                initials = initials ?: state.initials,
                storageUsedPercentage = storageUsedPercentage ?: state.storageUsedPercentage,
                isStorageFull = storageFull ?: state.isStorageFull,
                showRedDot = redDotVisibility
            )
        }
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    fun getUploadDetails(userSpace: UserSpace, userInfo: UserInfo): UploadDetailsModel {
        // Initials take the first character of each name, which throws on an empty name. Free
        // space is maxStorage minus storageUsed, formatted by FileUtils.
        return UploadDetailsModel(
            app.getString(
                R.string.f1_first_last_name,
                userInfo.firstName.substring(0, 1),
                userInfo.lastName.substring(0, 1)
            ),
            app.getString(
                R.string.f1_first_last_name,
                userInfo.firstName,
                userInfo.lastName
            ),
            app.getString(
                R.string.f1_available_space,
                FileUtils.getFileSize(userSpace.maxStorage!! - userSpace.storageUsed!!),
            ),
            app.getString(R.string.f1_upload_path)
        )
    }

    @SuppressLint("StringFormatInvalid")
    fun getUsedSpaceText(userSpace: UserSpace): String {
        // Fills three placeholders: used bytes in readable form, the used percentage with no
        // decimals, and the maximum in GiB with one decimal. For 5 GiB used of 10 GiB, that gives
        // 50 and 10.0. Locale.ENGLISH keeps a dot as the decimal separator.
        return app.getString(
            R.string.f1_storage_used,
            FileUtils.humanReadableByteCountBinary(userSpace.storageUsed!!),
            String.format(Locale.ENGLISH, "%.0f", userSpace.storageUsed!! * 100f / userSpace.maxStorage!!),
            String.format(Locale.ENGLISH, "%.1f", userSpace.maxStorage!! / 1024.0.pow(3.0))
        )
    }

    fun isStorageAlmostFull(userSpace: UserSpace): Boolean {
        // True at 95 percent or above, computed on the unrounded percentage.
        return (userSpace.storageUsed!! * 100f / userSpace.maxStorage!!) >= STORAGE_FULL_PERCENTAGE
    }

    fun isStorageFull(userSpace: UserSpace): Boolean {
        // Dividing the free bytes by 1024 twice gives mebibytes, so storage counts as full when
        // about one mebibyte or less remains.
        return ((userSpace.maxStorage!! - userSpace.storageUsed!!) / 1024 / 1024) <= 1
    }

    fun loadUserSpace(): UserSpace? {
        return lambdaCacheService.loadUserSpace()
    }

    override fun onUiEvent(event: UiEvent) {
        super.onUiEvent(event)

        // Sign-out clears only the red dot; the name and storage fields stay as they were.
        if (event is DashboardCloudConnectUiEvent.CloudAccountUserSignedOut) {
            updateState(redDotVisibility = false)
            return
        }
        if (event is DashboardCloudConnectUiEvent.CloudAccountUpdateUserDetails) {
            val userSpace = event.userSpace
            val userInfo = event.userInfo
            if (userSpace.storageUsed != null && userSpace.maxStorage != null) {
                // Truncated to an Int before the test below, so 95.9 percent becomes 95 and is not
                // full, while 96.4 becomes 96 and is.
                val percentage = (userSpace.storageUsed!! * 100f / userSpace.maxStorage!!).toInt()

                updateState(
                    title = app.getString(
                        R.string.f1_first_last_name,
                        userInfo.firstName,
                        userInfo.lastName
                    ),
                    usedStorage = getUsedSpaceText(userSpace),
                    subTitle = userInfo.email,
                    initials = app.getString(
                        R.string.f1_first_last_name,
                        userInfo.firstName.substring(0, 1),
                        userInfo.lastName.substring(0, 1)
                    ),
                    storageUsedPercentage = percentage,
                    storageFull = percentage > STORAGE_FULL_PERCENTAGE,
                    redDotVisibility = true
                )
            }
        }
    }

    /**
     * Same figures as the details event, but sent to the listener instead of being stored. Nothing
     * happens when a storage field or the listener is null.
     */
    fun showUserDetails(
        userSpace: UserSpace,
        userInfo: UserInfo,
        cloudAccountListener: CloudAccountListener?,
        showRedDot: Boolean = true
    ) {
        if (userSpace.storageUsed != null && userSpace.maxStorage != null) {
            // Kept as a float for the red-dot test, so 95.5 percent counts as over the limit here,
            // even though the Int passed along is 95.
            val percentage = (userSpace.storageUsed!! * 100f / userSpace.maxStorage!!)
            if (cloudAccountListener != null) {
                cloudAccountListener.showDetails(
                    getUsedSpaceText(userSpace),
                    app.getString(
                        R.string.f1_first_last_name,
                        userInfo.firstName,
                        userInfo.lastName
                    ),
                    userInfo.email,
                    app.getString(
                        R.string.f1_first_last_name,
                        userInfo.firstName.substring(0, 1),
                        userInfo.lastName.substring(0, 1)
                    ),
                    percentage.toInt(),
                    percentage > STORAGE_FULL_PERCENTAGE && showRedDot
                )
            }
        }
    }
}

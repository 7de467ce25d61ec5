/*
 * Connects the gallery screen to the file, cloud-upload, login and analytics services. The screen
 * view reports user actions here, and this provider deletes, shares or uploads the selected
 * GalleryItems, opens image details or starts login. Results go back through the view's methods
 * and the refresh and navigation listeners. Login and logout callbacks refresh the gallery and
 * rebuild the cloud upload view, and connection changes trigger a refresh and a no-internet
 * notification check. Background work runs in the activity's lifecycleScope on Dispatchers.IO, and
 * view changes are moved to the main thread.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.R
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.GalleryService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LambdaLoginListener
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.viewmodel.CloudAccountViewModel
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.uilib.component.CloudUploadViewListener
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.galleryscreen.RecyclerViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import com.zentetor.uilib.R as F1eUiR

/**
 * Most members here read lateinit fields that setWelreRaGalleryView assigns, so that call must
 * come first. Otherwise they throw UninitializedPropertyAccessException. Only onConnectionChanged
 * checks for this.
 */
class GalleryProvider(
    val applicationContext: Context,
    private val galleryFilesService: GalleryFilesService,
    private val lambdaApiService: LambdaApiService,
    private val lambdaCacheService: LambdaCacheService,
    private val authService: AuthService,
    val settingsService: SettingsService,
    val internetConnectionService: InternetConnectionService,
    val cloudUploadService: CloudUploadService,
    private val analyticsService: AnalyticsService
) : GalleryService, LambdaLoginListener, LambdaLogoutListener {
    /**
     * Only showCloudUploadView reads it, to build the upload details model that the cloud upload
     * view shows.
     */
    private lateinit var cloudAccountViewModel: CloudAccountViewModel

    lateinit var welreRaGalleryView: WelreRaGalleryView
    private lateinit var activity: AppCompatActivity
    private lateinit var storagePermissionListener: GalleryFilesService.StoragePermissionListener
    private lateinit var navigateToImageDetailsListener: NavigateToImageDetailsListener
    lateinit var refreshGalleryListener: RefreshGalleryListener

    /**
     * Assigned by setStartForDeleteFileResult rather than setWelreRaGalleryView, so deleting
     * selected files also needs that call to come first.
     */
    private lateinit var startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Obtained from applicationContext when the provider is constructed; removeFilesFromDB reads
     * and prunes its file entries.
     */
    val localDBProvider = LocalDBProvider.getInstance(applicationContext)

    override fun setWelreRaGalleryView(
        welreRaGalleryView: WelreRaGalleryView,
        activity: AppCompatActivity,
        cloudAccountViewModel: CloudAccountViewModel,
        storagePermissionListener: GalleryFilesService.StoragePermissionListener,
        navigateToImageDetailsListener: NavigateToImageDetailsListener,
        refreshGalleryListener: RefreshGalleryListener,
        fileUploadProgressListener: FileUploadProgressListener
    ) {
        this.welreRaGalleryView = welreRaGalleryView
        // Registers this provider as the view's screen listener, so the overridden callbacks below
        // receive the view's events.
        this.welreRaGalleryView.setGalleryScreenListener(this)
        this.activity = activity
        this.cloudAccountViewModel = cloudAccountViewModel
        this.storagePermissionListener = storagePermissionListener
        // Upload notifications go to the view's notification component, and upload progress goes
        // to the passed listener.
        cloudUploadService.setNotificationListener(this.welreRaGalleryView.viewBinding.notification.notificationListener)
        cloudUploadService.fileUploadProgressListener(fileUploadProgressListener)

        // The connection notice is checked at setup only for a logged-in user. The coroutine
        // switches straight to Main, so the check runs on the main thread rather than inline in
        // this call.
        if (lambdaApiService.isUserLoggedIn()) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    checkInternetConnectionNotification()
                }
            }
        }

        this.navigateToImageDetailsListener = navigateToImageDetailsListener
        this.refreshGalleryListener = refreshGalleryListener
    }

    override fun setStartForDeleteFileResult(startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>) {
        this.startForDeleteFilesResult = startForDeleteFilesResult
    }

    override fun setStartForImageDetailsResult(startForImageDetailsResult: ActivityResultLauncher<Intent>) {
    }

    override fun getItemsTypesSubtitleString(): String {
        return galleryFilesService.getItemsTypesSubtitleString()
    }

    /**
     * The delete launcher is handed to galleryFilesService. Its completion callback wraps the
     * removal in runOnUiThread, so the view is changed only on the UI thread.
     */
    override fun onDeleteSelectedFilesPressed(selectedItems: List<GalleryItem>) {
        galleryFilesService.deleteFiles(
            startForDeleteFilesResult,
            selectedItems,
            {
                activity.runOnUiThread { selectedItems.forEach { galleryFile -> welreRaGalleryView.removeItemFromUI(galleryFile) } }
            }
        )
    }

    override fun onBackArrowPressed() {
        activity.onBackPressed()
    }

    override fun onShareSelectedItemsPressed(selectedItems: List<GalleryItem>) {
        // Each item is logged to analytics before sharing. Videos log their raw size and a
        // duration that defaults to "0", and other files log fields read from the parsed thermal
        // image.
        selectedItems.forEach {
            if (it.isVideo) {
                val size = it.rawFileSize.toString()
                val duration = it.videoDuration ?: "0"
                analyticsService.eventShareVideo(size, duration)
            } else {
                var thermalImage: BaseThermalImage? = null
                // Because parse failures are swallowed, such an item gets no share event, but it
                // is still included in the share below.
                try {
                    thermalImage = BaseThermalImageFactory.createThermalImage(it.filePath)
                } catch (e: Exception) {
                    // Files that cannot be read as thermal images are skipped
                }
                thermalImage?.let { baseThermalImage ->
                    val fileSize = baseThermalImage.getFileSize()
                    val paletteType = baseThermalImage.getPaletteName(
                        applicationContext.resources.getStringArray(F1eUiR.array.f1e_palette_names)
                    )
                    val isHotSpot = baseThermalImage.hasHotSpot(0)
                    val isColdSpot = baseThermalImage.hasColdSpot(0)
                    val cameraSerial = baseThermalImage.getSerialNumber()
                    val isHighGain = baseThermalImage.isHighGain()
                    val fusionMode = baseThermalImage.getFusionModeName()
                    val contrast = baseThermalImage.getIRScaleAutoAdjust()
                    analyticsService.eventSharePicture(
                        fileSize,
                        isHotSpot,
                        isColdSpot,
                        paletteType,
                        fusionMode,
                        contrast,
                        true,
                        isHighGain,
                        cameraSerial,
                        baseThermalImage.getSpotMeasurements().size
                    )
                }
            }
        }
        GlobalFunctions.shareGalleryFiles(activity, selectedItems.map { galleryItem ->
            galleryItem.filePath
        }.toMutableList())
    }

    override fun startLoginFlow() {
        analyticsService.eventLoginButtonTapped(AnalyticsService.EventSource.GALLERY.source)
        // The redirect-to-live-view flag is cleared before login, and onLambdaLoginSuccessful is
        // passed to authService as its callback.
        settingsService.setRedirectToLiveViewFlag(false)
        authService.lambdaLogin(activity, ::onLambdaLoginSuccessful)
    }

    /**
     * Refreshes the gallery and, if user info is cached, logs the user's email. It then rebuilds
     * the upload view on the UI thread with a null listener, which populateUploadMenu passes
     * through to the view.
     */
    override fun onLambdaLoginSuccessful() {
        refreshGalleryListener.refreshGallery()
        lambdaCacheService.loadUserInfo()?.let {
            analyticsService.eventLoginSuccessful(
                it.email,
                AnalyticsService.EventSource.GALLERY.source
            )
        }

        activity.runOnUiThread { populateUploadMenu(null) }
    }

    /**
     * Nothing is shown when the check under the saved mobile-data setting passes. If that check
     * fails but the check that allows mobile data passes, the view gets true; if both fail, it
     * gets false.
     */
    fun checkInternetConnectionNotification() {
        if (!internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData())) {
            if (!internetConnectionService.hasInternetConnectivity(true)) {
                welreRaGalleryView.showNoInternetNotification(false)
                return
            }
            welreRaGalleryView.showNoInternetNotification(true)
        }
    }

    /**
     * User info must be cached, because the !! on loadUserInfo throws NullPointerException
     * otherwise. setContent replaces the view's content on each call, so the latest userSpace and
     * listener take effect.
     */
    fun showCloudUploadView(listener: CloudUploadViewListener?, userSpace: UserSpace) {
        val userInfo = lambdaCacheService.loadUserInfo()
        val uploadDetailsModel = cloudAccountViewModel.getUploadDetails(userSpace, userInfo!!)

        val cloudUploadView = welreRaGalleryView.viewBinding.cloudUploadView
        cloudUploadView.setContent {
            CloudUploadView(
                uploadDetailsModel = uploadDetailsModel,
                cloudUploadViewListener = listener,
            )
        }
    }

    /**
     * The view is built at once from the cached user space, and built again from the space cached
     * when getUserInfo calls back, posted to the UI thread through UploadMenuRunnable. Only the
     * immediate path calls showUploadMenu, so with no cached space the menu is not opened here.
     */
    override fun populateUploadMenu(cloudUploadViewListener: CloudUploadViewListener?) {
        lambdaApiService.getUserInfo {
            lambdaCacheService.loadUserSpace()?.let { loadedSpace ->
                activity.runOnUiThread(UploadMenuRunnable(this, cloudUploadViewListener, loadedSpace))
            }
        }
        val userSpace = lambdaCacheService.loadUserSpace()
        if (userSpace != null) {
            showCloudUploadView(cloudUploadViewListener, userSpace)
            welreRaGalleryView.showUploadMenu()
        }
    }

    override fun onUploadToFlirIgnite(selectedItems: List<GalleryItem>) {
        // The upload runs on Dispatchers.IO in the activity's lifecycleScope and is cancelled when
        // that lifecycle is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            cloudUploadService.uploadToFlir(selectedItems)
        }
    }

    override fun onRotateButtonClicked() {
        super.onRotateButtonClicked()
    }

    /**
     * Based only on the cached login response, whereas setWelreRaGalleryView asks
     * lambdaApiService.
     */
    override fun isUserLoggedIn(): Boolean = lambdaCacheService.loadLambdaLoginResponse() != null

    override fun onUserLoggedOut() {
        // Any Throwable is caught and printed. A failed adapter cast or an unset lateinit
        // therefore skips the remaining steps, including cloudUploadService.onUserLoggedOut.
        try {
            ((welreRaGalleryView.viewBinding.recyclerView.adapter) as RecyclerViewAdapter).onLogout()
            refreshGalleryListener.refreshGallery()
            cloudUploadService.onUserLoggedOut()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun addRemoveLambdaLogoutListener(add: Boolean) {
        // Adds this provider to the logout listeners when add is true and removes it when add is
        // false.
        lambdaApiService.addRemoveLambdaLogoutListener(this, add)
    }

    override fun getSelectedFilesSize(selectedItems: List<GalleryItem>): String =
        FileUtils.getFileSize(selectedItems.sumOf { it.rawFileSize })

    override fun showNotEnoughSpaceDialog(context: Context, onCancelListener: () -> Unit) {
        cloudUploadService.showNotEnoughSpaceDialog(context, onCancelListener)
    }

    override fun hasEnoughSpaceForUpload(): Boolean =
        cloudUploadService.hasEnoughSpaceForUpload(welreRaGalleryView.selectedItems)

    override fun onGalleryItemPressed(
        tappedItemPosition: Int,
        galleryItems: List<GalleryItem>
    ) {
        // tappedItemPosition must be a valid index into galleryItems, or this throws
        // IndexOutOfBoundsException. Videos always navigate, while other files navigate only when
        // galleryFilesService accepts them as IR images; otherwise a toast is shown. Navigation
        // receives the position, not the item.
        val item = galleryItems[tappedItemPosition]
        if (!item.isVideo && !galleryFilesService.isIRImage(item.filePath)) {
            Toast.makeText(
                activity,
                activity.getString(R.string.toast_load_invalid_ir),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        navigateToImageDetailsListener.navigateToImageDetails(tappedItemPosition)
    }

    override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
        // Connection changes can arrive before setWelreRaGalleryView has run. They are ignored
        // until the view and activity are set.
        if (!::activity.isInitialized || !::welreRaGalleryView.isInitialized) {
            return
        }
        // This is checked apart from the guard above, so a missing refresh listener skips only the
        // refresh.
        if (::refreshGalleryListener.isInitialized) {
            refreshGalleryListener.refreshGallery()
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            (cloudUploadService as InternetConnectionListener).onConnectionChanged(hasWifi, hasMobileData)
            withContext(Dispatchers.Main) {
                checkInternetConnectionNotification()
            }
        }
    }

    override fun removeFilesFromDB() {
        // File.exists reads storage for each stored path, so the scan runs on Dispatchers.IO.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Entries of files that are gone from the folder are dropped.
            localDBProvider.removeFileFromQue(localDBProvider.getAllFiles().map { it.path }.filterNot { File(it).exists() })
        }
    }
}

/*
 * Backs the onboarding pages that show the terms and ask for storage or media, location and
 * microphone permissions, and it reports their outcomes to analytics. Pages are addressed by index
 * into permissionList, which the three index constants must match. onAllowPermissionPressed stores
 * the page's listener, then advances the page, runs the location-services check, or launches the
 * system request. Results are handled in onLocationPermissionGranted and
 * onStoragePermissionGranted, and dismissal of the location-settings dialog advances the location
 * page.
 */
package com.zentetor.onelib.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.helper.TermsAndConditionsHelper
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.provider.LocationProvider
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.PermissionService

/**
 * Each index must match the position of its permission in permissionList: 0 storage or media, 1
 * fine location, 2 audio.
 */
const val LOCATION_PERMISSION_INDEX = 1
const val MIC_PERMISSION_INDEX = 2
const val STORAGE_PERMISSION_INDEX = 0

@SuppressLint("InlinedApi")
class OnboardingViewModel (val app: Application) : WelreRaBaseViewModel(app), LocationProvider.GlobalLocationListener {

    private val analyticsService = getService(MixPanelAnalyticsService::class.java)

    /**
     * The location variant passes false by position, while the storage variant names
     * storageGranted.
     */
    fun analyticsEventLocationPermissionDenied(){
        analyticsService.permissionsUpdated(false)
    }
    fun analyticsEventStoragePermissionDenied(){
        analyticsService.permissionsUpdated(storageGranted = false)
    }

    /**
     * The first entry depends on the running SDK: READ_MEDIA_IMAGES from TIRAMISU onward and
     * READ_EXTERNAL_STORAGE before, which is why InlinedApi is suppressed on the class.
     */
    private val permissionList: MutableList<String> = mutableListOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.RECORD_AUDIO
    )

    val dateFormatted: String
        get() = TermsAndConditionsHelper.getDateFormatted()

    fun eventTermsAndConditionsViewed(){
        analyticsService.eventTermsViewed()
    }

    fun getTermsAndConditionsHtmlPath(context: Context) = TermsAndConditionsHelper.getTermsAndConditionsHtmlPath(context)

    /**
     * An index outside 0 to 2 throws an IndexOutOfBoundsException.
     */
    fun isPermissionGranted(permissionIndex:Int) = ContextCompat.checkSelfPermission(app, permissionList[permissionIndex]) == PackageManager.PERMISSION_GRANTED

    fun onAllowPermissionPressed(permissionRequestIndex: Int, appCompatActivity: AppCompatActivity, activityResultLauncher: ActivityResultLauncher<String>, grantPermissionListener: GrantPermissionListener) {
        // The listener is stored first, so onGlobalLocationDialogDismissed can advance the page
        // after the location check.
        this.grantPermissionListener = grantPermissionListener
        val locationService = (app as DI).getService(LocationService::class.java)
        if (isPermissionGranted(permissionRequestIndex)) {
            // A granted location permission does not advance the page here; it waits for the
            // location dialog to be dismissed. Any other granted permission advances at once.
            if (permissionRequestIndex == LOCATION_PERMISSION_INDEX) {
                (app as DI).getService(SettingsService::class.java).saveShouldStoreLocation(true)
                locationService.checkLocationActive(appCompatActivity, this)
            } else {
                grantPermissionListener.goToNextPermissionPage(permissionRequestIndex)
            }
        } else {
            activityResultLauncher.launch(permissionList[permissionRequestIndex])
        }
    }

    /**
     * Must be set by onAllowPermissionPressed before onGlobalLocationDialogDismissed runs, or
     * reading it throws.
     */
    private lateinit var grantPermissionListener: GrantPermissionListener

    override fun onGlobalLocationDialogDismissed() {
        grantPermissionListener.goToNextPermissionPage(LOCATION_PERMISSION_INDEX)
    }

    fun onLocationPermissionGranted(isGranted: Boolean, appCompatActivity: AppCompatActivity){
        val locationService = (app as DI).getService(LocationService::class.java)
        val permissionService = (app as DI).getService(PermissionService::class.java)
        val settings = (app as DI).getService(SettingsService::class.java)
        if (isGranted) {
            analyticsService.permissionsUpdated(true)
            settings.saveShouldStoreLocation(true)
            locationService.checkLocationActive(appCompatActivity, this)
        } else {
            // A denied result is checked again against PermissionService. If location permission
            // is reported anyway, it is recorded as granted, but the location-services check is
            // skipped.
            if (permissionService.hasLocationPermission()) {
                analyticsService.permissionsUpdated(true)
                settings.saveShouldStoreLocation(true)
            } else{
                analyticsEventLocationPermissionDenied()
            }
        }
    }

    fun onStoragePermissionGranted(){
        analyticsService.permissionsUpdated(storageGranted = true)
        val settingsService = (app as DI).getService(SettingsService::class.java)
        // Sample images are copied only once. The flag is saved before the images are written, so
        // a write that fails is not tried again.
        if (!settingsService.loadSamplesCopied()) {
            settingsService.saveSamplesCopied()
            FileUtils.writeSampleImages(app)
        }
    }
}

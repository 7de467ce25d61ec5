/*
 * Hosts the live camera screen and the fragments stacked over it, and serves as the callback
 * target for both the main fragment and the guidance view model. onCreate takes every service from
 * the application's DI container, marks this activity as the current one, and opens either
 * guidance or the live view depending on the launch intent. Coroutines in the lifecycle scope run
 * the state collections and turn photo-save errors into dialogs. Camera fields cached by
 * updateCameraStatus back the cameraStatus property that fragments read. onStart resumes uploads
 * for a signed-in user, and onStop pauses them and clears the current activity.
 */
package com.zentetor.welrera.ui.live

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.provider.Settings
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.live.collectCoroutine
import app.live.uploadCoroutine
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.welrera.R
import com.zentetor.welrera.databinding.ActivityMainBinding
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment
import com.zentetor.onelib.compose.ui.domain.state.CameraState
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AppReviewService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LiveViewService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.CameraStatus
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.TemperatureRangeFragment
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.service.BleAndWifiStateService
import com.zentetor.supportlib.service.PERMISSION_REQUEST_STORAGE
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.uilib.component.fui.dialogs.FlirUiProgressDialog
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.switchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity that contains the [WelreRaMainFragment] that shows the live preview.
 */
class LiveActivity : AppCompatActivity(), WelreRaMainFragment.LiveViewListener, LiveActivityListener {

    /**
     * Assigned in onCreate before any other use. It is internal so code elsewhere in the module
     * can reach the views.
     */
    internal lateinit var viewBinding: ActivityMainBinding

    /**
     * Non-null only while the PDF report progress dialog is on screen, so repeated loading states
     * reuse one dialog instead of stacking new ones.
     */
    private var progressDialog: FlirUiProgressDialog? = null

    /**
     * The current battery percentage
     */
    private var batteryPercentage = -1

    /**
     * Created once in onCreate and reused by startLiveView and navigateToLiveViewFragment, so the
     * same instance is swapped back in each time; the back stack listener and the survey callbacks
     * also call it directly.
     */
    private lateinit var liveFragment: WelreRaMainFragment
    /**
     * This and the services below are assigned in onCreate; reading any of them before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var localDBProvider: LocalDBProvider
    private lateinit var batteryService: BatteryService
    private lateinit var permissionService: PermissionService
    private lateinit var settingsService: SettingsService
    private lateinit var liveViewService: LiveViewService
    private lateinit var analyticsService: AnalyticsService
    private lateinit var firebaseService: FirebaseService
    private lateinit var appReviewService: AppReviewService
    private lateinit var authService: AuthService
    private lateinit var internetConnectionService: InternetConnectionService
    internal lateinit var cloudUploadService: CloudUploadService
    internal lateinit var lambdaApiService: LambdaApiService
    private lateinit var bleAndWifiStateService: BleAndWifiStateService
    private lateinit var activityContextService: ActivityContextService

    /**
     * Last value from updateCameraStatus and false until the first state arrives. It gates the
     * serial lookup in cameraStatus and the range restore when the back stack empties.
     */
    private var cameraConnected: Boolean = false

    /**
     * Stays null until updateCameraStatus receives a CameraState, so a CameraStatus built before
     * then carries no charging state.
     */
    private var chargingState: FlirCamera.BatteryState? = null

    /**
     * Scoped to this activity by viewModels(), so both view models survive configuration changes.
     */
    internal val liveViewViewModel: LiveViewViewModel by viewModels()
    private val guidanceViewModel: GuidanceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Must be set before startGuidance below runs, because the guidance view model calls back
        // into this listener.
        guidanceViewModel.liveActivityListener = this
        // A launch without the extra defaults to false, which leads to the plain live view.
        val startInspectionGuidance = intent.getBooleanExtra("START_INSPECTION_GUIDANCE", false)
        guidanceViewModel.startInspectionGuidesFromOnboarding = startInspectionGuidance

        // Builds a VM policy with no detections enabled, replacing any VM-level StrictMode checks
        // set earlier in the process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        localDBProvider = LocalDBProvider.getInstance(applicationContext)

        // The application class must implement DI; otherwise this cast throws ClassCastException.
        val di = application as DI
        batteryService = di.getService(BatteryService::class.java)
        permissionService = di.getService(PermissionService::class.java)
        settingsService = di.getService(SettingsService::class.java)
        analyticsService = di.getService(AnalyticsService::class.java)
        firebaseService = di.getService(FirebaseService::class.java)
        appReviewService = di.getService(AppReviewService::class.java)
        authService = di.getService(AuthService::class.java)
        internetConnectionService = di.getService(InternetConnectionService::class.java)
        cloudUploadService = di.getService(CloudUploadService::class.java)
        lambdaApiService = di.getService(LambdaApiService::class.java)
        bleAndWifiStateService = di.getService(BleAndWifiStateService::class.java)
        activityContextService = di.getService(ActivityContextService::class.java)
        liveViewService = di.getService(LiveViewService::class.java)

        // Registered here and again in onResume, and cleared in onStop, so the service points at
        // this activity while it is started.
        activityContextService.setCurrentActivity(this)

        // Has to exist before either branch below, since startLiveView shows it and the guidance
        // callbacks forward to it.
        liveFragment = WelreRaMainFragment()

        if (startInspectionGuidance) {
            startGuidance()
        } else {
            startLiveView()
        }
        // The dashboard and the gallery lie over the live view, which is not resumed when they
        // close: its range strip then takes the range saved in Settings.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0 && cameraConnected && liveFragment.isSafe()) liveFragment.restoreTempRange()
        }

        // Both steps run only in the callback, after the remote configs are active: uploads are
        // resumed first, then the review flow is checked.
        firebaseService.fetchAndActivateConfigs {
            checkCloudUpload()
            showReviewFlowIfWanted()
        }

        internetConnectionService.registerInternetConnectionListener()

        // A collect never returns, so the camera state, survey state and uiState collections each
        // run in their own child coroutine. Only then can the savePhotoErrors collection below
        // start too. All stop when the lifecycle scope is cancelled.
        lifecycleScope.launch {
            launch { collectCoroutine(0) }
            launch { collectCoroutine(1) }
            launch { collectCoroutine(2) }
            liveViewViewModel.savePhotoErrors.collect { result ->
                handleSavePhoto(result)
            }
        }

        // The composition is disposed only when the view tree's lifecycle is destroyed, not when
        // the view is detached.
        viewBinding.surveyNotification.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        viewBinding.surveyNotification.setContent {
            SurveyNotificationUiScreen(
                onStartSurvey = { onStartSurveyClicked() },
                onNotNow = { onNotNowClicked() },
            )
        }
    }

    /**
     * pauseUpload(false) resumes the upload queue. It runs on the IO dispatcher so the service
     * call stays off the main thread.
     */
    internal fun checkCloudUpload() {
        lifecycleScope.launch(Dispatchers.IO) {
            cloudUploadService.pauseUpload(false)
        }
    }

    internal fun handlePdfReportIsLoadingUiState(state: LiveViewUiState) {
        // A true loading flag keeps the stored dialog, or shows a new one and stores it when none
        // is stored. A false flag dismisses whatever dialog is stored and clears the reference.
        progressDialog = if (state.guidanceUiState.isLoadingPdfReport) {
            // For example, two loading states in a row show one dialog; a following non-loading
            // state dismisses it, and the next loading state creates a new one.
            progressDialog ?: FlirUiProgressDialog(this, getString(R.string.fui_generating_pdf_report)).apply { show() }
        } else {
            progressDialog?.dismiss()
            null
        }
    }

    /**
     * Shows one dialog for each emission of savePhotoErrors. The number in the message is the enum
     * constant's ordinal, which tells failure kinds apart.
     */
    private fun handleSavePhoto(result: WelreRaCameraProvider.CapturePhotoResult) {
        AlertDialog.Builder(this)
            .setTitle(R.string.f1_error_occurred)
            .setMessage(
                "We could not save the photo. Please check your permissions and try again (" +
                    result.ordinal + ")."
            )
            .setNegativeButton(R.string.fui_ok) { _, _ -> }
            .show()
    }

    /**
     * Unlike starting the survey, this also saves the postponed flag. updateRedDot runs after both
     * saves.
     */
    private fun onNotNowClicked() {
        viewBinding.surveyNotification.remove()
        settingsService.saveSurveyPopupShown(true)
        settingsService.saveSurveyPostponed(true)
        liveFragment.updateRedDot()
    }

    /**
     * Marks the popup as shown but not postponed, then opens the survey page on the back stack, so
     * back returns to the previous screen.
     */
    private fun onStartSurveyClicked() {
        viewBinding.surveyNotification.remove()
        settingsService.saveSurveyPopupShown(true)
        supportFragmentManager.switchFragment(
            fragmentContainerId,
            WebPageFragment.newInstance(
                getString(R.string.f1_survey_url),
                getString(R.string.f1_share_your_thoughts),
                survey = true,
            ),
            addToBackStack = true,
        )
    }

    /**
     * Runs once the remote configs are fetched and activated. The review flow is asked for only
     * when the remote config says so, and the analytics event is sent only then.
     */
    private fun showReviewFlowIfWanted() {
        Log.d("LiveActivity", "Should display rateMe flow: " + firebaseService.shouldDisplayReviewFlow())
        if (firebaseService.shouldDisplayReviewFlow()) {
            analyticsService.eventRateApp()
            appReviewService.displayReviewFlow(this)
        }
    }

    /**
     * Caches the state first so cameraStatus reflects it, then updates only the fragment currently
     * visible in the container. For example, a disconnect while TemperatureRangeFragment is
     * visible pops it and refreshes the SettingsFragment found by tag, now with a null feature
     * set.
     */
    internal fun updateCameraStatus(state: CameraState) {
        cameraConnected = state.cameraConnected
        batteryPercentage = state.batteryPercentage
        chargingState = state.chargingState
        val fragment = supportFragmentManager.findFragmentById(fragmentContainerId)
        if (fragment != null && fragment.isVisible) {
            // A feature set is looked up only for a connected camera; the dashboard receives null
            // otherwise.
            val featureSet = if (cameraConnected) {
                FeatureSet.getFeatureSet(liveViewViewModel.flirCamera.getWelreRaCameraType())
            } else {
                null
            }
            when (fragment) {
                is DashboardFragment -> fragment.updateCameraStatus(batteryPercentage, cameraConnected, featureSet)
                is ConnectCameraTutorialFragment -> if (cameraConnected) {
                    // The tutorial closes once a camera connects. This goes through onBackPressed,
                    // so during guidance it navigates guidance back instead of popping.
                    onBackPressed()
                }

                is TemperatureRangeFragment -> if (!cameraConnected) {
                    onBackPressed()
                    (supportFragmentManager.findFragmentByTag(SettingsFragment::class.qualifiedName) as SettingsFragment?)
                        ?.updateSettingsOptions(cameraStatus)
                }

                is SettingsFragment -> fragment.updateSettingsOptions(cameraStatus)
                is HowToUseFragment -> fragment.setActiveCamera()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each fragment registered with the support fragment manager gets the same request and
        // result codes, and each one decides whether the code is its own.
        super.onActivityResult(requestCode, resultCode, data)

        // Let all fragments know of this
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The back button will be consumed when we navigate back in guidance
        // Otherwise we navigate as normal
        if (!guidanceViewModel.isInGuidance || guidanceViewModel.isInGuidanceDashboard) {
            super.onBackPressed()
        } else {
            guidanceViewModel.navigateBack()
        }
    }

    /**
     * Listening stops and the view model cleans up before super.onDestroy runs.
     */
    override fun onDestroy() {
        bleAndWifiStateService.stopListening()
        liveViewViewModel.stopServicesAndCleanUp()

        super.onDestroy()
    }

    /**
     * The dashboard is added on top without replacing, so the live fragment stays underneath.
     * Because it is back-stacked, popping it fires the listener registered in onCreate.
     */
    override fun onDrawerClicked() {
        val fragment = DashboardFragment()
        val tag = DashboardFragment::class.java.name
        supportFragmentManager.switchFragment(
            fragmentContainerId,
            fragment,
            replaceFragment = false,
            addToBackStack = true,
            fragmentTag = tag,
            enterAnim = R.anim.flir_one_animation_slide_in_bottom,
            exitAnim = R.anim.flir_one_animation_slide_out_bottom,
            popEnterAnim = R.anim.flir_one_animation_slide_out_bottom,
            popExitAnim = R.anim.flir_one_animation_slide_out_bottom,
        )
    }

    // Save images from sample folder to images directory

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only for the storage request code.
        if (requestCode == PERMISSION_REQUEST_STORAGE.requestCode && grantResults.isNotEmpty()) {
            when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> if (!settingsService.loadSamplesCopied()) {
                    // The flag is saved before writing, so the sample images are copied at most
                    // once, even if permission is granted again later.
                    settingsService.saveSamplesCopied()
                    // Write the sample images
                    FileUtils.writeSampleImages(this)
                }

                else -> {
                    // There is nothing we can do about this, the user needs to manually grant the permission
                    // from the settings
                    AlertDialog.Builder(this)
                        .setTitle(R.string.f1_save_images)
                        .setMessage(R.string.f1_storage_access)
                        .setNegativeButton(R.string.f1_cancel) { _, _ -> }
                        .setPositiveButton(R.string.f1_menu_settings) { _, _ -> openSettings(this) }
                        .show()
                }
            }
        }
        // The permission service is notified of every result, including the storage request
        // handled above.
        permissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        activityContextService.setCurrentActivity(this)
    }

    override fun onStart() {
        super.onStart()
        // The flag is set on every start.
        settingsService.setRedirectToLiveViewFlag(true)
        val user = lambdaApiService.isUserLoggedIn()

        if (user) {
            // Leftover images are uploaded only when auth is already initialized; the
            // connection-following upload below is launched for any signed-in user.
            if (authService.isInitialized()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // triggers upload of any leftover images
                    uploadCoroutine(0)
                }
            }
            // The signed-in user's upload queue follows connection changes: it resumes when the network comes back.
            lifecycleScope.launch { uploadCoroutine(1) }
        }
        liveViewViewModel.onActivityStart()
    }

    override fun onStop() {
        super.onStop()
        // Pausing here pairs with the resume in checkCloudUpload and the upload coroutines started
        // in onStart.
        cloudUploadService.pauseUpload(true)
        activityContextService.clearCurrentActivity()
        liveViewViewModel.onActivityStop()
    }

    override fun removeGuidanceMode() {
        liveFragment.removeGuidanceMode()
        liveViewService.stopDiscovery()
    }

    override fun setGuidanceMode(pageCounter: String) {
        liveFragment.setGuidanceMode(pageCounter)
    }

    /**
     * Recomputed on each read from the cached fields. The serial is loaded only while connected,
     * and a feature set is built only when that serial is non-null; for example, connected with no
     * saved serial gives CameraStatus(true, chargingState, null).
     */
    override val cameraStatus: CameraStatus get() {
        val welreRaCameraSerialNumber = if (cameraConnected) {
            settingsService.loadWelreRaCameraSerialNumber()
        } else {
            null
        }
        val feature =
            welreRaCameraSerialNumber.takeIf { it != null }?.let {
                FeatureSet.getFeatureSet(liveViewViewModel.flirCamera.getWelreRaCameraType())
            }
        return CameraStatus(cameraConnected, chargingState, feature)
    }

    /**
     * Container used by every fragment switch in this activity and exposed to listeners that
     * switch fragments themselves.
     */
    override val fragmentContainerId: Int
        get() = R.id.fragment_container

    override fun navigateToLiveViewFragment() {
        // Shows the same liveFragment instance created in onCreate rather than a new one.
        supportFragmentManager.switchFragment(fragmentContainerId, liveFragment, true, true)
    }

    /**
     * Added over the current fragment and back-stacked, so back returns to the previous screen.
     */
    override fun showNoInternetConnectionUI() {
        supportFragmentManager.switchFragment(
            fragmentContainerId,
            NoInternetConnectionFragment(),
            replaceFragment = false,
            addToBackStack = true,
        )
    }

    override fun startGuidance() {
        guidanceViewModel.startGuidance()
    }

    /**
     * Replaces without adding to the back stack, which makes the live view the base screen; the
     * other fragments stack above it.
     */
    override fun startLiveView() {
        supportFragmentManager.switchFragment(
            fragmentContainerId,
            liveFragment,
            replaceFragment = true,
        )
    }
}

/**
 * Opens this app's page in the system settings, where the user can grant a denied permission.
 */
private fun openSettings(activity: Activity) {
    // The "package" URI built from this app's package name selects this app's details page.
    activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    )
}

/*
 * Builds the dashboard in Compose: a close button, a camera card, a cloud account card, a menu
 * grid and a guidance card. Card contents come from activity-scoped view models.
 * updateCameraStatus turns battery, connection and feature set into ConnectedCameraDetails for
 * WelreRaDashboardViewModel, and the user info and logout callbacks feed CloudAccountViewModel.
 * Each card reads its state with collectAsState, so events sent to the view models redraw it.
 * Services come from the application's DI in onAttach, which must run before onViewCreated and the
 * render methods use them, and the service listeners registered in onAttach and onViewCreated are
 * removed in onDetach.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.onelib.compose.ui.dashboard.CompanyAppsCardPreview
import com.zentetor.onelib.compose.ui.dashboard.DashboardScreenPreview
import com.zentetor.onelib.compose.ui.dashboard.DashboardGrid
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraConnectedCard
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraDisconnectedCard
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraDisconnectedCardPreview
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCard
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudDisconnectedCard
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudDisconnectedCardPreview
import com.zentetor.onelib.compose.ui.domain.event.DashboardCameraUiEvent
import com.zentetor.onelib.compose.ui.domain.event.DashboardCloudConnectUiEvent
import com.zentetor.onelib.compose.ui.liveview.guidance.GuidanceCard
import com.zentetor.onelib.provider.FirmwareUpdateListener
import com.zentetor.onelib.service.FirmwareService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.UserInfoListener
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.onelib.viewmodel.CloudAccountViewModel
import com.zentetor.onelib.viewmodel.WelreRaDashboardViewModel
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.supportlib.service.CameraConnectionListener
import com.zentetor.supportlib.service.FirmwareUpgradeService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.theme.flirColors
import app.ui.callbacks.DashboardActionHandler
import app.ui.callbacks.DashboardResultListener
import app.ui.callbacks.DashboardStatusCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Result key for the survey screen; its listener is registered only while the survey is postponed.
 */
const val SURVEY_FINISHED_DASHBOARD_REQUEST_KEY = "SURVEY_FINISHED_DASHBOARD_REQUEST_KEY"

const val BATTERY_PERCENTAGE_0 = 0
const val BATTERY_PERCENTAGE_20 = 20
const val BATTERY_PERCENTAGE_50 = 50
const val BATTERY_PERCENTAGE_80 = 80
const val BATTERY_PERCENTAGE_100 = 100

/**
 * Turns user info, logout, firmware update and camera connection callbacks into view model events.
 */
class DashboardFragment : Fragment(), UserInfoListener, LambdaLogoutListener, FirmwareUpdateListener,
    CameraConnectionListener {


    /**
     * Activity-scoped, so the state is shared with other fragments of the same activity and
     * outlives a recreation of this fragment.
     */
    val cloudAccountViewModel: CloudAccountViewModel by activityViewModels()


    private lateinit var lambdaApiService: LambdaApiService
    lateinit var lambdaCacheService: LambdaCacheService
    lateinit var welreRaCameraService: WelreRaCameraService
    private lateinit var settingsService: SettingsService
    lateinit var liveActivityListener: LiveActivityListener
    private lateinit var firmwareService: FirmwareService
    /**
     * Read by the grid and loaded from settings in onAttach.
     */
    val surveyPostponed = mutableStateOf(false)

    private lateinit var firmwareUpgradeService: FirmwareUpgradeService

    val welreRaDashboardViewModel: WelreRaDashboardViewModel by activityViewModels()
    val guidanceViewModel: GuidanceViewModel by activityViewModels()

    lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService

    @Composable
    fun DashboardContent() {

        // Cards stack top to bottom in a scrolling column, and each render method reads its own
        // state.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.flirColors.grayBase98)
                .verticalScroll(rememberScrollState())
                .padding(start = 8.dp, end = 8.dp, top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            renderCloseButton()

            renderCameraCard()

            renderCloudAccountCard()

            renderGridMenu()

            // Each DashboardActionHandler gets this fragment and an index, and the indexes 0 to 10
            // used in this file are all distinct.
            GuidanceCard(DashboardActionHandler(this@DashboardFragment, 7))

        }

    }


    /**
     * Maps a feature set to a model label, and null or any other value gives an empty string.
     * Unlike updateCameraStatus, edge models get fixed labels here and not the SSID.
     */
    fun getCameraTypeString(featureSet: FeatureSet?): String {
        return when (featureSet) {
            FeatureSet.consumer -> getString(R.string.f1_flir_one_consumer)
            FeatureSet.pro -> getString(R.string.f1_flir_one_pro)
            FeatureSet.proLite -> getString(R.string.f1_flir_one_pro_lt)
            FeatureSet.edge -> getString(R.string.f1_edge)
            FeatureSet.edgePro -> getString(R.string.f1_edge_pro)
            else -> ""
        }
    }

    fun onStartUpdateFirmware() {
        // Pushes the firmware update screen onto the back stack in the host's container, giving
        // its factory the "dashboard" string.
        parentFragmentManager.switchFragment(
            containerId = liveActivityListener.fragmentContainerId,
            fragment = UpdateFirmwareFragment.newInstance("dashboard"),
            addToBackStack = true
        )
    }

    fun showLowBatteryDialog() {
        // Custom view in an AlertDialog, closed by the Got it button.
        val dialog = AlertDialog.Builder(requireContext()).create()
        val view = View.inflate(context, com.zentetor.onelib.R.layout.view_charge_camera_notification, null)

        // Wireless cameras get their own charging hint
        if (welreRaCameraService.flirCamera.isWelreRaWirelessCamera()) {
            // Safe calls skip the change if the layout has no such view.
            view.findViewById<TextView>(com.zentetor.onelib.R.id.tvSubtitle)?.text =
                getString(R.string.f1_charge_your_flir_one_edge_description)
        }
        view.findViewById<Button>(com.zentetor.onelib.R.id.bGotIt)?.setOnClickListener { dialog.dismiss() }

        dialog.setView(view)
        dialog.show()
    }

    fun switchToFragment(fragment: Fragment) {
        // Uses the same slide animations for push and for pop.
        parentFragmentManager.switchFragment(
            containerId = liveActivityListener.fragmentContainerId,
            fragment = fragment,
            addToBackStack = true,
            enterAnim = R.anim.flir_ui_animation_slide_in_left,
            exitAnim = R.anim.flir_ui_animation_slide_out_right,
            popEnterAnim = R.anim.flir_ui_animation_slide_in_left,
            popExitAnim = R.anim.flir_ui_animation_slide_out_right
        )
    }

    @Preview
    @Composable
    fun DisconnectedCameraSignedOutPreview() {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.flirColors.grayBase98)
                .verticalScroll(rememberScrollState())
                .padding(start = 8.dp, end = 8.dp, top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            renderCloseButton()

            CameraDisconnectedCardPreview()

            CloudDisconnectedCardPreview()

            DashboardScreenPreview()

            CompanyAppsCardPreview()

        }

    }

    // Consume state from welreRaDashboardViewModel
    @Composable
    fun renderCameraCard() {

        // collectAsState subscribes this composable to the view model's state, so each new value
        // redraws the card.
        val cameraState = welreRaDashboardViewModel.cameraConnectedUiState.collectAsState().value

        if (cameraState.cameraIsConnected) {


            // The connected card gets two handlers and the disconnected card one.
            CameraConnectedCard(
                cameraState,
                DashboardActionHandler(this, 4),
                DashboardActionHandler(this, 5)
            )

        } else {
            CameraDisconnectedCard(
                DashboardActionHandler(this, 6)
            )
        }

    }

    @Composable
    fun renderCloseButton() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(R.drawable.flir_one_ic_black_cross),
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = DashboardActionHandler(this@DashboardFragment, 10))
                    .padding(bottom = 24.dp)
            )
        }
    }

    @Composable
    fun renderCloudAccountCard() {

        // Chooses the card by isSignedIn, which onUserRetrieved and onUserLoggedOut set.
        val cloudState = cloudAccountViewModel.cloudConnectUiState.collectAsState().value

        if (cloudState.isSignedIn) {
            CloudConnectedCard(
                cloudState,
                DashboardActionHandler(this, 8)
            )
        } else {
            CloudDisconnectedCard(
                DashboardActionHandler(this, 9)
            )
        }

    }

    @Composable
    fun renderGridMenu() {
        // Reading surveyPostponed.value here makes the grid redraw when the flag changes.
        DashboardGrid(
            DashboardActionHandler(this, 0),
            DashboardActionHandler(this, 1),
            DashboardActionHandler(this, 2),
            DashboardActionHandler(this, 3),
            surveyPostponed.value
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireActivity().application as DI).apply {
            // Each service comes from the application, which must implement DI, and is stored
            // before anything below uses it.
            getService(LambdaCacheService::class.java).also { lambdaCacheService = it }
            getService(LambdaApiService::class.java).also { lambdaApiService = it }
            getService(FirmwareUpgradeService::class.java).also { firmwareUpgradeService = it }
            getService(WelreRaCameraService::class.java).also { welreRaCameraService = it }
            getService(SettingsService::class.java).also { settingsService = it }
            getService(FirmwareService::class.java).also { firmwareService = it }
            getService(MixPanelAnalyticsService::class.java).also { mixPanelAnalyticsService = it }

        }



        // The host activity must implement LiveActivityListener, and its container id is used for
        // every screen switch.
        liveActivityListener = (context as LiveActivityListener)
        lambdaApiService.addRemoveLambdaLogoutListener(this, true)

        // Results from screens opened here go to DashboardResultListener, with one index per key.
        parentFragmentManager.setFragmentResultListener(
            "update_user_info_request_key",
            this,
            DashboardResultListener(this, 1)

        )
        parentFragmentManager.setFragmentResultListener(
            "FIRMWARE_UPDATED_REQUEST_KEY",
            this,
            DashboardResultListener(this, 2)

        )
        parentFragmentManager.setFragmentResultListener(
            SSID_KEY_GLOBAL,
            this,
            DashboardResultListener(this, 3)

        )



        // Paired with the removal in onDetach, so disconnects reach the fragment while it is
        // attached, even without a view.
        welreRaCameraService.addCameraConnectionListener(this)

        // The flag both feeds the grid and decides whether to listen for the survey result.
        surveyPostponed.value = settingsService.loadSurveyPostponed()
        if (settingsService.loadSurveyPostponed()) {
                   parentFragmentManager.setFragmentResultListener(
            SURVEY_FINISHED_DASHBOARD_REQUEST_KEY,
            this,
            DashboardResultListener(this, 0)

        )
        }

    }


    override fun onDetach() {
        super.onDetach()
        // Removes the service listeners added in onAttach and onViewCreated.
        lambdaApiService.addRemoveLambdaUserInfoListener(this, false)
        lambdaApiService.addRemoveLambdaLogoutListener(this, false)
        welreRaCameraService.removeCameraConnectionListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                DashboardContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lambdaApiService.addRemoveLambdaUserInfoListener(this, true)
        lambdaApiService.addRemoveLambdaLogoutListener(this, true)

        // A saved login plus cached user space and user info shows the user at once and then calls
        // getUserInfo; if any of the three is missing, the card shows the signed-out state.
        if (lambdaCacheService.loadLambdaLoginResponse() != null) {
            lambdaCacheService.loadUserSpace()?.let { savedUserSpace ->
                lambdaCacheService.loadUserInfo()?.let { savedUserInfo ->
                    onUserRetrieved(savedUserSpace, savedUserInfo)
                    // The refresh callback pairs the new user space with user info reloaded from
                    // the cache, which must be present by then.
                    lambdaApiService.getUserInfo(lifecycleScope) { userSpace -> onUserRetrieved(userSpace, lambdaCacheService.loadUserInfo()!!) }
                } ?: run {
                    onUserLoggedOut()
                }


            } ?: run {
                onUserLoggedOut()
            }
        } else {
            onUserLoggedOut()
        }


    }

    fun getCameraDisplayName(ssid: String): String {

        // "WELRERA_" is 8 characters, so only a prefix plus exactly 6 more maps to the generic
        // edge name. For example, "WELRERA_ABC123" (14 characters) shows as the edge label, while
        // "WELRERA_AB" is returned unchanged.
        return if (ssid.startsWith("WELRERA_") && ssid.length == 14)
            getString(R.string.f1_edge)
        else ssid
    }

    /***
     * Method used to update the camera states
     */
    fun updateCameraStatus(
        batteryPercentage: Int,
        cameraConnected: Boolean,
        featureSet: FeatureSet?,
    ) {

        // A disconnected report takes the same path as the connection callback and skips the rest.
        if (!cameraConnected) {
            onCameraDisconnected()
            return
        }

        val flirCamera = welreRaCameraService.flirCamera

        val connectedCameraDrawable =
            if (flirCamera.isWelreRaWirelessCamera()) R.drawable.flir_one_edge_camera_horizontal else R.drawable.flir_one_small_connected

        val cameraBatteryLevelInStr = getString(R.string.f1_battery_percentage,
            batteryPercentage
        )

        // Charging wins. Otherwise the first bound above the level picks the icon: 65 is not under
        // 50 but is under 80, so it gets the 50 icon, and 100 gets the full icon.
        val cameraBatteryLevelDrawable = when {
            flirCamera.isCharging -> R.drawable.flir_one_battery_charging
            batteryPercentage < 20 -> R.drawable.flir_one_battery_under_20
            batteryPercentage < 50 -> R.drawable.flir_one_battery_above_20
            batteryPercentage < 80 -> R.drawable.flir_one_battery_50
            batteryPercentage < 100 -> R.drawable.flir_one_battery_80
            else -> R.drawable.flir_one_battery_full
        }

        // check for active feature set
        val cameraNameText = when (featureSet) {
            FeatureSet.consumer -> getString(R.string.f1_flir_one_consumer)
            FeatureSet.pro -> getString(R.string.f1_flir_one_pro)
            FeatureSet.proLite -> getString(R.string.f1_flir_one_pro_lt)
            // Edge models are named from the last used SSID, so a default SSID shows the edge
            // label and a renamed one shows its own name.
            FeatureSet.edge, FeatureSet.edgePro -> getCameraDisplayName(settingsService.loadLastUsedSSID())
            else -> ""
        }

        // A negative percentage goes into the isLoading field of ConnectedCameraDetails.
        val isLowBattery = batteryPercentage < 0

        val connectedCameraDetails = ConnectedCameraDetails(
            connectedCameraDrawable,
            cameraBatteryLevelInStr,
            cameraBatteryLevelDrawable,
            cameraNameText,
            isLowBattery
        )

        // The view model's new state redraws the camera card through renderCameraCard.
        welreRaDashboardViewModel.onUiEvent(DashboardCameraUiEvent.CameraInformationUpdated(connectedCameraDetails))

        // Firmware reads run off the main thread, and the check is skipped when there is no
        // version. This fragment goes in as the FirmwareUpdateListener, whose onUpdateAvailable
        // posts the upgrade event.
        lifecycleScope.launch(Dispatchers.IO) {
            val firmwareVersion = flirCamera.getFirmwareVersion() ?: return@launch
            firmwareService.checkCameraFirmwareForUpdates(firmwareVersion, this@DashboardFragment, lifecycleScope, flirCamera.getSerialNumber().orEmpty())
        }

    }

    override fun onCameraConnected() {
        super.onCameraConnected()
    }

    override fun onCameraDisconnected() {
        // Switches the camera card to its disconnected form.
        welreRaDashboardViewModel.onUiEvent(DashboardCameraUiEvent.CameraIsDisconnected)
    }

    override fun onUserRetrieved(userSpace: UserSpace, userInfo: UserInfo) {
        // The card's sign-in state; the event's update then hands the card the new state.
        cloudAccountViewModel.cloudConnectUiState.value.isSignedIn = true
        cloudAccountViewModel.onUiEvent(
            DashboardCloudConnectUiEvent.CloudAccountUpdateUserDetails(
                userSpace,
                userInfo
            )
        )
    }

    override fun onUserLoggedOut() {
        // Mirror of onUserRetrieved: sets the flag first, then sends the sign-out event.
        cloudAccountViewModel.cloudConnectUiState.value.isSignedIn = false
        cloudAccountViewModel.onUiEvent(DashboardCloudConnectUiEvent.CloudAccountUserSignedOut)
    }

    override fun onUpdateAvailable() {
        welreRaDashboardViewModel.onUiEvent(DashboardCameraUiEvent.FirmwareUpgradeAvailable)
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume in lifecycleScope, which is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { DashboardStatusCoroutine(this@DashboardFragment)() }

    }
}

/*
 * Shows a Compose screen about the connected camera: its picture, connection and battery status,
 * model, serial number, firmware version, a licenses link, a disconnect button and the device
 * Wi-Fi name. Values arrive three ways: arguments packed by newInstance, services taken from the
 * application's DI in onAttach, and callbacks the fragment registers for battery, camera
 * connection and fragment results. Those callbacks write into MutableState fields, so PageContent
 * redraws on each change. onAttach must run before onCreate, which reads settingsService; the
 * connection listener added in onViewCreated is removed in onDestroyView, and onDetach tries to
 * hand the battery listener back.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.CameraInfoActionLambda
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.CameraConnectionListener
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.onelib.ui.dashboard.ChangeDeviceNameFragment
import com.zentetor.onelib.ui.dashboard.SSID_BUNDLE_KEY
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.theme.flirColors
import kotlinx.coroutines.launch

/**
 * Result key constants; onCreate listens on the literal "SSID_KEY", which equals SSID_KEY, and
 * DashboardFragment listens on SSID_KEY_GLOBAL.
 */
const val SSID_KEY = "SSID_KEY"
const val SSID_KEY_GLOBAL = "SSID_KEY_GLOBAL"
/**
 * Key whose result marks the licenses page as closed; onCreate registers the same text as a
 * literal.
 */
const val LICENSES_FRAGMENT_OPENED_REQUEST_KEY = "LICENSES_FRAGMENT_OPENED_REQUEST_KEY"

/**
 * Implements connection callbacks so it can close itself on disconnect, and battery callbacks so
 * the status row stays current.
 */
class CameraInformationFragment : BaseLiveFragment(),
    CameraConnectionListener,
    FlirCamera.BatteryStateChangeListener {

    companion object {
        const val CAMERA_MODEL = "camera_model"
        const val SERIAL_NUMBER = "serial_number"
        const val FIRMWARE_VERSION = "firmware_version"

        /**
         * Packs the three display strings into the arguments bundle, which survives recreation;
         * onAttach reads them back under the same keys.
         */
        @JvmStatic
        fun newInstance(cameraModel: String, serialNumber: String, firmwareVersion: String) =
            CameraInformationFragment().apply {
                arguments = Bundle().apply {
                    putString(CAMERA_MODEL, cameraModel)
                    putString(SERIAL_NUMBER, serialNumber)
                    putString(FIRMWARE_VERSION, firmwareVersion)
                }
            }
    }

    /**
     * Set when the camera drops after the fragment manager has saved state, so the pop that could
     * not run then is done in onStart.
     */
    private var disconnected: Boolean = false

    lateinit var welreRaCameraService: WelreRaCameraService
    private lateinit var settingsService: SettingsService

    /**
     * These start as empty strings, but onAttach replaces them with getString results that may be
     * null, so the UI reads them through orEmpty.
     */
    var cameraModel: String? = ""
    var serialNumber: String? = ""
    var firmwareVersion: String? = ""
    /**
     * Holds -1 until the camera reports a level, and StatusRow shows a spinner for -1.
     */
    private val batteryPercentage: MutableState<Int?> = mutableStateOf(-1)
    private val wifiCamera = mutableStateOf(false)
    /**
     * ssid holds the raw last-used network name; wifiName is the shown text, derived from it by
     * updateWifiName.
     */
    val ssid = mutableStateOf("")
    val wifiName = mutableStateOf("")
    private val charging = mutableStateOf(false)

    /**
     * Stops a second licenses page from being pushed while one is open; it is reset by the
     * licenses result and by onResume.
     */
    val licensesOpened = mutableStateOf(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraModel = arguments?.getString(CAMERA_MODEL)
        serialNumber = arguments?.getString(SERIAL_NUMBER)
        firmwareVersion = arguments?.getString(FIRMWARE_VERSION)
        // The application must implement DI; onCreate and the later callbacks rely on these
        // services being set here.
        settingsService = (activity?.application as DI).getService(SettingsService::class.java)
        welreRaCameraService =
            (activity?.application as DI).getService(WelreRaCameraService::class.java)

        // Registers this fragment as the camera's battery listener, then reads the current values
        // once so the row is filled before the first callback.
        welreRaCameraService.flirCamera.setBatteryStateChangeListener(this)
        batteryPercentage.value = welreRaCameraService.flirCamera.getBatteryPercentage()
        setWiFiCamera(welreRaCameraService.flirCamera.isWelreRaWirelessCamera())
        charging.value = welreRaCameraService.flirCamera.isCharging
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs settingsService, which onAttach has already set, since attach always comes before
        // create.
        ssid.value = settingsService.loadLastUsedSSID()

        // These listeners are bound to this fragment's lifecycle, so they stop when it is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            "LICENSES_FRAGMENT_OPENED_REQUEST_KEY",
            this
        ) { _, _ ->
            licensesOpened.value = false
        }

        parentFragmentManager.setFragmentResultListener(
            "SSID_KEY",
            this
        ) { _, bundle ->
            ssid.value = bundle.getString(SSID_BUNDLE_KEY, "") ?: ""
            updateWifiName()
        }
        // Computes the shown name from the SSID loaded above, before any result arrives.
        updateWifiName()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so a disconnect reaches this fragment only
        // while its view exists.
        welreRaCameraService.addCameraConnectionListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The content reads the MutableState fields, so state writes from callbacks redraw the
        // view.
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

    @Composable
    fun PageContent() {
        Surface(
            color = colorResource(id = R.color.f1_gray_base_98),
        ) {
            Column(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.f1_100dp))
                    .verticalScroll(rememberScrollState()),

                ) {
                BigConnectedCamera()
                StatusRow()
                InfoRowTitle(stringResource(R.string.f1_about_camera))
                // Model as the headline; it is empty if the argument was missing.
                CameraTitleText(cameraModel.orEmpty())
                AboutCameraRow(
                    title = "Serial number",
                    value = serialNumber.orEmpty()
                )
                AboutCameraRow(
                    title = stringResource(id = R.string.f1_firmware_version),
                    value = firmwareVersion.orEmpty()
                )
                InfoRowTitle(stringResource(id = R.string.f1_licenses))
                // No value and no icon are given, so only a tap on the row does anything, opening
                // the licenses page.
                AboutCameraRow(
                    title = stringResource(id = R.string.f1_firmware_licenses),
                    onClick = {
                        openLicenses()
                    },
                )
                DisconnectButton()
                WifiDevice()
            }
        }
    }

    @Preview(showSystemUi = true, device = Devices.PIXEL_4_XL)
    @Composable
    fun SimpleComposablePreview() {
        PageContent()
    }

    @Composable
    fun BigConnectedCamera() {
        // Picks the camera picture from the wireless flag set in onAttach.
        if (isWiFiCamera()) {
            Image(
                painterResource(R.drawable.flir_one_edge_image_camera),
                contentDescription = "Connected camera image"
            )
        } else {
            Image(
                painterResource(R.drawable.flir_one_classic_with_reflection),
                contentDescription = "Connected camera image"
            )
        }
    }

    @Composable
    fun CameraTitleText(cameraModel: String) {
        Text(
            text = cameraModel,
            color = colorResource(id = R.color.f1_black),
            fontSize = dimensionResource(id = R.dimen.f1_text_34).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_book)),
        )
    }

    @Composable
    fun StatusRow() {
        // -1 means the battery level is not known yet
        val batteryVal = batteryPercentage.value!!
        // Charging wins over the level. Otherwise, for example, 45 falls in 20..49 and picks the
        // above-20 icon, and 100 or more falls to the full icon.
        val iconResId = when {
            charging.value -> R.drawable.flir_one_battery_charging
            batteryVal in 0..19 -> R.drawable.flir_one_battery_under_20
            batteryVal in 20..49 -> R.drawable.flir_one_battery_above_20
            batteryVal in 50..79 -> R.drawable.flir_one_battery_50
            batteryVal in 80..99 -> R.drawable.flir_one_battery_80
            else -> R.drawable.flir_one_battery_full
        }

        val horizontalArrangement = Arrangement.Center
        Row(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.f1_16dp),
                bottom = dimensionResource(R.dimen.f1_36dp)
            ),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.f1_6dp))
                    .clip(CircleShape)
                    .background(colorResource(R.color.fui_primarygreenb))
            )
            Text(
                text = stringResource(R.string.f1_connected),
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 16.dp),
                color = colorResource(id = R.color.f1_black),
                fontSize = dimensionResource(id = R.dimen.f1_text_13).value.sp,
                fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
                textAlign = TextAlign.Center
            )
            // With the level unknown only the spinner shows, and the text and the icon chosen
            // above are skipped.
            if (batteryVal == -1) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.flirColors.flirBlack,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = stringResource(
                        id = R.string.f1_battery_percentage,
                        batteryVal
                    ),
                    color = colorResource(id = R.color.f1_black),
                    fontSize = dimensionResource(id = R.dimen.f1_text_14).value.sp,
                    fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
                )
                Image(
                    painterResource(iconResId),
                    modifier = Modifier.padding(
                        start = 4.dp,
                        top = 2.dp
                    ),
                    contentDescription = "Camera battery level"
                )
            }
        }
    }

    @Composable
    fun Divider() {
        Box(
            modifier = Modifier
                .height(dimensionResource(R.dimen.f1_1dp))
                .background(colorResource(R.color.f1_gray_base_80))
                .fillMaxWidth()
        )
    }


    @Composable
    fun WifiDevice() {
        InfoRowTitle(stringResource(R.string.f1_device_wifi))
        // The edit icon opens the name editor; a tap on the row itself does nothing, since no
        // onClick is passed.
        AboutCameraRow(
            title = stringResource(R.string.f1_wifi_name),
            value = wifiName.value.orEmpty(),
            onLongClick = {
                // The edit screen answers with the new name through the SSID_KEY result.
                parentFragmentManager.switchFragment(getFragmentContainerId(), ChangeDeviceNameFragment(), addToBackStack = true)
            },
            iconRes = R.drawable.flir_one_ic_image_details_edit,
            description = "Edit button"
        )

        // Empty 32dp box that adds space after the last row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(32.dp))
    }

    @Composable
    fun AboutCameraRow(
        title: String,
        value: String = "",
        onClick: (() -> Unit)? = null,
        onLongClick: (() -> Unit)? = null,
        iconRes: Int? = null,
        description: String? = null
    ) {

        // The whole row is clickable even when onClick is null, in which case a tap does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.f1_56dp))
                .padding(
                    start = dimensionResource(id = R.dimen.f1_16dp),
                    end = dimensionResource(id = R.dimen.f1_16dp)
                )
                .clickable(
                    onClick = {
                        if (onClick != null) {
                            onClick()
                        }
                    }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.f1_black),
                fontSize = dimensionResource(id = R.dimen.f1_text_16).value.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = value,
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.f1_16dp))
                        .align(alignment = Alignment.CenterVertically),
                    color = colorResource(id = R.color.f1_gray_base_30),
                    fontSize = dimensionResource(id = R.dimen.f1_text_16).value.sp,
                    fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
                )
                // The icon appears only when a resource is given, and tapping it runs onLongClick,
                // apart from the row's onClick.
                if (iconRes != null) {
                    Image(
                        painterResource(iconRes),
                        contentDescription = description,
                        modifier = Modifier.clickable(onClick = {
                            if (onLongClick != null) {
                                onLongClick()
                            }
                        })
                    )
                }
            }
        }
        // Every row ends with a divider line.
        Divider()
    }

    fun openLicenses() {
        // Keeps the licenses page from being pushed twice, for example on a fast double tap,
        // before the flag is reset.
        if (!licensesOpened.value) {
            licensesOpened.value = true
            // Reads the camera's license bytes and hands them to WebPageFragment to show.
            val data: ByteArray = welreRaCameraService.flirCamera.getLicenseData()!!

            parentFragmentManager.switchFragment(
                getFragmentContainerId(),
                WebPageFragment.newInstance(pageTitle = getString(R.string.f1_licenses), byteArrayLicenses = data),
                addToBackStack = true
            )
        }
    }

    @Composable
    fun InfoRowTitle(title: String) {
        // Section header in uppercase on a gray band.
        Text(
            text = title.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.f1_32dp))
                .background(colorResource(R.color.f1_gray_base_90))
                .padding(
                    start = dimensionResource(id = R.dimen.f1_16dp)
                )
                .wrapContentHeight(),
            color = colorResource(id = R.color.f1_gray_base_30),
            fontSize = dimensionResource(id = R.dimen.f1_text_12).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
        )
    }

    override fun onCameraConnected() {
        super.onCameraConnected()
    }

    override fun onCameraDisconnected() {
        // Fragment transactions made after state is saved raise IllegalStateException, so the pop
        // waits for onStart through the flag.
        if (parentFragmentManager.isStateSaved) {
            disconnected = true
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onStart() {
        super.onStart()
        // Finishes a pop that onCameraDisconnected put off while state was saved.
        if (disconnected) {
            parentFragmentManager.popBackStack()
        }
    }

    @Composable
    fun DisconnectButton() {
        val buttonTextColor = colorResource(id = R.color.f1_black)
        // Only asks the service to disconnect and look for cameras again; the screen closes later
        // when onCameraDisconnected fires.
        Button(
            onClick = CameraInfoActionLambda(3, this@CameraInformationFragment),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.f1_16dp),
                    top = dimensionResource(id = R.dimen.f1_32dp),
                    end = dimensionResource(id = R.dimen.f1_16dp),
                    bottom = dimensionResource(id = R.dimen.f1_40dp)
                )
                .height(dimensionResource(id = R.dimen.f1_48dp))
                .border(
                    BorderStroke(
                        dimensionResource(R.dimen.f1_1dp),
                        colorResource(R.color.f1_black)
                    ),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.f1_5dp))
                ),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = buttonTextColor
            ),
        ) {
            Text(
                stringResource(R.string.f1_disconnect),
                fontSize = dimensionResource(R.dimen.f1_text_16).value.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the licenses flag each time the screen comes back, such as on return from the
        // licenses page, so the page can be opened again.
        lifecycleScope.launch {
            licensesOpened.value = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops connection callbacks once the view is gone, though the fragment itself may stay on
        // the back stack.
        welreRaCameraService.removeCameraConnectionListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The camera holds one battery listener, taken over in onAttach; it goes back to the
        // battery service, which had it before.
        val batteryService = (activity?.application as DI).getService(BatteryService::class.java)
        // The is-check smart-casts the service so it can go to the setter; if the service does not
        // implement the interface, the camera's listener is left unchanged.
        if (batteryService is FlirCamera.BatteryStateChangeListener)
            welreRaCameraService.flirCamera.setBatteryStateChangeListener(batteryService)
    }

    fun isWiFiCamera() = wifiCamera.value

    fun setWiFiCamera(wifiCamera: Boolean) {
        this.wifiCamera.value = wifiCamera
    }

    override fun onPercentageChange(percentage: Int) {
        // Writes the state StatusRow reads, so the percentage text and icon redraw.
        batteryPercentage.value = percentage
    }

    override fun onStateChange(state: FlirCamera.BatteryState) {
        super.onStateChange(state)
        // Reads the charging flag from the camera rather than from the state passed in.
        charging.value = welreRaCameraService.flirCamera.isCharging
    }

    // A camera's default SSID is shown as the Edge model name instead
    fun updateWifiName() {
        // The eight-character prefix plus six more makes 14, so "WELRERA_A1B2C3" shows the edge
        // name while "WELRERA_A1B2" keeps the raw SSID.
        wifiName.value = if (ssid.value.startsWith("WELRERA_") && ssid.value.length == 14) {
            getString(R.string.f1_edge)
        } else {
            ssid.value
        }
    }
}

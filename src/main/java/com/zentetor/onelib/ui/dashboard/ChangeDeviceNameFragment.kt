/*
 * Hosts a Compose screen inside a Fragment where the user edits the camera's device name before
 * confirming the change. Each keystroke goes through inputValueChanged, which trims the text and
 * sets the warning. The Done key runs toolbarAction, which checks the last character and overall
 * validity before opening a confirmation dialog. OK runs onInputChanged, which publishes the new
 * name as a fragment result, saves it through the dashboard view model and closes the screen. The
 * composition reads shared state from MutableState fields and inputField, so changes made by these
 * methods redraw the UI.
 */
package com.zentetor.onelib.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.InputFieldContainer
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.viewmodel.WelreRaDashboardViewModel
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.thermalsdk.ErrorCodeException
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope

/**
 * Screen that lets the user change the device name (SSID) of the camera.
 */
class ChangeDeviceNameFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created; onInputChanged
     * depends on it.
     */
    lateinit var settingsService: SettingsService

    /**
     * Kept as a fragment field rather than remembered inside PageContent, so the dialog flag
     * outlives recomposition; writing .value makes Compose redraw.
     */
    private val isConfirmDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    private val inputField = InputFieldContainer()

    /**
     * activityViewModels scopes both view models to the host activity, so other fragments of that
     * activity share these instances.
     */
    private val dashboardViewModel: WelreRaDashboardViewModel by activityViewModels()

    private val liveViewViewModel: LiveViewViewModel by activityViewModels()

    /**
     * Set only by toolbarAction and cleared on the next edit; it drives the TextField's error
     * styling.
     */
    private val isEndCharacterErrorShown: MutableState<Boolean> = mutableStateOf(false)

    lateinit var composeCoroutineScope: CoroutineScope

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the application object does not implement DI.
        settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
        // Runs on every view creation, so returning to this screen logs the event again.
        dashboardViewModel.onChangeSSIDScreenAnalyticsEvent()
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

    /**
     * The Composable function declaration that represents our page (screen) that is created when the fragment is created and shown on the screen.
     * The purpose of this Composable function declaration is to display the area as well as pass the user interactions (changes DeviceName) from the UI components to the logic on the screen
     */
    @Composable
    fun PageContent() {
        composeCoroutineScope = rememberCoroutineScope()
        Surface(
            color = colorResource(id = com.zentetor.uilib.R.color.f1_gray_base_98),
            content = {
                Column {
                    // onValueChange stores the raw text first, and inputValueChanged may then
                    // shorten it, so the field never keeps more than 18 characters.
                    TextField(
                        value = inputField.inputText,
                        onValueChange = { text ->
                            inputField.inputText = text
                            inputValueChanged()
                        },
                        isError = isEndCharacterErrorShown.value,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { toolbarAction() })
                    )
                    Text(text = inputField.warningMessage)
                    if (isConfirmDialogVisible.value) {
                        // OK runs onInputChanged; both Cancel and a dismiss outside the dialog run
                        // onCancel, so both count as a cancellation.
                        AlertDialog(
                            onDismissRequest = { onCancel() },
                            confirmButton = {
                                TextButton(onClick = { onInputChanged() }) {
                                    Text(text = stringResource(android.R.string.ok))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { onCancel() }) {
                                    Text(text = stringResource(android.R.string.cancel))
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Later checks override earlier ones, so only the last warning set is shown. For example, 20
     * typed characters are cut to 18 and get the maximum-length warning. That warning is replaced
     * if the first or last character fails validation.
     */
    private fun inputValueChanged() {
        isEndCharacterErrorShown.value = false
        if (inputField.inputText.length > 18) {
            inputField.inputText = inputField.inputText.substring(0, 18)
        }
        val isMaxLengthReached: Boolean
        if (inputField.inputText.length < 18) {
            clearWarning()
            isMaxLengthReached = false
        } else {
            showWarning(getString(R.string.f1_maximum_device_name_length_reached))
            isMaxLengthReached = true
        }
        // Empty text shows no warning, even though the name can't be confirmed.
        if (inputField.inputText.isEmpty()) {
            clearWarning()
            return
        }
        // Returns early, so a bad first character takes precedence over both end-character and
        // length warnings.
        if (inputField.inputText.first().isWhitespace() || !isValidText(inputField.inputText.substring(0, 1))) {
            showWarning(getString(R.string.f1_invalid_character_at_beginning_device_name))
            return
        }
        when {
            !isValidText(inputField.inputText.last().toString()) ->
                showWarning(getString(R.string.f1_invalid_characters_at_the_end_device_name))
            !isValidText(inputField.inputText) ->
                showWarning(getString(R.string.f1_invalid_characters_device_name))
            isMaxLengthReached ->
                showWarning(getString(R.string.f1_maximum_device_name_length_reached))
            else -> clearWarning()
        }
    }

    private fun clearWarning() {
        inputField.warningMessage = ""
        inputField.focusedIndicatorColor = R.color.f1_black
        inputField.warningMessage = ""
    }

    private fun showWarning(message: String) {
        inputField.focusedIndicatorColor = R.color.f1_black
        inputField.warningMessage = message
    }

    /**
     * Only hides the dialog; the typed text stays for further editing.
     */
    private fun onCancel() {
        dashboardViewModel.onChangeSSIDCancelledAnalyticsEvent()
        isConfirmDialogVisible.value = false
    }

    private fun onInputChanged() {
        // Published before the save attempt, so the listener receives the new name even when the
        // debug failure flag is set or saving throws.
        setFragmentResult("SSID_KEY", bundleOf(SSID_BUNDLE_KEY to inputField.inputText))
        try {
            // When this debug setting is on, only an error toast is shown and nothing is saved.
            if (settingsService.loadDebugSSIDChangeFailed()) {
                Toast.makeText(requireContext(), getString(R.string.f1_error_while_updating_the_ssid), Toast.LENGTH_SHORT).show()
            } else {
                // The SSID is read after the save call. "WELRERA_" is 8 characters, so a length of
                // 14 means 6 more follow.
                dashboardViewModel.saveDeviceName(inputField.inputText)
                // Reports whether the device still carries its factory default SSID
                liveViewViewModel.onChangedSSIDAnalyticsEvent(
                    dashboardViewModel.deviceSSID.let { deviceSSID ->
                        deviceSSID.startsWith("WELRERA_") && deviceSSID.length == 14
                    }
                )
                Toast.makeText(requireContext(), getString(R.string.f1_change_device_name), Toast.LENGTH_SHORT).show()
            }
        } catch (e: ErrorCodeException) {
            dashboardViewModel.onChangeSSIDFailedAnalyticsEvent()
            e.printStackTrace()
        } finally {
            // Runs on every path, so the screen closes after success, simulated failure or a
            // caught error.
            parentFragmentManager.popBackStack()
        }
    }

    private fun toolbarAction() {
        // The dialog path is taken when the text is empty or its last character is neither
        // whitespace nor a period. Empty text then fails isNameValid, so nothing happens. Text
        // like "Cam." instead falls through to the end-character error.
        if (inputField.inputText.isEmpty() || (!inputField.inputText.last().isWhitespace() && !inputField.inputText.last().toString().contains("."))) {
            if (isNameValid()) {
                isConfirmDialogVisible.value = true
            }
            return
        }
        inputField.warningMessage = getString(R.string.f1_invalid_characters_at_the_end_device_name)
        inputField.focusedIndicatorColor = R.color.f1_black
        isEndCharacterErrorShown.value = true
    }

    /**
     * Accepts names of 2 to 18 characters that also pass isValidText.
     */
    private fun isNameValid(): Boolean {
        return inputField.inputText.isNotEmpty() && inputField.inputText.length >= 2 && inputField.inputText.length <= 18 && isValidText(inputField.inputText)
    }

    // Checks the text against the characters allowed in a device name
    private fun isValidText(text: String): Boolean {
        // The pattern is compiled on each call and applied both to single characters and to the
        // whole name. DOTALL lets the dot match line terminators.
        val matcher: Matcher = Pattern.compile(
            "(^(?![\\r\\n\\t\\f\\v!;#]).*)(^([\\s!#%-*,-.0->@-Z^_a-~]*)$)(.*(?<![\\r\\n\\t\\f\\v])$)",
            Pattern.DOTALL
        ).matcher(text)
        return matcher.find()
    }

    /**
     * The Composable function declaration exists for demo purposes only and should not be called.
     * The purpose of this Composable function declaration is to just show the Preview in the Android Studio.
     */
    @Composable
    @Preview(device = Devices.PIXEL_4_XL, showSystemUi = true)
    fun SimpleComposablePreview() {
        // Renders the same content as the live screen.
        PageContent()
    }

}

/**
 * Used as the bundle key inside the fragment result sent under the request key "SSID_KEY".
 */
const val SSID_BUNDLE_KEY = "SSID_BUNDLE_KEY"
const val SSID_BUNDLE_GLOBAL_KEY = "SSID_BUNDLE_GLOBAL_KEY"

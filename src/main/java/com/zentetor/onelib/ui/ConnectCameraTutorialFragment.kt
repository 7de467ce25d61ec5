/*
 * Shows a tutorial screen, built with Compose inside a Fragment, that walks through connecting one
 * of two camera kinds. onCreateView gets SettingsService from the application's DI, loads the
 * stored tutorial camera type and seeds a shared state flag. It then hosts PageContent in a
 * ComposeView. PageContent stacks a close button, a title, a two-button selector and both step
 * lists. The selector writes the flag and each step list reads it, so a tap recomposes the screen
 * and only one list shows at a time.
 */
package com.zentetor.onelib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.SettingsService

class ConnectCameraTutorialFragment : Fragment() {

    /**
     * Renders PageContent with the flag as it stands. Without onCreateView it keeps its initial
     * true, so the preview shows the classic steps.
     */
    @Preview(device = "id:pixel_4_xl", showSystemUi = true)
    @Composable
    fun SimpleComposablePreview() {
        PageContent()
    }

    /**
     * Set only in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsService: SettingsService

    // true while the classic (wired) camera tutorial is shown, false for the wireless one
    private val classicSelectedState = mutableStateOf(true)

    /**
     * Reading .value inside a composable subscribes that composable to the state. CameraTypeButton
     * and both step lists therefore recompose whenever the flag changes.
     */
    fun isClassicSelected() = classicSelectedState.value

    /**
     * Only updates in-memory state. The shown code never writes the choice back to
     * SettingsService.
     */
    fun setClassicSelected(value: Boolean) {
        classicSelectedState.value = value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast needs the application class to implement DI; otherwise it throws
        // ClassCastException.
        val di = requireActivity().application as DI
        settingsService = di.getService(SettingsService::class.java)

        // The stored type picks the starting tab: a wired camera opens the classic steps, anything
        // else opens the wireless steps.
        val cameraType = settingsService
            .loadConnectionTutorialCameraType()
        var isWired = cameraType.isWiredCamera()
        // Runs on every view creation, so a recreated view resets any tab the user picked to the
        // stored type.
        setClassicSelected(isWired)
        return ComposeView(requireContext()).apply {
            setContent { PageContent() }
        }
    }

    @Composable
    fun PageContent() {
        Surface(
            color = colorResource(id = R.color.f1_black)
        ) {
            // fillMaxHeight and then wrapContentHeight(Top) keep the column's full-height area but
            // place its content at the top at its natural height.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .wrapContentHeight(align = Alignment.Top)
                    .padding(start = 26.dp, end = 26.dp)
            ) {
                // Both step composables are always called. Each checks the flag itself, so exactly
                // one of them emits content.
                CloseButton()
                TitleText()
                ChooseCameraBar()
                ClassicCameraSteps()
                WirelessCameraSteps()
            }
        }
    }

    @Composable
    fun TitleText() {
        Text(
            text = stringResource(id = R.string.f1_connect_device),
            modifier = Modifier
                .padding(top = 24.dp),
            color = colorResource(id = R.color.f1_white),
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_book))
        )
    }

    @Composable
    fun CloseButton() {
        // Tapping routes through the activity's back dispatcher. If the fragment is detached,
        // activity is null and the tap does nothing.
        Image(
            painter = painterResource(
                id = R.drawable.flir_one_ic_white_cross
            ),
            contentDescription = "Close Button",
            alignment = Alignment.TopStart,
            modifier = Modifier
                .clickable(
                    onClick = {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                )
        )
    }

    @Composable
    fun ChooseCameraBar() {
        // A rounded gray card holds a Row, and the two buttons in it split the width equally.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 16.dp),
            shape = RoundedCornerShape(5.dp),
            content = {
                Row() {
                    // Passes the RowScope receiver so CameraTypeButton can apply weight, which
                    // only exists in that scope.
                    CameraTypeButton(
                        context = this,
                        isClassic = true,
                        textRes = R.string.f1_flir_one_classic
                    )
                    CameraTypeButton(
                        context = this,
                        isClassic = false,
                        textRes = R.string.f1_flir_one_edge
                    )
                }

            },
            backgroundColor = colorResource(id = R.color.f1_gray_base_20)
        )
    }

    @Composable
    fun CameraTypeButton(context: RowScope, textRes: Int, isClassic: Boolean) {
        val background: Color
        val text: Color

        // Equivalent to isClassicSelected() == isClassic. For example, with the flag false, the
        // button with isClassic = false is highlighted and the classic one is not.
        val isSelected = (isClassicSelected() && isClassic) || (!isClassicSelected() && !isClassic)
        if (isSelected) {
            background = Color.White
            text = Color.Black
        } else {
            background = Color.Transparent
            text = colorResource(id = R.color.f1_gray_base_80)
        }
        // weight(1f) on both buttons gives each half of the row, whatever its label length.
        val buttonModifier: Modifier = with(context) { Modifier.weight(1f) }
        Box(
            modifier = buttonModifier
                .height(24.dp)
                .background(background, RoundedCornerShape(5.dp))
                .clickable(
                    onClick = {
                        setClassicSelected(
                            isClassic
                        )
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = textRes).uppercase(),
                color = text,
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.fui_industry_bold))
            )
        }
    }

    @Composable
    fun ClassicCameraSteps() {
        // The classic steps are charge, insert, adjust and turn on, in that order.
        if (isClassicSelected()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CameraStep(R.drawable.flir_one_classic_charge_camera_80, R.string.f1_make_sure_charged)
                CameraStep(R.drawable.flir_one_classic_plug_camera_80, R.string.f1_insert_to_phone)
                CameraStep(R.drawable.flir_one_classic_adjust_camera_80, R.string.f1_adjust_wheel)
                CameraStep(R.drawable.flir_one_classic_turn_on_camera_80, R.string.f1_turn_on_your_f1)
            }
        }
    }

    @Composable
    fun WirelessCameraSteps() {
        // The exact inverse of ClassicCameraSteps' condition, so the two lists never show together
        // or both vanish.
        if (!isClassicSelected()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CameraStep(R.drawable.flir_one_edge_camera_connect_device_step1_80, R.string.f1_edge_place_flir_one_close_to_your_device)
                CameraStep(R.drawable.flir_one_edge_camera_connect_device_step2_80, R.string.f1_edge_as_an_alternative)
                CameraStep(R.drawable.flir_one_edge_camera_connect_device_step3_80, R.string.f1_edge_to_turn_on_the_camera)
            }
        }
    }

    /**
     * Draws one step: an icon above full-width white text, with 16dp top padding that spaces
     * consecutive steps.
     */
    @Composable
    fun CameraStep(icon: Int, text: Int) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null
            )
            Text(
                text = stringResource(id = text),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.f1_white),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
            )
        }
    }
}

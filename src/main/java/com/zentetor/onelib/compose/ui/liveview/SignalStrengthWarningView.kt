/*
 * Shows a signal-strength warning on top of live view, chosen from the level and flags in
 * SignalStrengthUiState. ShowSignalStrength picks one of three outcomes: a blocking centred
 * dialog, a small translucent banner, or nothing. The dialog is built by ShowDialog from an icon,
 * a title, a description, the DontShowAgain checkbox row and the GotItButton. The checkbox value
 * lives in one state field of the instance, and both dialogs share it. The button callbacks read
 * that field and send it out through a LiveViewUIEvent.
 */
package com.zentetor.onelib.compose.ui.liveview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.domain.state.SignalStrengthUiState
import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength
import com.zentetor.uilib.component.theme.flirColors

/**
 * The purpose of this class is to show/hide the user the Signal Strength alert message when Signal changes.
 * Guide Methods: ShowDialog, ShowNotification, ShowSingalStrength, DontShowAgain, GotItButton
 */

class SignalStrengthWarningView() {

    /**
     * Held by the instance rather than by remember, so it lasts as long as this object is reused
     * across compositions. It starts false, and nothing in this class resets it after an event is
     * sent, so a later dialog opens with the previous choice still ticked.
     */
    private val dontShowAgain = mutableStateOf<Boolean>(false)

    /**
     * The Row click and the Checkbox callback each negate the same field. Tapping the label or the
     * box therefore flips the value once, and the Boolean passed to onCheckedChange is not used.
     */
    @Composable
    fun DontShowAgain() {
        val dontShowAgainInteractionSource =
            remember { MutableInteractionSource() } // changes the checkbox behaviour on press
        // With indication set to null, a tap on the row toggles the checkbox without a ripple over
        // the whole row.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 20.dp)
                .clickable(onClick = {
                    dontShowAgain.value = !dontShowAgain.value },
                    indication = null,
                    interactionSource = dontShowAgainInteractionSource
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The checked and unchecked colours are the same grey, so only the white check mark
            // tells the two states apart.
            Checkbox(
                checked = dontShowAgain.value,
                onCheckedChange = { dontShowAgain.value = !dontShowAgain.value },
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.flirColors.grayBase10,
                    uncheckedColor = MaterialTheme.flirColors.grayBase10,
                    checkmarkColor = MaterialTheme.flirColors.white
                ),
            )
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.f1_dont_show_again),
                color = MaterialTheme.flirColors.grayBase10,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_bold))
            )
        }

    }

    /**
     * Holds no state: a click simply calls onButtonPressed. The 24dp side and bottom padding
     * inside the full width keeps the button inset from the card's edges and forms the card's
     * bottom margin.
     */
    @Composable
    fun GotItButton(onButtonPressed: () -> Unit) {
        // You can tweak button parameters as needed
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
        // Define your button colors
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.flirColors.flirBlack,
            contentColor = colorResource(id = com.zentetor.uilib.R.color.f1_white)
        )

        // Create the button
        Button(
            onClick = { onButtonPressed() },
            modifier = buttonModifier,
            colors = buttonColors,
            content = {

            }
        )
    }


    /**
     * The state omits lowSignalHidden and veryLowSignalHidden, so which FAIR branch the preview
     * shows depends on those constructor defaults.
     */
    @Preview(showSystemUi = true)
    @Composable
    fun Preview() {
        val state = SignalStrengthUiState(
            signalStrength = WirelessCameraSignalStrength.FAIR,
            lowSignalMuted = false,
            veryLowSignalMuted = false
        )

        // The event lambda is a no-op, so pressing the button in the preview sends nothing.
        ShowSignalStrength(
            signalStrengthUiState = state,
            {}
        )
    }


    /**
     * The white card is centred by the inner Column's vertical Center arrangement. Its padding is
     * applied before background, so the 40dp on each side stays outside the white rounded shape.
     * The title has no textAlign, while the description is centred and given 16dp side insets so
     * longer text wraps inside the card.
     */
    @Composable
    fun ShowDialog(iconResourceId: Int, title: String, description: String, onClickAction: () -> Unit) {
        val interactionSource =
            remember { MutableInteractionSource() } // keeps touches from reaching the content behind the dialog

        // Outer box to match the parent size
        Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {
            // Inner column to be centered
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = {},
                        indication = null,
                        interactionSource = interactionSource
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // Content area
                Box(
                    modifier = Modifier
                        .padding(start = 40.dp, end = 40.dp)
                        .background(color = MaterialTheme.flirColors.white, shape = RoundedCornerShape(10.dp)) // Set the background to white
                        .align(Alignment.CenterHorizontally), // Center the box horizontally in the column
                    contentAlignment = Alignment.TopStart
                ) {
                    // Content within the box
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Image
                        Image(
                            painter = painterResource(id = iconResourceId),
                            contentDescription = "Very low signal icon",
                            modifier = Modifier.padding(top = 32.dp, bottom = 21.dp)
                        )
                        // Title
                        Text(
                            text = title,
                            fontFamily = FontFamily(Font(R.font.fui_industry_medium)),
                            fontSize = 17.sp,
                            color = MaterialTheme.flirColors.grayBase10
                        )

                        // Description
                        Text(
                            text = description,
                            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                            fontSize = 14.sp, // Smaller font size for description text
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.flirColors.grayBase10,
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
                        )

                        // Don't show again and Got it UIElements
                        DontShowAgain()
                        // onClickAction is passed through unchanged. In ShowSignalStrength this
                        // lambda reads dontShowAgain.value only when the button is clicked, so the
                        // event carries whatever the checkbox shows at that moment.
                        GotItButton(onClickAction)
                    }
                }
            }
        }


    }

    /**
     * UI Element of a semi-transparent rounded notification containing an icon and a label.
     */
    @Composable
    fun ShowNotification(iconResourceId: Int, description: String) {
        // The first padding comes before background, so the 70dp gap above the banner stays
        // untinted. The padding after background is the inner spacing inside the 80% opaque grey
        // area.
        Row(
            modifier = Modifier
                .padding(top = 70.dp)
                .background(
                    color = MaterialTheme.flirColors.grayBase10.copy(alpha = 0.8f),
                    shape = RoundedCornerShape(2.dp)
                )
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // No content description is given because the text beside the icon carries the
            // message.
            Image(
                modifier = Modifier.padding(end = 4.dp),
                painter = painterResource(id = iconResourceId),
                contentDescription = null,
            )
            // Shows whatever string it is passed; both callers pass an uppercased title.
            Text(
                text = description,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
                color = MaterialTheme.flirColors.white,
                modifier = Modifier
            )
        }
    }

    /**
     * Gets the state of the signal strength UI as a parameter
     * and acts accordingly.
     */
    @Composable
    fun ShowSignalStrength(signalStrengthUiState: SignalStrengthUiState, onUIEvent: (LiveViewUIEvent) -> Unit) {
        // A fully transparent background draws nothing, so the live view stays visible. The 50dp
        // top padding shifts all content, and the banner's own 70dp puts it about 120dp below this
        // column's top edge. fillMaxSize lets the dialog's full-size layer cover everything below
        // that offset.
        Column(
            modifier = Modifier
                .padding(top = 50.dp)
                .fillMaxSize()
                .background(MaterialTheme.flirColors.white.copy(alpha = 0.0f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // FAIR maps to the low-signal warning, and WEAK and BAD share the very-low warning.
            // Any other value falls to the empty branch, leaving only the transparent column.
            when (signalStrengthUiState.signalStrength) {
                WirelessCameraSignalStrength.FAIR -> {
                    // The dialog appears only when both flags are false. If either is true, for
                    // example lowSignalMuted = true, the smaller banner is shown instead, so a
                    // weak link is still signalled.
                    if (!(signalStrengthUiState.lowSignalMuted) && !(signalStrengthUiState.lowSignalHidden)) {
                        ShowDialog(
                            R.drawable.flir_one_wifi_low_signal,
                            stringResource(R.string.f1_low_connection),
                            stringResource(R.string.f1_low_connection_description),
                            {
                                // The event is built inside the click lambda, so the flag is read
                                // when the user presses the button, not when the dialog was
                                // composed.
                                onUIEvent(
                                    LiveViewUIEvent.OnLowSignalPopupClicked(
                                        dontShowAgain = dontShowAgain.value
                                    )
                                )
                            },
                        )
                    } else {
                        // Kotlin's uppercase() uses invariant-locale rules, so the banner text
                        // does not follow the device locale's casing rules.
                        ShowNotification(
                            R.drawable.flir_one_wifi_low_signal_white,
                            stringResource(R.string.f1_low_connection).uppercase()
                        )
                    }
                }

                // Very low signal warning
                WirelessCameraSignalStrength.WEAK, WirelessCameraSignalStrength.BAD -> {
                    // Uses the very-low flags, which work independently of the low-signal flags:
                    // muting the FAIR dialog does not suppress this one.
                    if (!(signalStrengthUiState.veryLowSignalMuted) && !(signalStrengthUiState.veryLowSignalHidden)) {
                        ShowDialog(
                            R.drawable.flir_one_wifi_very_low_signal,
                            stringResource(R.string.f1_very_low_connection),
                            stringResource(R.string.f1_very_low_connection_description),
                            {
                                // Sends the very-low event type with the same shared checkbox
                                // value, so one tick in either dialog carries over to the other.
                                onUIEvent(
                                    LiveViewUIEvent.OnVeryLowSignalPopupClicked(
                                        dontShowAgain = dontShowAgain.value
                                    )
                                )
                            },
                        )
                    } else {
                        // Uses the white variant of the very-low icon so it contrasts with the
                        // dark translucent banner.
                        ShowNotification(
                            R.drawable.flir_one_wifi_very_low_signal_white,
                            stringResource(R.string.f1_very_low_connection).uppercase()
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

}

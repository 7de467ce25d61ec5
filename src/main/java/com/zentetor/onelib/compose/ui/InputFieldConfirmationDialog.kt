/*
 * Shows a modal confirmation dialog with an icon, a question, a warning line and two text buttons,
 * cancel and rename. The caller supplies the icon painter and both strings, and gets one callback
 * per button. The dialog holds no state of its own and cannot be dismissed by the back key or an
 * outside tap, so it stays on screen for as long as the caller keeps composing it.
 */
package com.zentetor.onelib.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zentetor.onelib.R

@Composable
fun InputFieldConfirmationDialog(
    dialogIcon: Painter,
    dialogConfirmationText: String,
    dialogWarningText: String,
    onInputChanged: () -> Unit,
    onCancel: () -> Unit
) {

    // The dismiss request handler is empty and both dismiss flags are off, so back presses and
    // outside taps do nothing; hiding the dialog is left to the caller, usually from one of the
    // callbacks.
    Dialog(
        onDismissRequest = { /*Do nothing*/ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ){
        // The padding has no bottom value, so the button row sits flush with the card's lower
        // edge; spacedBy puts 16dp between the three children.
        Column(
            modifier = Modifier
                .background(
                    colorResource(R.color.f1_white),
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(start = 32.dp, end = 32.dp, top = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()) {

                // The warning text doubles as the icon's content description, and the orange tint
                // replaces the painter's own colors.
                Icon(
                    painter = dialogIcon, contentDescription = dialogWarningText,
                    modifier = Modifier
                        .size(33.dp)
                    , tint = colorResource(R.color.f1_orange)
                )
                // The weighted spacer is measured after the text, so it takes the leftover width
                // and pushes the confirmation text to the right end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = dialogConfirmationText,
                    softWrap = true,
                    fontSize = 16.sp,
                    color = colorResource(com.zentetor.uilib.R.color.f1_black)
                )
            }

            Text(
                text = dialogWarningText,
                softWrap = true,
                fontSize = 14.sp,
                color = colorResource(com.zentetor.uilib.R.color.f1_black)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // CancelButton asks for half of the row's maximum width; the divider and
                // RenameButton then share whatever width is left.
                CancelButton(onCancel)

                // Draws a 1dp vertical line with 8dp of space before it, separating the two
                // buttons.
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 8.dp)
                        .width(1.dp),
                    color = colorResource(R.color.f1_black_90)
                )

                // Placed last, so its fillMaxWidth only takes the width still free after the
                // cancel button and the divider.
                RenameButton(onInputChanged)
            }
        }
    }
}

/**
 * Renders the dialog with sample resources and no-op callbacks so it can be previewed on a Pixel
 * device frame.
 */
@Preview(showSystemUi = true, device = "id:pixel")
@Composable
fun Preview() {
    InputFieldConfirmationDialog(
        dialogIcon = painterResource(R.drawable.f1_change_password_warning),
        dialogConfirmationText = stringResource(R.string.f1_are_you_sure_device_name_change),
        dialogWarningText = stringResource(R.string.f1_change_wifi_device_name_warning),
        onInputChanged = { },
        onCancel = { }
    )
}

@Composable
fun CancelButton(onClick: () -> Unit) {
    // The transparent background leaves only the uppercased label visible, so the button reads as
    // plain text.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(0.5f).fillMaxHeight(),
        colors = ButtonDefaults.buttonColors(contentColor = colorResource(com.zentetor.uilib.R.color.f1_black), backgroundColor = Color.Transparent)
    ) { Text(text = stringResource(R.string.f1_cancel).uppercase() ) }
}

@Composable
fun RenameButton(onClick: () -> Unit) {
    // Same styling as CancelButton, but it fills all the width its parent still offers.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        colors = ButtonDefaults.buttonColors(contentColor = colorResource(com.zentetor.uilib.R.color.f1_black), backgroundColor = Color.Transparent)
    ) { Text(text = stringResource(R.string.f1_rename).uppercase() ) }
}

/*
 * Draws the cameras that wireless discovery found as a scrolling column: a title with the count,
 * then a serial number and a camera button for each camera, and a refresh and a cancel button side
 * by side at the end. It keeps no state besides the scroll position, and every press goes to one
 * of the caller's lambdas.
 */
package com.zentetor.onelib.viewmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.CameraButton
import com.zentetor.onelib.compose.ui.DevicesFoundTitle
import com.zentetor.onelib.compose.ui.SerialNumberText
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity

/**
 * The list of wireless cameras that discovery found, shown over the live view.
 */
object WelreRaWirelessListComposable {

    @Composable
    fun OnWelreRaListFound(
        welreRaWirelessList: List<CameraIdentity>,
        onDevicePressed: (CameraIdentity) -> Unit,
        onCancelPressed: () -> Unit,
        onRefreshDeviceList: () -> Unit,
    ) {
        // The whole column scrolls, so with a long list the refresh and cancel row is reached by
        // scrolling down.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            // An empty list gives a count of 0, and the refresh and cancel row still shows.
            DevicesFoundTitle(welreRaWirelessList.size)
            welreRaWirelessList.forEach { identity ->
                SerialNumberText(identity.welreRaWirelessSerialNumber)
                // Each lambda captures its own identity, so a press reports that camera to
                // onDevicePressed.
                CameraButton(onClick = { onDevicePressed(identity) })
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = onRefreshDeviceList) {
                    Text(stringResource(R.string.onelib_wireless_list_refresh), color = colorResource(R.color.live_text))
                }
                TextButton(onClick = onCancelPressed) {
                    Text(stringResource(R.string.onelib_wireless_list_cancel), color = colorResource(R.color.live_text))
                }
            }
        }
    }
}

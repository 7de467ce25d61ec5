/*
 * Renders a camera details card from a DeviceDetailsUiState: the camera name, a serial number line
 * and a row of tappable action tiles. State flows down from CameraDeviceDetailsView through
 * ConnectToCameraView into the title and button composables. Taps flow back up as
 * CameraDeviceDetailsUiEvent values through the one onEvent callback handed down each level. No
 * state is kept here, so what is shown depends only on the state passed in.
 */
package com.zentetor.uilib.component.fui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.compose.domain.event.CameraDeviceDetailsUiEvent
import com.zentetor.uilib.component.fui.compose.domain.state.DeviceDetailsUiState

/**
 * Both parameters have defaults, so callers such as the preview can render it with a
 * default-constructed state and a no-op event handler.
 */
@Composable
fun CameraDeviceDetailsView(
    state: DeviceDetailsUiState = DeviceDetailsUiState(),
    onEvent:(CameraDeviceDetailsUiEvent)->Unit  = {}
){
    Surface(
        modifier = Modifier.fillMaxWidth()
    ) {
        ConnectToCameraView(state=state,onEvent=onEvent)
    }
}

/**
 * Shows whatever DeviceDetailsUiState() holds by default, and taps do nothing.
 */
@Preview("firstOne", device = "id:pixel_4_xl", showSystemUi = false)
@Composable
fun PreviewCameraDeviceDetail() {
    CameraDeviceDetailsView()
}

@Composable
private fun CameraActionButtons(hasRemoteControlSupport:Boolean,onEvent:(CameraDeviceDetailsUiEvent)->Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The remote control tile appears only when the flag is true. With false, the row holds
        // two tiles, and SpaceEvenly spreads them across the full width.
        if(hasRemoteControlSupport){
            RemoteControlButton(onEvent)
        }
        // Stream and Import are always shown, after remote control when it is present.
        StreamButton(onEvent)
        ImportButton(onEvent)
    }
}

@Composable
private fun CameraNameTitle(name:String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 38.dp)
            .height(36.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row height of 36.dp matches the 36.sp line height, so one line of the 32.sp name
        // fills the row.
        Text(
            text = name,
            color = colorResource(id = R.color.fui_light_dark_item_default),
            fontSize = 32.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_medium)),
            textAlign = TextAlign.Center,
            lineHeight = 36.sp
        )
    }
}

@Composable
private fun CameraSerialNumberTitle(serialNumber:String) {
    Row(
        modifier = Modifier
            .padding(top=13.dp)
            .height(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The localized prefix is joined with ": " and the raw serial. For a serial of 123, the
        // text reads "<prefix>: 123".
        Text(
            text = stringResource(R.string.f1_serial_number)+": ${serialNumber}",
            color = colorResource(id = R.color.fui_light_dark_item_unselected),
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }
}

@Composable
private fun ConnectToCameraView(state:DeviceDetailsUiState,onEvent:(CameraDeviceDetailsUiEvent)->Unit){
    // The height is fixed at 300.dp with 30.dp padding at top and bottom, and the children are
    // stacked from the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(horizontal = 20.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CameraNameTitle(state.cameraName)
        CameraSerialNumberTitle(state.cameraSerialNumber)
        CameraActionButtons(state.hasRemoteControlSupport,onEvent)
    }
}

@Composable
private fun ImportButton(onEvent:(CameraDeviceDetailsUiEvent)->Unit) {
    actionButton(
        iconId = R.drawable.flir_ui_ic_import_outlined_80,
        label = stringResource(R.string.fui_import)
    ) {
        // Each tile sends its own event object, with no payload, so the handler tells taps apart
        // only by event type.
        onEvent(CameraDeviceDetailsUiEvent.OnImport)
    }
}

@Composable
private fun RemoteControlButton(onEvent:(CameraDeviceDetailsUiEvent)->Unit) {
    actionButton(
        iconId = R.drawable.flir_ui_ic_navigation_pad,
        label = stringResource(R.string.fui_remote_control_two_lines)
    ) {
        // Shown only when hasRemoteControlSupport is true, as decided in CameraActionButtons.
        onEvent(CameraDeviceDetailsUiEvent.OnRemoteControl)
    }
}

@Composable
private fun StreamButton(onEvent:(CameraDeviceDetailsUiEvent)->Unit) {
    actionButton(
        iconId = R.drawable.flir_ui_ic_stream_60,
        label = stringResource(R.string.fui_stream)
    ) {
        onEvent(CameraDeviceDetailsUiEvent.OnStream)
    }
}

// Rounded tile with an icon on top and a centered label below it.
@Composable
private fun actionButton(iconId:Int,label:String,onClick:()->Unit) {
    // Padding comes before the size, so each tile takes 90.dp of width in total, with an 80.dp
    // tile inside. Clip comes before background and clickable, so the fill and the touch area both
    // follow the rounded 12.dp corners and skip the 5.dp gap.
    Column(
        modifier = Modifier
            .padding(horizontal = 5.dp)
            .height(84.dp)
            .width(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = R.color.fui_light_dark_item_default))
            .clickable ( onClick = onClick ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One color is shared by the icon tint and the label, so both always match.
        val textColor = colorResource(id = R.color.fui_light_dark_item_text_primary)
        // Each row has weight 1f, so they split the 84.dp height evenly, 42.dp each.
        // wrapContentSize then centers the icon inside its half.
        Row(
            modifier = Modifier.weight(1f).fillMaxWidth().wrapContentSize(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The null contentDescription leaves the label text as the only description of the
            // tile.
            Image(
                painter= painterResource(id = iconId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(textColor),
            )
        }
        Row(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ){
            // At a 16.sp line height, two label lines take 32.sp, which fits within the 42.dp half
            // at default font scale.
            Text(
                text = label,
                color = textColor,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}

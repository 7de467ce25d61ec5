/*
 * Renders the list of discovered wireless cameras as animated cards, each showing either a Connect
 * button or a spinner with a status label. FoundWelreRaEdgeContent lays the cameras out in a
 * LazyColumn and hands each one to DeviceFoundCard. DeviceFoundCard reads LiveViewUiState to
 * decide whether that camera is the one being connected, then passes the resulting flags to
 * BuildWelreRaWirelessCardView. Cards scale and fade in only when they sit at index 0 and differ
 * from the camera stored in the top-level lastAnimatedCamera state, which every card shares.
 * Pressing Connect sends TryToConnectToCameraAndShowStream through onEventHandler. The spinner
 * appears only once the incoming state reports a connection in progress for a camera with the same
 * serial number.
 */
package com.zentetor.onelib.compose.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.WelreRaUtils
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem
import java.util.Locale

/**
 * Top-level state shared by every card and every composition, so it outlives any single screen. It
 * holds the last camera that ran the entry animation, which stops that camera from animating again
 * when its card is recreated at the top of the list.
 */
val lastAnimatedCamera = mutableStateOf<CameraItem?>(null)

@Composable
fun FoundWelreRaEdgeContent(
    liveViewUiState: LiveViewUiState,
    welreRaWirelessCamerasFound: List<CameraItem>,
    onEventHandler: (LiveViewUIEvent) -> Unit,
) {
    // Remembered so the scroll position survives recomposition of this content.
    val scrollState = rememberLazyListState()
    Surface(
        color = colorResource(
            id = R.color.f1_black,
        ),
    ) {
        LazyColumn(state = scrollState) {
            // The index is passed down because only the card at index 0 may run the entry
            // animation. The fade specs below are null, so animateItem animates only position
            // changes, over 1000 ms. Appearance is animated separately, by AnimatedVisibility
            // inside the card.
            itemsIndexed(welreRaWirelessCamerasFound) { index, item ->
                Row(
                    modifier = Modifier.animateItem(
                        fadeInSpec = null,
                        fadeOutSpec = null,
                        placementSpec = tween(
                            durationMillis = 1000,
                            easing = LinearOutSlowInEasing,
                            delayMillis = 0,
                        ),
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The Row only wraps the card so that animateItem has a modifier target.
                    DeviceFoundCard(
                        liveViewUiState,
                        item,
                        index,
                        onEventHandler = onEventHandler,
                    )
                }
            }
        }
    }
}

/**
 * Battery image screen part
 */
@Composable
fun BatteryInfoRow(imageModifier: Modifier, batteryLevelPercentage: Int) {
    // Picks an icon by percentage band. For example, 45 falls in 20..49 and gives the above-20
    // image, and 80 through 99 give the 80 image. Any value outside 0..99, including 100 and
    // negative numbers, falls to the full image.
    val batteryImage =
        when (batteryLevelPercentage) {
            in 0..19 -> R.drawable.flir_one_battery_under_20_light
            in 20..49 -> R.drawable.flir_one_battery_above_20_light
            in 50..79 -> R.drawable.flir_one_battery_50_light
            in 80..99 -> R.drawable.flir_one_battery_80_light
            else -> R.drawable.flir_one_battery_full_light
        }
    // The font family is rebuilt on every recomposition of this row.
    val fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
    Row(
        modifier = imageModifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The label is pushed 9 dp down, converted to whole pixels inside the offset lambda, so
        // that it lines up with the top-aligned battery image beside it.
        Text(
            modifier = Modifier
                .fillMaxHeight()
                .offset { IntOffset(x = 0, y = 9.dp.roundToPx()) },
            text = "$batteryLevelPercentage%",
            color = colorResource(
                id = R.color.f1_white,
            ),
            fontFamily = fontFamily,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            lineHeight = 20.sp,
        )
        // Horizontal padding from the f1_5dp resource separates the icon from the percentage text;
        // TopEnd alignment keeps the icon in the row's upper right corner.
        Image(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.f1_5dp),
                ),
            painter = painterResource(batteryImage),
            contentDescription = "F1 Wireless battery %",
            alignment = Alignment.TopEnd,
        )
    }
}

/**
 * Build found camera card view
 */
@Composable
fun BuildWelreRaWirelessCardView(
    cameraItem: CameraItem,
    index: Int,
    connectingToCamera: Boolean,
    connectedToWirelessCameraWifi: Boolean,
    onEventHandler: (LiveViewUIEvent) -> Unit,
) {
    // Card padding of 16 on the sides and 8 top and bottom, taken from dimension resources, with
    // the card spanning the full width.
    val modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen.f1_16dp),
            top = dimensionResource(id = R.dimen.f1_8dp),
            end = dimensionResource(id = R.dimen.f1_16dp),
            bottom = dimensionResource(id = R.dimen.f1_8dp),
        )
        .fillMaxWidth()

    // remember has no keys, so the decision is made once, when this card first enters composition.
    // Later changes to index or cameraItem do not re-run it.
    val state = remember {
        // Example: camera A first shows at index 0 while lastAnimatedCamera is null, so it
        // animates and A is recorded. If A's card is later recreated at index 0, the value equals
        // A and the card starts fully visible. A new camera B inserted above A does animate. Cards
        // at any index other than 0 always start visible.
        val itemVisibilityState = if (index == 0 &&
            (lastAnimatedCamera.value == null ||
               lastAnimatedCamera.value != cameraItem)
        ) {
            // Starting at false with a target of true makes AnimatedVisibility run the enter
            // transition on the first frame.
            MutableTransitionState(false).also {
                it.targetState = true
                // Recorded at once, so another card for the same camera will not animate again.
                lastAnimatedCamera.value = cameraItem
            }

        } else {
            MutableTransitionState(true)
        }
        itemVisibilityState
    }
    // The enter transition combines scale and fade, both lasting 1000 ms; no exit transition is
    // given, so the default is used.
    AnimatedVisibility(
        visibleState = state,
        enter = scaleIn(
            animationSpec = tween(
                durationMillis = 1000, easing = LinearOutSlowInEasing,
                delayMillis = 0,
            ),
        ) + fadeIn(
            animationSpec = tween(
                durationMillis = 1000, easing = LinearOutSlowInEasing,
                delayMillis = 0,
            )
        ),
    ) {
        Column(modifier = modifier) {
            ConnectToCameraButton(
                onEventHandler,
                cameraItem,
                connectingToCamera,
                connectedToWirelessCameraWifi,
            )
        }
    }
}

/**
 * Show progress waiting for connection
 */
@Composable
fun ConnectToCameraButton(
    onEventHandler: (LiveViewUIEvent) -> Unit,
    cameraItem: CameraItem,
    connectingToCamera: Boolean,
    connectedToWirelessCameraWifi: Boolean,
) {

    // fillMaxSize is followed by height, so the row fills the width but is fixed at 96 dp tall.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .height(96.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // True only for the camera whose serial matches the current identity, as decided in
        // DeviceFoundCard.
        if (connectingToCamera) {
            // Shows "preparing stream" once the phone is on the camera's Wi-Fi, and "connecting"
            // otherwise. Upper-casing with Locale.ROOT keeps the casing independent of the device
            // locale.
            ConnectingProgressView(
                text = stringResource(
                    id = if (connectedToWirelessCameraWifi) {
                        R.string.f1_preparing_stream
                    } else {
                        R.string.f1_connecting
                    }
                ).uppercase(Locale.ROOT)
            )
        } else {
            // The event carries the tapped item, so the handler knows which camera to connect to.
            CameraButton(
                onClick = {
                    onEventHandler(
                        LiveViewUIEvent.TryToConnectToCameraAndShowStream(cameraItem),
                    )
                },
            )
        }
    }
}

/**
 * Button shown while no connection to the camera is in progress
 */
@Composable
fun CameraButton(onClick: () -> Unit) {
    // A flat button: elevation is null, and gray/black colors and the rounded shape come from
    // resources.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.f1_24dp),
                vertical = dimensionResource(id = R.dimen.f1_24dp),
            )
            .height(dimensionResource(id = R.dimen.f1_48dp)),
        onClick = { onClick() },
        elevation = null,
        shape = RoundedCornerShape(dimensionResource(id = com.zentetor.uilib.R.dimen.f1_5dp)),
        colors = ButtonDefaults
            .buttonColors(
                backgroundColor = colorResource(
                    id = R.color.f1_gray_base_80,
                ),
                contentColor = colorResource(
                    id = R.color.f1_black,
                ),
            ),
        content = {
            Text(text = stringResource(id = R.string.f1_connect).uppercase(Locale.ROOT))
        },
    )
}

/**
 * Devices found card list view
 */
@Composable
fun DeviceFoundCard(
    uiState: LiveViewUiState,
    it: CameraItem,
    index: Int,
    onEventHandler: (LiveViewUIEvent) -> Unit,
) {
    // The connecting flag is true only when this item's serial equals the serial of
    // currentCameraIdentity. If that identity is null, the safe call yields null, so a non-null
    // serial never matches. The Wi-Fi flag goes to every card unfiltered, but it only changes the
    // label while a card is connecting.
    BuildWelreRaWirelessCardView(
        cameraItem = it,
        index = index,
        connectingToCamera = if (uiState.currentCameraIdentity?.welreRaWirelessSerialNumber == it.welreRaWirelessSerialNumber) {
            uiState.isConnectingToCamera
        } else false,
        connectedToWirelessCameraWifi = uiState.isConnectedToWirelessCameraWifi,
        onEventHandler = onEventHandler,
    )
}

/**
 * Devices found plural title
 */
@Composable
fun DevicesFoundTitle(count: Int) {
    // The title text comes from WelreRaUtils for the given count and is upper-cased with
    // Locale.ROOT. A new WelreRaUtils is created on each recomposition.
    val title =
        WelreRaUtils().pluralsResource(R.plurals.f1_devices_found, count)
            .uppercase(Locale.ROOT)
    Text(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.f1_21dp))
            .background(colorResource(id = R.color.f1_transparent_background)),
        text = title,
        color = colorResource(id = R.color.f1_gray_base_80),
        fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
        fontSize = dimensionResource(id = R.dimen.f1_text_13).value.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Show serial number text
 */
@Composable
fun SerialNumberText(serialNumber: String) {
    // Fixed 16 sp bold text on a transparent background, padded by the f1_6dp resource.
    Text(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.f1_6dp))
            .background(colorResource(id = R.color.f1_transparent_background)),
        text = serialNumber,
        color = colorResource(id = R.color.f1_gray_base_80),
        fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Shows the given title through SerialNumberText inside a full-width box of fixed resource height.
 * The box's constraints are never read and no image is drawn.
 */
@Composable
fun WelreRaWirelessImage(title: String) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.f1_24dp),
                vertical = dimensionResource(id = R.dimen.f1_5dp),
            )
            .height(dimensionResource(id = R.dimen.f1_wireless_found_image_height)),
        content = {
            SerialNumberText(title)
        },
    )
}

/**
 * Progress connection bar
 */
@Composable
fun ConnectingProgressView(text: String) {
    // This emits two sibling children and no container of its own, so the caller's layout places
    // them. Inside ConnectToCameraButton's centered Row, the spinner and the label sit side by
    // side.
    BoxWithConstraints(
        modifier = Modifier
            .padding(8.dp)
            .wrapContentSize(),
        contentAlignment = Alignment.Center,
        content = {
            CircularProgressIndicator()
        },
    )
    // The font size takes the f1_text_13 dimension's numeric value and reuses it as sp, matching
    // the title text.
    Text(
        modifier = Modifier.wrapContentWidth(),
        text = text,
        textAlign = TextAlign.Center,
        color = colorResource(id = R.color.f1_white,),
        fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
        fontSize = dimensionResource(id = R.dimen.f1_text_13).value.sp,
        letterSpacing = 1.sp,
    )
}

/*
 * Builds stacked warning banners that ask the user to turn on radios, grant permissions or enable
 * location. Each of the two top-level composables takes plain booleans and adds one banner for
 * each false flag, in a fixed top-to-bottom order inside a Column. Every banner goes through
 * ShowNotification, which draws a rounded gray card with NotificationIcon followed by
 * NotificationDescription, both looked up from resource ids. Nothing is remembered between
 * recompositions, so the banners change only when callers pass new flags.
 */
package com.zentetor.onelib.compose.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun ShowBluetoothOrWifiNotEnabledNotification(
    isBluetoothEnabled: Boolean,
    isWifiEnabled: Boolean,
) {
    // Each false flag adds one banner, with Bluetooth above Wi-Fi. When both flags are true the
    // Column has no children and takes no height.
    Column {
        if (!isBluetoothEnabled) {
            ShowNotification(icon = R.drawable.f1_ic_bluetooth, description = R.string.f1_turn_on_bluetooth_description)
        }
        if (!isWifiEnabled) {
            ShowNotification(icon = R.drawable.f1_ic_wifi, description = R.string.f1_turn_on_wifi_description)
        }
    }
}

@Composable
fun ShowDeniedPermissionsNotification(
    locationPermissionsGranted: Boolean,
    nearbyDevicesPermissionsGranted: Boolean,
    locationServicesEnabled: Boolean,
) {
    Column {
        // Banners appear in the order nearby devices, location permission, then location services.
        // The last two share an icon and differ only in text.
        if (!nearbyDevicesPermissionsGranted) {
            ShowNotification(
                icon = R.drawable.f1_ic_nearby_device_24,
                description = R.string.f1_connect_nearby_devices_permission_description,
            )
        }
        if (!locationPermissionsGranted) {
            ShowNotification(
                icon = R.drawable.f1_ic_location_permission,
                description = R.string.f1_connect_location_permission_description,
            )
        }
        if (!locationServicesEnabled) {
            ShowNotification(
                icon = R.drawable.f1_ic_location_permission,
                description = R.string.f1_tun_on_location_notification,
            )
        }
    }
}

@Composable
fun ShowNotification(
    @DrawableRes
    icon: Int,
    @StringRes
    description: Int,
) {
    Box(
        modifier =
        Modifier
            .wrapContentHeight(),
    ) {
        // Padding comes before clip and background, so the 12dp margin sits outside the gray
        // rounded card. With no bottom margin, stacked cards are kept apart only by the next
        // card's 12dp top margin.
        Row(
            modifier =
            Modifier
                .padding(
                    start = 12.dp,
                    top = 12.dp,
                    end = 12.dp,
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.f1_5dp)))
                .background(
                    color =
                    MaterialTheme.flirColors.grayBaseWhite80,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon's end padding is the only gap before the text, because the description sets
            // no start padding.
            NotificationIcon(icon)
            NotificationDescription(description)
        }
    }
}

@Composable
fun NotificationDescription(textRes: Int) {
    // fontSize reuses the dimension's raw number as sp. For example, a dimen resolving to 14dp has
    // value 14 and becomes 14.sp, so the text follows the user's font scale instead of screen
    // density.
    Text(
        text = stringResource(textRes),
        modifier =
        Modifier
            .padding(
                top = dimensionResource(R.dimen.f1_12dp),
                end = dimensionResource(R.dimen.f1_12dp),
                bottom = dimensionResource(R.dimen.f1_12dp),
            ),
        color = colorResource(R.color.f1_black),
        fontSize = dimensionResource(R.dimen.f1_text_14).value.sp,
        fontFamily =
        FontFamily(
            Font(R.font.fui_nunito_sans_bold),
        ),
    )
}

@Composable
fun NotificationIcon(imageRes: Int) {
    // The Row centers this padded icon vertically against the text, whose own top and bottom
    // padding is set separately.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = "Permission icon",
        modifier =
        Modifier
            .padding(
                start = dimensionResource(R.dimen.f1_16dp),
                top = dimensionResource(R.dimen.f1_16dp),
                end = dimensionResource(R.dimen.f1_12dp),
                bottom = dimensionResource(R.dimen.f1_16dp),
            ),
    )
}

@Preview(
    device = "id:pixel_4_xl",
    showSystemUi = true,
)
@Composable
fun SimpleComposablePreview() {
    // All three flags are false, so the preview shows every banner this composable can produce, in
    // order.
    ShowDeniedPermissionsNotification(
        locationPermissionsGranted = false,
        nearbyDevicesPermissionsGranted = false,
        locationServicesEnabled = false,
    )
}

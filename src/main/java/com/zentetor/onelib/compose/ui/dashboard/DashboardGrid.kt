/*
 * Lays out four dashboard cards in a two-by-two grid. Each card gets a string resource, a drawable
 * and a click callback from the caller. Two Rows are stacked in a Column, and each card sits in a
 * Box with weight 1f, so the two cards in a row split its width equally. Only the help card takes
 * its last argument from helpEnabled; the other three always pass false. The preview draws the
 * grid with empty callbacks.
 */
package com.zentetor.onelib.compose.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zentetor.onelib.R

/**
 * The caller passes one handler per card. helpEnabled defaults to false, so leaving it out gives
 * the help card the same false flag as the other three.
 */
@Composable
fun DashboardGrid(
    onSettingsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onAppsClicked: () -> Unit,
    helpEnabled: Boolean = false
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Both Boxes in a row have equal weight, so each takes half the row. Changing one
            // weight changes how the width is shared.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                DashboardCard(
                    stringResource(R.string.f1_menu_settings),
                    painterResource(R.drawable.flir_one_ic_settings),
                    onSettingsClicked,
                    false
                )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // helpEnabled is passed unchanged as DashboardCard's fourth argument.
                DashboardCard(
                    stringResource(R.string.f1_help),
                    painterResource(R.drawable.flir_one_ic_help),
                    onHelpClicked,
                    helpEnabled
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                DashboardCard(
                    stringResource(R.string.f1_info),
                    painterResource(R.drawable.flir_one_ic_info),
                    onInfoClicked,
                    false
                )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                DashboardCard(
                    stringResource(R.string.f1_menu_apps),
                    painterResource(R.drawable.flir_one_ic_apps),
                    onAppsClicked,
                    false
                )
            }
        }
    }
}

@Preview
@Composable
fun DashboardScreenPreview() {

    // helpEnabled is left out here, so the preview shows it at its default of false.
    DashboardGrid(
        onSettingsClicked = {},
        onHelpClicked = {},
        onInfoClicked = {},
        onAppsClicked = {},
    )
}

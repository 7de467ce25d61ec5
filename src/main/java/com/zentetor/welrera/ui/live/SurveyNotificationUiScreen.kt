/*
 * Shows a full-width card with two lines of text and, below them, two text buttons that pass their
 * taps straight to the caller's callbacks. The composable keeps no state of its own, so whether
 * the card stays on screen is up to the caller.
 */
package com.zentetor.welrera.ui.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentetor.welrera.R

/**
 * The invitation to the in-app survey over the live view: start it, or "not now".
 */
@Composable
fun SurveyNotificationUiScreen(onStartSurvey: () -> Unit, onNotNow: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.f1_share_your_thoughts))
            Text(stringResource(R.string.welrera_survey_invitation))
            // Arrangement.End packs both buttons against the right edge in declaration order, so
            // "not now" sits to the left of the start button.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onNotNow) { Text(stringResource(R.string.welrera_survey_not_now)) }
                TextButton(onClick = onStartSurvey) { Text(stringResource(R.string.welrera_survey_start)) }
            }
        }
    }
}

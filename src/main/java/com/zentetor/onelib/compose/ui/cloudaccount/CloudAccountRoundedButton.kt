/*
 * Draws a full-width outlined button with a transparent background, a thin black border and small
 * rounded corners, labelled from a string resource, plus a preview that uses the log-out string.
 */
package com.zentetor.onelib.compose.ui.cloudaccount

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zentetor.onelib.R

@Composable
fun CloudAccountRoundedButton(onClick: () -> Unit, @StringRes textRes: Int) {
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.f1_4dp))),
        border = BorderStroke(dimensionResource(id = R.dimen.f1_1dp), Color.Black),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
    ) {
        Text(text = stringResource(id = textRes))
    }
}


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    CloudAccountRoundedButton(onClick = {}, textRes = R.string.f1_log_out)
}

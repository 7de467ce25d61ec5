/*
 * Renders a full-size themed prompt asking the user to take a survey, with a title above a row of
 * two buttons. The left button forwards taps to notNowClickListener and the right one to
 * startSurveyClickListener. The composable keeps no state of its own, so the caller decides what
 * each choice does.
 */
package com.zentetor.uilib.component.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.FlirMaterialTheme

@Composable
fun SurveyNotificationComposable(
    startSurveyClickListener: () -> Unit,
    notNowClickListener: () -> Unit
) {
    // MaterialTheme.colors.background and the h2, h5 and h6 styles used below are read from
    // whatever theme FlirMaterialTheme provides.
    FlirMaterialTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier
                        .padding(16.dp),
                    text = stringResource(id = R.string.f1_take_quick_survey_safari_pop_up),
                    style = MaterialTheme.typography.h2
                )

                // SpaceEvenly splits leftover width into equal gaps before, between and after the
                // two 140 dp buttons; on a 360 dp wide row that is (360 − 280) / 3 ≈ 26.7 dp each.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding comes after width and height, so each button keeps a 140 by 44 dp
                    // slot while its drawn surface shrinks by 4 dp on each side to 132 by 36 dp.
                    Button(
                        modifier = Modifier
                            .width(140.dp)
                            .height(44.dp)
                            .padding(4.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorResource(
                                id = R.color.fui_lightgray1
                            )
                        ),
                        onClick = notNowClickListener::invoke
                    ) {
                        Text(
                            text = stringResource(id = R.string.f1_not_now),
                            style = MaterialTheme.typography.h5,
                            color = colorResource(id = R.color.fui_darkgray1)
                        )
                    }

                    // The start button keeps the same 140 by 44 dp slot as the not-now button, but
                    // uses a dark blue fill with white h6 text instead of light gray with dark
                    // gray h5 text.
                    Button(
                        modifier = Modifier
                            .width(140.dp)
                            .height(44.dp)
                            .padding(4.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorResource(
                                id = R.color.fui_darkblue1
                            )
                        ),
                        onClick = startSurveyClickListener::invoke
                    ) {
                        Text(
                            text = stringResource(id = R.string.f1_start_survey),
                            style = MaterialTheme.typography.h6,
                            color = colorResource(id = R.color.fui_white)
                        )
                    }
                }

                // A zero-width spacer adds 8 dp below the button row, so the bottom gap is 8 dp
                // plus the row's own 4 dp bottom padding.
                Spacer(modifier = Modifier.size(height = 8.dp, width = 0.dp))
            }
        }
    }
}

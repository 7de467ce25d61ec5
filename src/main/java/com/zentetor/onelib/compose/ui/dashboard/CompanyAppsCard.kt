/*
 * Shows a white, raised card that lists a company app as one tappable row with an icon, a title
 * and a description. The card passes its first click callback to SoftwareRow, which places the
 * icon next to a two-line text column. Colors are read from the theme's flirColors extension
 * during composition.
 */
package com.zentetor.onelib.compose.ui.dashboard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun CompanyAppsCard(
  onFirstClick: () -> Unit = {},
  onSecondClick: () -> Unit = {},
  onThirdClick: () -> Unit = {}
) {
  // The background comes from the theme's white rather than a fixed Color.White, so the card
  // follows the active theme.
  val color = MaterialTheme.flirColors.white

  // The bottom padding of 24dp is larger than the top padding of 10dp, which leaves more space
  // below the card than above it.
  Card(
    modifier = Modifier.padding(
      start = 8.dp,
      top = 10.dp,
      end = 8.dp,
      bottom = 24.dp
    ),
    shape = RoundedCornerShape(4.dp),
    backgroundColor = color,
    elevation = 8.dp,
  ) {
    // The card holds one row, and a tap anywhere on that row runs onFirstClick.
    SoftwareRow(
      iconRes = R.mipmap.meterlink_icon,
      title = "Example MeterLink",
      description = "Example DM285",
      onClickAction = onFirstClick
    )

  }
}


@Composable
@Preview
fun CompanyAppsCardPreview() {
  // The third callback is left at its default no-op lambda.
  CompanyAppsCard(
    onFirstClick = {},
    onSecondClick = {}
  )
}


@Composable
fun SoftwareRow(
  @DrawableRes iconRes: Int,
  title: String,
  description: String,
  onClickAction: () -> Unit
) {
  // Padding is applied before clickable, so the 16dp top gap lies outside the touch area and only
  // the row below it reacts to taps.
  Row(
    modifier = Modifier
      .padding(top = 16.dp)
      .fillMaxWidth()
      .clickable(onClick = onClickAction),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The title doubles as the content description, so accessibility services read out the app
    // name for the icon.
    Image(
      painter = painterResource(iconRes),
      contentDescription = title,
      modifier = Modifier
        .padding(start = 16.dp, end = 12.dp)
        .size(56.dp)
    )
    Column(
      modifier = Modifier
        .padding(bottom = 5.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      val color = MaterialTheme.flirColors.flirBlack
      // A new FontFamily is built from the bundled semi-bold font resource each time this column
      // recomposes.
      val fontFamilyNunitoSansSemiBold = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))

      Text(
        title,
        modifier = Modifier.padding(top = 4.dp),
        color = color,
        fontSize = 16.sp,
        fontFamily = fontFamilyNunitoSansSemiBold
      )
      // The description keeps the default font family and uses a smaller size and gray color, so
      // it reads as secondary to the title.
      Text(
        description,
        color = MaterialTheme.flirColors.grayBase30,
        fontSize = 12.sp
      )
    }
  }
}

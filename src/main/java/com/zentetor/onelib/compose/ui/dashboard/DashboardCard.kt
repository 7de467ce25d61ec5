/*
 * Draws a full-width white card with a 24dp icon and a text label, and the whole card responds to
 * taps. The highlighted flag only switches the label between bold and normal weight. The preview
 * renders the highlighted case with a settings icon.
 */
package com.zentetor.onelib.compose.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zentetor.onelib.R

@Composable
fun DashboardCard(
  title: String,
  icon: Painter,
  onClick: () -> Unit,
  highlighted: Boolean = false
) {
  // Padding comes before fillMaxWidth and clickable, so the 8dp side and 14dp vertical margins are
  // not tappable.
  Card(
    modifier = Modifier
      .padding(horizontal = 8.dp, vertical = 14.dp)
      .fillMaxWidth()
      .clickable(onClick = onClick),
    shape = RoundedCornerShape(4.dp),
    backgroundColor = Color.White,
    elevation = 8.dp
  ) {
    Row(
      modifier = Modifier.padding(16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Image(
        painter = icon,
        contentDescription = title,
        modifier = Modifier.size(24.dp)
      )
      Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp),
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal
      )
    }
  }
}

@Composable
@Preview(showBackground = true)
fun DashboardCardPreview() {
  // DashboardCard takes a Painter rather than a resource id, so the preview loads the drawable
  // through painterResource first.
  DashboardCard(
    title = "Settings",
    icon = painterResource(id = R.drawable.flir_one_ic_settings),
    onClick = {},
    highlighted = true
  )
}

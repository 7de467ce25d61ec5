/*
 * Draws a top app bar with a white background and black content, showing the given title and, only
 * when an icon is supplied, a navigation button that runs leftClickAction.
 */
package com.zentetor.uilib.component

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import com.zentetor.uilib.R

@Composable
fun TopToolbar(title: String, icon: ImageVector? = null, leftClickAction: () -> Unit) {
    TopAppBar(
        title = {
            Text(text = title)
        },
        navigationIcon = {
            if (icon != null) {
                IconButton(onClick = leftClickAction) {
                    Icon(imageVector = icon, contentDescription = null)
                }
            }
        },
        backgroundColor = colorResource(id = R.color.f1_white),
        contentColor = colorResource(id = R.color.f1_black)
    )
}

/*
 * Builds a Material top app bar with a title, a navigation icon button and one text action button,
 * and passes each button's clicks to the caller's lambdas.
 */
package com.zentetor.onelib.compose.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import com.zentetor.uilib.R

@Composable
@JvmName("Toolbar_uDo3WH8")
fun Toolbar(
    toolbarTitle: String,
    navigationIconVector: ImageVector,
    onNavigationActionClick: () -> Unit,
    toolbarTint: Color,
    onToolbarButtonActionClick: () -> Unit,
    toolbarButtonActionText: String,
) {
    TopAppBar(
        title = { Text(text = toolbarTitle) },
        navigationIcon = {
            IconButton(onClick = { onNavigationActionClick() }) {
                // A null content description marks the icon as decorative, so no label is read out
                // for it.
                Icon(imageVector = navigationIconVector, contentDescription = null)
            }
        },
        actions = {
            TextButton(onClick = { onToolbarButtonActionClick() }) {
                // Only the action text uses toolbarTint; the rest of the bar's content uses the
                // black contentColor set below.
                Text(text = toolbarButtonActionText, color = toolbarTint)
            }
        },

        backgroundColor = colorResource(id = R.color.f1_white),
        contentColor = colorResource(id = R.color.f1_black)
    )
}

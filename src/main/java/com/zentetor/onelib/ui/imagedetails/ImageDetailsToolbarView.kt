/*
 * Renders the image-details top app bar in Compose and turns each button tap into an
 * ImageDetailsUIEvent passed to the caller's onUIEvent callback. ShowToolbar takes the title text
 * and whether the edit button appears from a ToolbarModel. Back, share and delete send
 * sealed-class objects directly from inline lambdas, while edit and more hand the callback to an
 * ImageDetailsEventEmitter. Preview renders the bar with a default ToolbarModel and a no-op
 * callback, so taps do nothing there.
 */
package com.zentetor.onelib.ui.imagedetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.imagedetails.ImageDetailsEventEmitter
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel
import com.zentetor.uilib.R

/**
 * The composables are member functions, so callers need an instance of this class to call
 * ShowToolbar.
 */
class ImageDetailsToolbarView {
    @Preview(showSystemUi = true, device = Devices.PIXEL)
    @Composable
    fun Preview() {
        val toolbarModel = ToolbarModel()
        ShowToolbar(toolbarModel = toolbarModel, onUIEvent = {})
    }

    @Composable
    fun ShowToolbar(toolbarModel: ToolbarModel, onUIEvent: (ImageDetailsUIEvent) -> Unit) {
        // The bar's height follows its content and its width fills the parent.
        val modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()

        // Both colours are read from the uilib resources at composition: white fills the bar, and
        // black becomes contentColor, which tints the title and the icons.
        val white = colorResource(R.color.f1_white)
        val black = colorResource(R.color.f1_black)
        TopAppBar(title = {
            Text(
                text = toolbarModel.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Default,
            )
        },
            modifier = modifier,
            navigationIcon = {
                IconButton(onClick = { onUIEvent.invoke(ImageDetailsUIEvent.OnBackButtonClicked) }) {
                    Icon(
                        painter = painterResource(R.drawable.common_ic_nav_back),
                        contentDescription = "Back Button",
                    )
                }
            },
            actions = {
                Row {
                    // Share, delete, the optional edit button and more sit left to right in this
                    // Row.
                    IconButton(enabled = true,
                        onClick = { onUIEvent.invoke(ImageDetailsUIEvent.OnShareImageClicked) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_share),
                            contentDescription = "share button",
                        )
                    }
                    IconButton(enabled = true,
                        onClick = { onUIEvent.invoke(ImageDetailsUIEvent.OnDeleteFileClicked) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_delete),
                            contentDescription = "delete button",
                        )
                    }
                    // When the edit button is hidden it is left out of composition entirely, so
                    // the more button moves left rather than leaving a gap.
                    if (toolbarModel.editButtonVisible) {
                        // Unlike the buttons above, the click handler here is an
                        // ImageDetailsEventEmitter object built from onUIEvent and a number,
                        // rather than an inline lambda that invokes the callback.
                        IconButton(onClick = ImageDetailsEventEmitter(onUIEvent, 6)) {
                            Icon(painter = painterResource(R.drawable.flir_one_ic_image_details_edit), contentDescription = "Edit button")
                        }
                    }
                    IconButton(onClick = ImageDetailsEventEmitter(onUIEvent, 7)) {
                        Icon(painter = painterResource(R.drawable.flir_one_ic_image_details_menu), contentDescription = "More button")
                    }

                }
            },
            backgroundColor = white,
            contentColor = black,
            elevation = 2.dp)
    }
}

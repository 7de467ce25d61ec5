/*
 * Draws a camera remote-control panel in Compose and turns each tap or long press on its buttons
 * into a CameraRemoteHardwareControlUiEvent passed to one caller-supplied callback. The top view
 * stacks an upper row over a single lower button. The upper row holds a pair of left buttons, a
 * cut-corner navigation pad and a back button. Every private builder receives the same callback
 * and keeps no state of its own. Shadows come from Modifier extensions that paint a shape behind
 * the element with a Paint built by createShadowPaint. The opt-in is needed for combinedClickable,
 * which reports both clicks and long clicks.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.zentetor.uilib.component.fui.compose

import android.graphics.BlurMaskFilter
import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.compose.domain.event.CameraRemoteHardwareControlUiEvent

/**
 * The callback defaults to a no-op, so the view can be placed, as the preview does, without
 * handling any events.
 */
@Composable
fun CameraRemoteHardwareControlView(cameraControlEvent: (CameraRemoteHardwareControlUiEvent) -> Unit = {}) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(id = R.color.fui_light_dark_default_background_2)
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Column lays these out top to bottom, centered horizontally: the three-part upper row
            // first, then the lower button beneath it.
            UpperButtons(cameraControlEvent)
            LowerButtons(cameraControlEvent)
        }
    }
}

/**
 * A compose Preview that uses the CameraRemoteHardwareControlView.
 */
@Preview(
    name = "firstOne",
    device = "id:pixel_4_xl",
    showSystemUi = false
)
@Composable
fun PreviewRemoteControl() {
    CameraRemoteHardwareControlView()
}

@Composable
private fun LowerButtons(onEvent: (CameraRemoteHardwareControlUiEvent) -> Unit) {
    // The padding comes before the size, so the 60x124dp card sits inside 24dp of top space. The
    // shadow is added before clip, so the clip does not cut it. The corner radius of 50f is in raw
    // pixels, while the clip uses 8dp. At a density of 3, 8dp is 24px, so the shadow's corners are
    // rounder than the card's own corners.
    Card(modifier = Modifier
        .padding(top = 24.dp, bottom = 5.dp)
        .height(124.dp)
        .width(60.dp)
        .remoteControlButtonShadow(3.dp, 50f)
        .clip(RoundedCornerShape(8.dp)),
        backgroundColor = colorResource(id = R.color.fui_darkgray2)) {
        // The Box fills the card, so the whole face of the card is the hit area: a tap sends
        // OnStore and a long press sends OnStoreLongPress.
        Box(modifier = Modifier
            .fillMaxSize()
            .combinedClickable(
                onLongClick = {
                    onEvent(CameraRemoteHardwareControlUiEvent.OnStoreLongPress)
                },
                onClick = {
                    onEvent(CameraRemoteHardwareControlUiEvent.OnStore)
                }
            ))
    }
}

@Composable
private fun UpperButtons(onEvent: (CameraRemoteHardwareControlUiEvent) -> Unit) {
    // Each of the three columns has weight 1f, so they split the row's width equally. The outer
    // columns hug the center: the left one aligns to its end with 24dp end padding, and the right
    // one aligns to its start with 24dp start padding.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top)
    {
        Column(
            modifier = Modifier
                .padding(end = 24.dp)
                .height(120.dp)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            GalleryAndProgramButtons(onEvent)
        }
        Column(
            modifier = Modifier
                .height(120.dp)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NavigationPadBaseView(onEvent)
        }
        Column(
            modifier = Modifier
                .padding(start = 24.dp)
                .height(120.dp)
                .weight(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CameraBackButtonView(onEvent)
        }
    }
}

@Composable
private fun GalleryAndProgramButtons(onEvent: (CameraRemoteHardwareControlUiEvent) -> Unit) {
    // The 12dp bottom and 12dp top paddings together leave a 24dp gap. The stack needs 40 + 12 +
    // 12 + 40 = 104dp, which fits in the 120dp column.
    val firstButtonHeight = 40.dp
    val firstButtonWidth = 70.dp
    val secondButtonHeight = 40.dp
    val secondButtonWidth = 50.dp
    val bottomPadding = 12.dp
    val topPadding = 12.dp
    // The shadow is drawn with the same LeftDownClipButtonShape(50f) that the clip uses, so the
    // shadow outline matches the button. The clip comes before combinedClickable, so the press
    // indication is drawn inside that shape. A tap sends OnProgram and a long press sends
    // OnProgramLongPress.
    Card(modifier = Modifier
        .padding(bottom = bottomPadding)
        .height(firstButtonHeight)
        .width(firstButtonWidth)
        .remoteControlButtonShadowLeftClip()
        .clip(LeftDownClipButtonShape(50f))
        .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnProgramLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnProgram)
            }
        ),
        backgroundColor = colorResource(id = R.color.fui_darkgray4)) {}
    // This is the narrower second button, 50dp instead of 70dp, which maps to OnArchive and
    // OnArchiveLongPress.
    Card(modifier = Modifier
        .padding(top = topPadding)
        .height(secondButtonHeight)
        .width(secondButtonWidth)
        .remoteControlButtonShadowLeftClip()
        .clip(LeftDownClipButtonShape(50f))
        .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnArchiveLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnArchive)
            }
        ),
        backgroundColor = colorResource(id = R.color.fui_darkgray4)) {}
}

@Composable
private fun CameraBackButtonView(onEvent: (CameraRemoteHardwareControlUiEvent) -> Unit) {
    // This button mirrors the left buttons on the other side, using RightDownClipButtonShape for
    // both its shadow and its clip.
    Card(modifier = Modifier
        .height(40.dp)
        .width(70.dp)
        .remoteControlButtonShadowRightClip()
        .clip(RightDownClipButtonShape(50f))
        .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnBackLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnBack)
            }
        ),
        backgroundColor = colorResource(id = R.color.fui_darkgray4)) {}
}


@Composable
private fun NavigationPadBaseView(onEvent: (CameraRemoteHardwareControlUiEvent) -> Unit) {
    // All sizes derive from these values. The central enter area is 118 - 2 * 15 = 88dp square,
    // and each directional strip is 95dp long and 15dp thick, lying in the band between that
    // square and the outer edge.
    val cornerPadSize = 15.dp
    val navigationPadSize = 95.dp
    val mainBaseViewSize = 118.dp
    // The outer border is 15dp wide, equal to cornerPadSize, so its band lines up with the
    // directional hit strips. Its CutCornerShape must match the CutCornerShape(15.dp) hard-coded
    // in navigationPadShadow.
    Box(modifier = Modifier
        .height(mainBaseViewSize)
        .width(mainBaseViewSize)
        .border(
            width = cornerPadSize,
            color = colorResource(id = R.color.fui_darkgray4),
            shape = CutCornerShape(cornerPadSize)
        )
        .remoteControlNavigationPadShadow()
        .clip(CutCornerShape(cornerPadSize))
        .background(colorResource(id = R.color.fui_darkgray3)),
        contentAlignment = Alignment.TopStart)
    {
        // The padding is applied before combinedClickable, so only the central 88dp square sends
        // OnEnter or OnEnterLongPress. The outer 15dp band is left free for the four direction
        // strips.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(cornerPadSize)
            .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnEnterLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnEnter)
            })
            .background(colorResource(id = R.color.fui_darkgray4))
            .border(
                width = cornerPadSize,
                color = colorResource(id = R.color.fui_darkgray1),
                shape = CutCornerShape(cornerPadSize))
        )
        // Centered along the 118dp width, the 95dp strip spans from 11.5dp to 106.5dp. It
        // therefore reaches 3.5dp past each side of the 88dp enter square, which spans from 15dp
        // to 103dp.
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .height(cornerPadSize)
            .width(navigationPadSize)
            .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnUpLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnUp)
            })
            .background(colorResource(id = R.color.f1_black_transparent))
        )
        // Unlike the up strip, this strip has no background, so it is an invisible hit area over
        // the bottom band.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .height(cornerPadSize)
            .width(navigationPadSize)
            .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnDownLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnDown)
            })
        )
        // Near each corner, a 3.5dp square of this strip overlaps the up and down strips. Compose
        // hit-tests later children first, so in those squares Left wins over Up and Down.
        Box(modifier = Modifier
            .align(Alignment.CenterStart)
            .height(navigationPadSize)
            .width(cornerPadSize)
            .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnLeftLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnLeft)
            })
        )
        // In the same way, Right is declared last and wins the corner overlaps on its side.
        Box(modifier = Modifier
            .align(Alignment.CenterEnd)
            .height(navigationPadSize)
            .width(cornerPadSize)
            .combinedClickable(
            onLongClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnRightLongPress)
            },
            onClick = {
                onEvent(CameraRemoteHardwareControlUiEvent.OnRight)
            })
        )
    }
}

/**
 * Wrapping in composed lets colorResource be read during composition. The round rect covers the
 * element's full size, and cornerRadius is used in pixels for both axes.
 */
fun Modifier.customButtonShadow(
    @ColorRes colorId: Int = R.color.fui_black,
    blurRadius: Dp = 0.dp,
    cornerRadius: Float = 0f,
) = composed {
    val shadowColor = colorResource(id = colorId)
    drawBehind {
        drawIntoCanvas { canvas ->
            canvas.drawRoundRect(
                0f, 0f, size.width, size.height,
                cornerRadius, cornerRadius,
                createShadowPaint(blurRadius.toPx(), shadowColor)
            )
        }
    }
}

/**
 * The outline is rebuilt on every draw from the current size, layout direction and density (this),
 * so it tracks resizing and RTL the same way the matching clip does.
 */
fun Modifier.customButtonShadowRightClip(
    @ColorRes colorId: Int = R.color.fui_black,
    blurRadius: Dp = 0.dp
) = composed {
    val shadowColor = colorResource(id = colorId)
    drawBehind {
        drawIntoCanvas { canvas ->
            canvas.drawOutline(
                RightDownClipButtonShape(50f).createOutline(size, layoutDirection, this),
                createShadowPaint(blurRadius.toPx(), shadowColor)
            )
        }
    }
}

fun Modifier.customButtonShadowLeftClip(
    @ColorRes colorId: Int = R.color.fui_black,
    blurRadius: Dp = 0.dp
) = composed {
    val shadowColor = colorResource(id = colorId)
    drawBehind {
        drawIntoCanvas { canvas ->
            canvas.drawOutline(
                LeftDownClipButtonShape(50f).createOutline(size, layoutDirection, this),
                createShadowPaint(blurRadius.toPx(), shadowColor)
            )
        }
    }
}

/**
 * The 15.dp here is fixed rather than passed in, so it must be kept in step with cornerPadSize in
 * NavigationPadBaseView.
 */
fun Modifier.navigationPadShadow(
    @ColorRes colorId: Int = R.color.fui_black,
    blurRadius: Dp = 0.dp
) = composed {
    val shadowColor = colorResource(id = colorId)
    drawBehind {
        drawIntoCanvas { canvas ->
            canvas.drawOutline(
                CutCornerShape(15.dp).createOutline(size, layoutDirection, this),
                createShadowPaint(blurRadius.toPx(), shadowColor)
            )
        }
    }
}


/**
 * Like the other remoteControl wrappers, this keeps the defaults: black, with no blur. The shadow
 * is therefore a sharp copy of the shape, drawn exactly under the element's bounds.
 */
fun Modifier.remoteControlButtonShadowLeftClip()=composed {
    customButtonShadowLeftClip()
}

fun Modifier.remoteControlButtonShadowRightClip() = composed {
    customButtonShadowRightClip()
}

fun Modifier.remoteControlNavigationPadShadow() = composed {
    navigationPadShadow()
}

/**
 * Only the blur and the corner radius are forwarded; the color stays at its default.
 */
fun Modifier.remoteControlButtonShadow(blurRadius: Dp = 0.dp, cornerRadius: Float = 0f) = composed {
    customButtonShadow(blurRadius = blurRadius, cornerRadius = cornerRadius)}

/**
 * A blur of 0 leaves the mask filter unset, because BlurMaskFilter requires a positive radius. The
 * NORMAL style blurs both inside and outside the shape's edge. The Compose Color is converted to
 * an ARGB int for the framework Paint.
 */
private fun createShadowPaint(blurRadius: Float, color: Color) = Paint().also {
    it.asFrameworkPaint().apply {
        if (blurRadius != 0f) {
            maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        }
        this.color = color.toArgb()
    }
}

/*
 * Provides three composable modifiers that each resolve a color resource, remember a
 * ClipShadowDrawer with a fixed shape type, and draw it behind the content. They differ only in
 * the type: 2 for the right clip, 0 for the navigation pad and 1 for the left clip.
 */
package app.camera.control

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

// 右侧裁剪阴影 Modifier，内部再套一层 composed
@Composable
fun Modifier.customButtonShadowRightClip(colorId: Int, elevation: Dp): Modifier {
    // Unlike the other two, this modifier resolves the color and remembers the drawer inside
    // composed, so that work is done for each element it is applied to.
    return composed {
        val shadowColor = colorResource(id = colorId)

        val shadowDrawer = remember(elevation, shadowColor) {
            // Any type other than 0 or 1 selects the right clip, so 2 reaches the else branch.
            ClipShadowDrawer(
                offset = elevation,
                type = 2, // RIGHT_CLIP
                color = shadowColor
            )
        }
        this then Modifier.drawBehind(shadowDrawer)
    }
}

// 导航垫阴影 Modifier
@Composable
fun Modifier.navigationPadShadow(colorId: Int, elevation: Dp): Modifier {
    val shadowColor = colorResource(id = colorId)
    // The drawer is keyed on elevation and color only, because the shape never varies here.
    val shadowDrawer = remember(elevation, shadowColor) {
        ClipShadowDrawer(
            offset = elevation,
            type = 0, // NAV_PAD
            color = shadowColor
        )
    }
    return this then Modifier.drawBehind(shadowDrawer)
}

// 左侧裁剪阴影 Modifier
@Composable
fun Modifier.customButtonShadowLeftClip(colorId: Int, elevation: Dp): Modifier {
    val shadowColor = colorResource(id = colorId)
    val shadowDrawer = remember(elevation, shadowColor) {
        ClipShadowDrawer(
            offset = elevation,
            type = 1, // LEFT_CLIP
            color = shadowColor
        )
    }
    return this then Modifier.drawBehind(shadowDrawer)
}

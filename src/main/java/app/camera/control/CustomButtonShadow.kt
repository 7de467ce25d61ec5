/*
 * Resolves a color resource during composition and appends a drawBehind layer that paints a
 * rounded rectangle shadow under the content.
 */
package app.camera.control

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

// 底层阴影 Modifier
@Composable
fun Modifier.customButtonShadow(
    colorId: Int,
    elevation: Dp, // 阴影偏移/厚度
    cornerRadius: Dp // 圆角半径
): Modifier {
    // 颜色资源在Composition中获取
    val shadowColor = colorResource(id = colorId)

    // 创建阴影绘制器，参数或颜色变化时重新创建
    val shadowDrawer = remember(cornerRadius, elevation, shadowColor) {
        // The drawer is remembered per corner radius, elevation and color, so recomposition reuses
        // it unless one of those changes.
        RoundedRectShadowDrawer(
            cornerRadius = cornerRadius,
            offset = elevation,
            color = shadowColor
        )
    }

    // 应用 drawBehind Modifier，在内容下方绘制阴影
    return this then Modifier.drawBehind(shadowDrawer)
}

/*
 * Draws one rounded-rectangle shadow sized to the current draw area. customButtonShadow hands it
 * to drawBehind.
 */
package app.camera.control

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.component.fui.compose.ShapeHelper
import com.zentetor.uilib.component.fui.compose.createShadowPaint

// 阴影绘制器，使用Compose的Path和Paint基元
class RoundedRectShadowDrawer(
    private val cornerRadius: Dp,
    private val offset: Dp,
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // The paint is rebuilt on each draw from the offset in pixels at the scope's density.
        val gradientPaint = createShadowPaint(
            with(scope) { offset.toPx() },
            color
        )

        val cornerSize = 6.dp

        // The corner radius comes from the caller, and the third argument is a fixed 6.dp.
        val controllerPath = ShapeHelper.customRoundedCornerRectangle(
            cornerRadius,
            scope.size,
            cornerSize
        )

        val canvas = scope.drawContext.canvas

        // 绘制底层形状
        canvas.drawPath(controllerPath, gradientPaint)
    }
}

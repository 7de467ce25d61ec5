/*
 * Draws a shadow path behind a composable by picking one of three ShapeHelper shapes from an
 * integer type and filling it with a shadow paint built from the offset and color. Instances are
 * passed to drawBehind as plain functions, so invoke runs on every draw pass.
 */
package app.camera.control

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.component.fui.compose.ShapeHelper
import com.zentetor.uilib.component.fui.compose.createShadowPaint

// 阴影绘制器封装
class ClipShadowDrawer(
    private val offset: Dp,
    private val type: Int, // 0: NAV_PAD, 1: LEFT_CLIP, 其他: RIGHT_CLIP
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // The Dp offset is converted to pixels with the scope's density each time, so density
        // changes are picked up on the next draw.
        val shadowPaint = createShadowPaint(
            with(scope) { offset.toPx() },
            color
        )

        val cornerSize = 6.dp

        // 根据传入的 type 调用不同的形状方法
        val path = when (type) {
            // Type 0 passes 38.dp, while 1 and every other value pass 50.dp, so an unknown type
            // falls back to the right clip.
            0 -> ShapeHelper.navigationPadCornerRectangle( // NAV_PAD
                38.dp,
                scope.size,
                cornerSize
            )
            1 -> ShapeHelper.leftBottomClipRectangle( // LEFT_CLIP
                50.dp,
                scope.size,
                cornerSize
            )
            else -> ShapeHelper.rightBottomClipRectangle( // RIGHT_CLIP
                50.dp,
                scope.size,
                cornerSize
            )
        }

        // 直接在 DrawScope 的 Canvas 上绘制路径
        val canvas = scope.drawContext.canvas
        canvas.drawPath(path, shadowPaint)
    }
}

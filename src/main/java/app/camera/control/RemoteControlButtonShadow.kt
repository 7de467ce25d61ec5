package app.camera.control

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.zentetor.uilib.component.fui.compose.customButtonShadow

// 控制按钮阴影 Modifier
@Composable
fun Modifier.remoteControlButtonShadow(elevation: Dp, cornerRadius: Dp): Modifier = customButtonShadow(
    elevation = elevation,
    cornerRadius = cornerRadius
)

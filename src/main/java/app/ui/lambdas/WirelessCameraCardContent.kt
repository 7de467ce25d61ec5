/*
 * Wraps the wireless camera card body in a rounded, bordered and elevated Card whose corner
 * radius, colours and border width come from resources.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.zentetor.onelib.R
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem

/**
 * Declared on AnimatedVisibilityScope, so it must be called inside AnimatedVisibility content; the
 * scope itself is not used here.
 */
@Composable
fun AnimatedVisibilityScope.WirelessCameraCardContent(
    modifier: Modifier,
    cameraItem: CameraItem,
    onCameraSelected: (CameraItem) -> Unit,
    enabled: Boolean,
    active: Boolean
) {
    // Elevation is fixed at 10 dp, while the corner radius and border width are resource values.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            dimensionResource(R.dimen.f1_6dp)
        ),
        backgroundColor = colorResource(
            R.color.f1_gray_base_15
        ),
        border = BorderStroke(
            dimensionResource(R.dimen.f1_1dp), colorResource(
                R.color.f1_gray_base_20
            )
        ),
        elevation = 10.dp
    ) {
        // The modifier given to the Card is also passed to the body, where it reaches the battery
        // row.
        WirelessCameraCardBody(
            modifier,
            cameraItem,
            onCameraSelected,
            enabled,
            active
        )
    }
}

/*
 * Applies orientation changes to the main live-view fragment's layout, or shows composable content
 * in its wireless-found list, depending on clickId. For id 0 it stores the orientation on the
 * fragment, rotates the live view and the connect animation, and sets toolbar and bottom margins.
 * It then passes the rotation to liveViewModel, repositions the watermark and tells the live view
 * which rotation flag to use.
 */
package app.ui.callbacks

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.R
import com.zentetor.onelib.databinding.LiveViewFragmentBinding
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.fui.utils.show
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * For clickId 0, value must be an Orientation; for any other id, a composable lambda. A wrong type
 * throws ClassCastException at the cast.
 */
class MainFragmentOrientationHandler(val fragment: WelreRaMainFragment, val clickId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {

        when (clickId){
            0 -> fragment.run {
                val orientation: Orientation = (value as Orientation)
                this@run.orientation = orientation
                val viewLiveLayoutParams = viewBinding.clLiveContainer.layoutParams as ConstraintLayout.LayoutParams

                val viewLayoutParamsConnectAnimation = viewBinding.clConnectCameraAnimation.layoutParams as ConstraintLayout.LayoutParams

                val viewLayoutParamsWirelessFoundList = viewBinding.f1WirelessFoundList.layoutParams as ViewGroup.MarginLayoutParams

                val topPadding = resources.getDimension(R.dimen.f1_toolbar_height).toInt()
                // The bottom space is 200dp in guidance mode and the record-view height otherwise.
                // In inverse portrait, these two values swap between the top and bottom margins.
                val bottomPadding = if (isGuidanceMode()) resources.getDimension(R.dimen.f1_200dp).toInt() else resources.getDimension(R.dimen.f1_live_record_view_height).toInt()

                // Only inverse portrait uses the orientation's own liveRotation and swapped
                // margins. Portrait and both landscapes take PORTRAIT's rotation and margins here,
                // and they differ only in the watermark and rotation flag below.
                if (orientation == Orientation.INVERSE_PORTRAIT) {
                    viewBinding.f1LiveView.rotation = orientation.liveRotation
                    viewLiveLayoutParams.setMargins(0, bottomPadding, 0, topPadding)

                    // In guidance mode the connect animation gets the toolbar height at both top
                    // and bottom; otherwise it gets it only at the bottom.
                    if (isGuidanceMode()) {
                        viewLayoutParamsConnectAnimation.setMargins(0, topPadding, 0, topPadding)
                    } else {
                        viewLayoutParamsConnectAnimation.setMargins(0, 0, 0, topPadding)
                    }
                    viewLayoutParamsWirelessFoundList.setMargins(0, 0, 0, topPadding)
                    viewBinding.clConnectCameraAnimation.rotation = orientation.liveRotation
                } else {
                    viewBinding.f1LiveView.rotation = Orientation.PORTRAIT.liveRotation
                    viewLiveLayoutParams.setMargins(0, topPadding, 0, bottomPadding)
                    viewLayoutParamsConnectAnimation.setMargins(0, topPadding, 0, 0)
                    viewLayoutParamsWirelessFoundList.setMargins(0, topPadding, 0, 0)
                    viewBinding.clConnectCameraAnimation.rotation = Orientation.PORTRAIT.liveRotation
                }

                // Assigning layoutParams back makes these views lay out again with the changed
                // margins.
                viewBinding.clLiveContainer.layoutParams = viewLiveLayoutParams
                viewBinding.clConnectCameraAnimation.layoutParams = viewLayoutParamsConnectAnimation

                // rotationAngle is a fragment property, read after the orientation field has been
                // updated above.
                liveViewModel.setLayoutRotation(orientation, rotationAngle)
                liveViewModel.setVideoRotation(orientation)

                val watermarkLayoutParams = viewBinding.llWatermark.layoutParams as FrameLayout.LayoutParams
                viewBinding.llWatermark.rotation = orientation.touchRotation

                // This when is an expression covering all four Orientation values, so adding a
                // value stops it compiling until a gravity is chosen.
                watermarkLayoutParams.gravity = when (orientation) {
                    Orientation.PORTRAIT -> Gravity.START
                    Orientation.LANDSCAPE_RIGHT_SIDE_UP -> Gravity.END
                    Orientation.INVERSE_PORTRAIT -> Gravity.END or Gravity.BOTTOM
                    Orientation.LANDSCAPE_LEFT_SIDE_UP -> Gravity.BOTTOM
                }
                viewBinding.llWatermark.layoutParams = watermarkLayoutParams

                viewBinding.f1LiveView.handleRotation(
                    when (orientation) {
                        Orientation.PORTRAIT -> WelreRaLiveView.RotationFlag.ZERO_DEGREE
                        Orientation.LANDSCAPE_RIGHT_SIDE_UP -> WelreRaLiveView.RotationFlag.NINETY_DEGREE
                        Orientation.INVERSE_PORTRAIT -> WelreRaLiveView.RotationFlag.ONE_EIGHTY_DEGREE
                        Orientation.LANDSCAPE_LEFT_SIDE_UP -> WelreRaLiveView.RotationFlag.TWO_SEVENTY_DEGREE
                    }
                )
            }

            else -> fragment.run {
                val content = value as @Composable () -> Unit
                viewBinding.f1WirelessFoundList.apply {
                    // The previous composition is disposed before the new content is set, so each
                    // call replaces what the list showed, then makes the list visible.
                    disposeComposition()
                    setContent { content() }
                    show()
                }
            }
        }
    }
}

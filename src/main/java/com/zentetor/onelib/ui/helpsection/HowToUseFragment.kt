/*
 * Shows a help screen that lists five camera models as tappable rows, each of which opens a
 * WelreRaHelpCameraFragment for that model's FeatureSet. The fragment hosts Compose content in a
 * ComposeView. onAttach casts the host context to LiveActivityListener, which later supplies both
 * the connected camera type and the container id used for navigation, so onAttach must run before
 * composition or any row tap. Each time PageContent composes, it calls setActiveCamera, which
 * clears five flags and sets at most one of them from the listener's camera type; those flags
 * decide which row shows a green dot. Tapping the toolbar hands off to the activity's back
 * handling.
 */
package com.zentetor.onelib.ui.helpsection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import androidx.fragment.app.Fragment
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.uilib.component.fui.utils.switchFragment

class HowToUseFragment : Fragment() {

    /*
     * Which camera model is connected; set by setActiveCamera().
     */

    var isPro: Boolean = false
    var isProLite: Boolean = false
    var isConsumer: Boolean = false
    var isEdge: Boolean = false
    var isEdgePro: Boolean = false

    /**
     * Assigned in onAttach from the host context; reading it earlier throws
     * UninitializedPropertyAccessException, so PageContent and every open* method rely on the
     * fragment already being attached.
     */
    lateinit var liveActivityListener: LiveActivityListener

    /**
     * Row order is pro, pro lite, consumer, edge, edge pro, and each row's lambda opens the help
     * page for the same FeatureSet that its dot flag is tested against. The flags are plain fields
     * rather than Compose state, so a change of camera type by itself does not cause this content
     * to recompose.
     */
    @Composable
    @Preview
    fun PageContent() {
        Surface(color = colorResource(id = R.color.f1_white)) {
            // Runs inside composition, before the rows below read the flags, so each composition
            // pass reflects the listener's current camera type.
            setActiveCamera()
            Column {
                ToolbarRow(title = stringResource(id = R.string.f1_how_to_use))
                CameraRow(
                    stringResource(id = R.string.f1_camera_pro),
                    R.drawable.f1_camera_pro,
                    isPro
                ) { openWelreRaPro() }
                CameraRow(
                    stringResource(id = R.string.f1_camera_pro_lt),
                    R.drawable.f1_camera_pro_lt,
                    isProLite
                ) { openWelreRaProLt() }
                CameraRow(
                    stringResource(id = R.string.f1_camera_consumer),
                    R.drawable.f1_camera_consumer,
                    isConsumer
                ) { openWelreRaConsumer() }
                CameraRow(
                    stringResource(id = R.string.f1_camera_edge),
                    R.drawable.f1_camera_edge,
                    isEdge
                ) { openWelreRaWireless() }
                CameraRow(
                    stringResource(id = R.string.f1_camera_edge_pro),
                    R.drawable.f1_camera_edge_pro,
                    isEdgePro
                ) { openWelreRaWirelessPro() }
            }
        }
    }

    @Composable
    fun ToolbarRow(title: String) {
        // Remembered so the same interaction source survives recomposition; indication = null
        // means taps on the bar draw no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        TopAppBar(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The whole app bar acts as the back control: a tap anywhere on it goes through
                // the activity's back handling instead of a dedicated navigation icon.
                requireActivity().onBackPressed()
            },
            backgroundColor = colorResource(id = R.color.f1_white),
            content = {
                Text(text = title, color = colorResource(id = R.color.f1_black))
            }
        )
        // Draws a 1dp hairline under the bar by filling a full-width box with black at 15% alpha;
        // it is placed by the surrounding Column, so its layoutId does not affect its position.
        Box(
            modifier = Modifier
                .layoutId("ivDivider")
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.f1_1dp))
                .alpha(0.15f)
                .background(color = colorResource(id = R.color.f1_black))
        )
    }

    /**
     * Children are matched to the ConstraintSet only by their string layoutIds, so renaming an id
     * on one side without the other leaves that child unconstrained. The divider is anchored to
     * the title's start, so it begins after the icon rather than at the row edge.
     */
    @Composable
    fun CameraRow(
        title: String, iconRes: Int, showDot: Boolean, onClick: () -> Unit
    ) {
        val interactionSource = remember {
            MutableInteractionSource()
        }
        ConstraintLayout(
            constraintSet = ConstraintSet {
                val ivCamera = createRefFor("ivCamera")
                val ivGreenDot = createRefFor("ivGreenDot")
                val ivTitle = createRefFor("ivTitle")
                val ivDivider = createRefFor("ivDivider")
                val ivNextArrow = createRefFor("ivNextArrow")

                constrain(ivCamera) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                // The dot's box shares the icon's top and end edges; with the 8dp top and end
                // padding below, the 5dp circle sits 8dp down and 8dp in from the icon's top-right
                // corner.
                constrain(ivGreenDot) {
                    top.linkTo(ivCamera.top)
                    end.linkTo(ivCamera.end)
                }
                constrain(ivTitle) {
                    start.linkTo(ivCamera.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                constrain(ivNextArrow) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                // fillToConstraints stretches the divider across the whole span between its start
                // and end links; the empty Box has no width of its own to fall back on.
                constrain(ivDivider) {
                    start.linkTo(ivTitle.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = onClick
                )
        ) {

            Image(painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("ivCamera")
                    .width(
                        dimensionResource(id = R.dimen.f1_help_camera_icon_width)
                    )
                    .height(
                        dimensionResource(id = R.dimen.f1_help_camera_icon_height)
                    ))

            // Only the row whose flag is true gets a dot; when the camera type matches none of the
            // five models, no row shows one.
            if (showDot) {
                Column(
                    modifier = Modifier
                        .layoutId("ivGreenDot")
                        .padding(
                            top = dimensionResource(
                                id = R.dimen.f1_8dp
                            ),
                            end = dimensionResource(id = R.dimen.f1_8dp)
                        ), verticalArrangement = Arrangement.Top
                ) {
                    // Clipping to CircleShape before the background is applied is what makes the
                    // 5dp fill round.
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(colorResource(id = R.color.fui_primarygreenb))
                    )


                }
            }

            Text(
                text = title,
                modifier = Modifier
                    .layoutId("ivTitle")
                    .padding(
                        start = dimensionResource(
                            id = R.dimen.f1_8dp
                        )
                    ),
                color = colorResource(id = R.color.f1_black),
                fontSize = dimensionResource(id = R.dimen.f1_text_17).value.sp
            )

            // Because the padding comes before the background, the 8dp start inset stays
            // unpainted; this matches the title's own 8dp start padding, so the visible line
            // begins under the title text.
            Box(
                modifier = Modifier
                    .layoutId("ivDivider")
                    .height(dimensionResource(id = R.dimen.f1_1dp))
                    .padding(
                        start = dimensionResource(
                            id = R.dimen.f1_8dp
                        )
                    )
                    .alpha(0.15f)
                    .background(color = colorResource(id = R.color.f1_black))
            )

            // The 16dp padding on both sides keeps the arrow away from the row's end edge and from
            // the title.
            Image(painter = painterResource(id = R.drawable.flir_one_next_short_arrow_black),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("ivNextArrow")
                    .padding(
                        start = dimensionResource(
                            id = R.dimen.f1_16dp
                        ), end = dimensionResource(
                            id = R.dimen.f1_16dp
                        )
                    )
            )

        }


    }

    /**
     * All five open* methods differ only in the FeatureSet they pass, which the help fragment
     * receives in its toString() form. The container id comes from the listener, and the two
     * boolean arguments are the same in every call.
     */
    fun openWelreRaConsumer() {
        parentFragmentManager.switchFragment(
            liveActivityListener.fragmentContainerId,
            WelreRaHelpCameraFragment.newInstance(FeatureSet.consumer.toString()),
            false,
            true
        )
    }

    fun openWelreRaPro() {
        parentFragmentManager.switchFragment(
            liveActivityListener.fragmentContainerId,
            WelreRaHelpCameraFragment.newInstance(FeatureSet.pro.toString()),
            false,
            true
        )
    }

    fun openWelreRaProLt() {
        parentFragmentManager.switchFragment(
            liveActivityListener.fragmentContainerId,
            WelreRaHelpCameraFragment.newInstance(FeatureSet.proLite.toString()),
            false,
            true
        )
    }

    fun openWelreRaWireless() {
        parentFragmentManager.switchFragment(
            liveActivityListener.fragmentContainerId,
            WelreRaHelpCameraFragment.newInstance(FeatureSet.edge.toString()),
            false,
            true
        )
    }

    fun openWelreRaWirelessPro() {
        parentFragmentManager.switchFragment(
            liveActivityListener.fragmentContainerId,
            WelreRaHelpCameraFragment.newInstance(FeatureSet.edgePro.toString()),
            false,
            true
        )
    }

    /**
     * Clears all five flags first so that a previously connected model's flag cannot stay true,
     * then sets the one matching cameraType by equality. For example, cameraType ==
     * FeatureSet.proLite leaves only isProLite true, while any value outside the five leaves all
     * of them false.
     */
    fun setActiveCamera() {
        isPro = false
        isProLite = false
        isConsumer = false
        isEdge = false
        isEdgePro = false

        val cameraType = liveActivityListener.cameraStatus.cameraType
        if (cameraType == FeatureSet.pro) {
            isPro = true
        } else if (cameraType == FeatureSet.proLite) {
            isProLite = true
        } else if (cameraType == FeatureSet.consumer) {
            isConsumer = true
        } else if (cameraType == FeatureSet.edge) {
            isEdge = true
        } else if (cameraType == FeatureSet.edgePro) {
            isEdgePro = true
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement LiveActivityListener, so this
        // fragment can only be attached to a host that does.
        liveActivityListener = context as LiveActivityListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a ComposeView instead of inflating XML; PageContent is composed once the view is
        // attached to a window.
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }

    }

}

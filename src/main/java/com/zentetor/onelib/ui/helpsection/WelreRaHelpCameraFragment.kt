/*
 * Builds a per-camera help menu as a Compose screen inside a fragment, where each row opens either
 * the connect flow or a tutorial fragment. newInstance stores the camera type in the arguments.
 * onCreateView reads it to set the title, the connect row text and which optional rows appear. The
 * click handlers read it again to choose tutorial resources or the tutorial flag. The visibility
 * flags are plain fields rather than Compose state, so onCreateView sets them before setContent.
 * Every navigation goes through parentFragmentManager into the container id from the host
 * activity, which onAttach captures.
 */
package com.zentetor.onelib.ui.helpsection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import androidx.fragment.app.Fragment
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment

/**
 * The hosting activity must implement LiveActivityListener, because onAttach casts the context to
 * it.
 */
class WelreRaHelpCameraFragment : Fragment() {

    /**
     * Assigned in onAttach, and every navigation method reads fragmentContainerId from it. Calling
     * them before attach throws UninitializedPropertyAccessException.
     */
    lateinit var liveActivityListener: LiveActivityListener
    /**
     * Fallback title, kept when the camera type matches none of the branches in onCreateView, for
     * example when the argument is missing.
     */
    private var title: String = "Settings"
    /**
     * -1 means there is no connect row. It stays -1 unless onCreateView recognises the camera
     * type, and PageContent checks it before passing it to stringResource.
     */
    private var connectTextRes: Int = -1
    /**
     * This and the other val flags are fixed at true, so the toolbar and the rows they gate always
     * render. Only the var flags are changed, and only by onCreateView.
     */
    private val showTitleBar: Boolean = true
    private val showDivider: Boolean = true
    /**
     * Gates the image mode row in PageContent. onCreateView clears it for the consumer type only.
     */
    private var showNewBadge: Boolean = true
    /**
     * Gates the performance/quality mode row. onCreateView clears it for the consumer type only.
     */
    private var showConnectButton: Boolean = true
    /**
     * Gates the cloud storage row. It is cleared for edge, proLite and consumer, so only edgePro,
     * pro and unrecognised types show that row.
     */
    private var showEdgeBadge: Boolean = true
    private val showBackButton: Boolean = true
    private val showSubtitle: Boolean = true
    private val showIcon: Boolean = true

    companion object {
        /**
         * Bundle key for the camera type string, which the rest of the class compares against
         * FeatureSet values' toString().
         */
        const val CAMERA_TYPE = "CAMERA_TYPE"
        /**
         * The type goes into the fragment arguments rather than a field because the framework
         * restores arguments when it recreates the fragment, so the type survives recreation.
         */
        fun newInstance(cameraType: String): WelreRaHelpCameraFragment {
            return WelreRaHelpCameraFragment().apply {
                arguments = Bundle().apply {
                    putString(CAMERA_TYPE, cameraType)
                }
            }
        }
    }

    /**
     * Opens the connect screen in the host container and passes addToBackStack = true.
     * connectFragment passes true for showTutorial only for the edge types.
     */
    private fun navigateToConnect(showTutorial: Boolean) {
        parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, ConnectYourWelreRaFragment.newInstance(showTutorial), addToBackStack = true)
    }

    /**
     * Shared path for every tutorial row. pics is an array resource id and dirs is the
     * already-loaded text list. GenericTutorialFragment.newInstance takes them in the order dirs,
     * pics, title.
     */
    private fun openTutorial(title: String, pics: Int, dirs: List<String>) {
        parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, GenericTutorialFragment.newInstance(dirs, pics, title), addToBackStack = true)
    }

    /**
     * Both branches load the same help_calibration text, and only the picture array differs. pro
     * and proLite get help_calibration_pics. Every other value, including the edge types and a
     * null argument, gets the consumer pictures.
     */
    fun calibrationFragment() {
        val cameraType = arguments?.getString(CAMERA_TYPE)
        if (cameraType == FeatureSet.pro.toString() || cameraType == FeatureSet.proLite.toString()) {
            val dirs = resources.getStringArray(R.array.help_calibration).toList()
            openTutorial(getString(com.zentetor.onelib.R.string.f1_calibration), R.array.help_calibration_pics, dirs)
        } else {
            val dirs = resources.getStringArray(R.array.help_calibration).toList()
            openTutorial(getString(com.zentetor.onelib.R.string.f1_calibration), R.array.help_calibration_pics_consumer, dirs)
        }
    }

    /**
     * consumer, pro and proLite open the connect screen without the tutorial, and edge and edgePro
     * open it with the tutorial. Any other value, including null, does nothing, but PageContent
     * hides the connect row in that case because connectTextRes stays -1.
     */
    fun connectFragment() {
        val cameraType = arguments?.getString(CAMERA_TYPE)
        if (cameraType == FeatureSet.pro.toString() ||
            cameraType == FeatureSet.proLite.toString() ||
            cameraType == FeatureSet.consumer.toString()
        ) {
            navigateToConnect(false)
        } else if (cameraType == FeatureSet.edgePro.toString() || cameraType == FeatureSet.edge.toString()) {
            navigateToConnect(true)
        }
    }

    /**
     * Uses the same text and pictures for every camera type. Its row appears only while
     * showEdgeBadge is still true.
     */
    fun flirIgniteCloudStorageFragment() {
        val dirs = resources.getStringArray(R.array.help_flir_ignite_cloud_storage_strings).toList()
        openTutorial(getString(R.string.f1_flir_ignite_cloud_storage), R.array.help_flir_ignite_cloud_storage_pics, dirs)
    }

    /**
     * Uses the same content for every camera type. Its row is hidden for consumer through
     * showNewBadge.
     */
    fun imageModeFragment() {
        val dirs = resources.getStringArray(R.array.help_image_mode).toList()
        openTutorial(getString(com.zentetor.onelib.R.string.f1e_image_mode), R.array.help_image_mode_pics, dirs)
    }

    /**
     * Uses the same content for every camera type. Its row is always shown because showIcon is a
     * val true.
     */
    fun irScaleFragment() {
        val dirs = resources.getStringArray(R.array.help_ir_scale).toList()
        openTutorial(getString(com.zentetor.onelib.R.string.ir_scale), R.array.help_ir_scale_pics, dirs)
    }

    /**
     * edge, edgePro, pro and proLite share the pro measurement content, and consumer gets its own.
     * For any other value neither branch runs, yet the row is still shown because showBackButton
     * is always true.
     */
    fun measurementsFragment() {
        val cameraType = arguments?.getString(CAMERA_TYPE)
        if (cameraType == FeatureSet.edgePro.toString() ||
            cameraType == FeatureSet.edge.toString() ||
            cameraType == FeatureSet.pro.toString() ||
            cameraType == FeatureSet.proLite.toString()
        ) {
            val dirs = resources.getStringArray(R.array.measurements_pro).toList()
            openTutorial(getString(com.zentetor.onelib.R.string.f1_measurements), R.array.measurements_pro_pics, dirs)
        } else if (cameraType == FeatureSet.consumer.toString()) {
            val dirs = resources.getStringArray(R.array.measurements_consumer).toList()
            openTutorial(getString(com.zentetor.onelib.R.string.f1_measurements), R.array.measurements_consumer_pics, dirs)
        }
    }

    /**
     * Uses the same content for every camera type. Its row is hidden for consumer through
     * showConnectButton.
     */
    fun performanceFragment() {
        val dirs = resources.getStringArray(R.array.help_performance_mode_strings).toList()
        openTutorial(getString(R.string.f1_performance_quality_mode), R.array.help_performance_mode_pics, dirs)
    }

    /**
     * Uses the same content for every camera type. Its row is always shown because showSubtitle is
     * a val true.
     */
    fun temperatureRangeFragment() {
        val dirs = resources.getStringArray(R.array.help_temp_range).toList()
        openTutorial(getString(com.zentetor.onelib.R.string.f1_temperature_range), R.array.help_temp_range_pics, dirs)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Preview
    @Composable
    fun PageContent() {
        // Rows appear top to bottom in the order written below, and each is gated by one flag. For
        // consumer this leaves connect, calibration, measurements, temperature range and IR scale.
        Surface(
            color = colorResource(id = com.zentetor.onelib.R.color.f1_white)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                if (showTitleBar) {
                    ToolbarRow(title = title)
                }
                // the connect text is only set for known camera types
                if (connectTextRes != -1) {
                    OptionRow(
                        title = stringResource(id = connectTextRes),
                        onClick = { connectFragment() }
                    )
                }
                // The calibration row is gated by showDivider, a val true, so it always appears.
                if (showDivider) {
                    OptionRow(
                        title = stringResource(id = com.zentetor.onelib.R.string.f1_calibration),
                        onClick = { calibrationFragment() }
                    )
                }
                // The measurements row is gated by showBackButton, a val true.
                if (showBackButton) {
                    OptionRow(
                        title = stringResource(id = com.zentetor.onelib.R.string.f1_measurements),
                        onClick = { measurementsFragment() }
                    )
                }
                // The temperature range row is gated by showSubtitle, a val true.
                if (showSubtitle) {
                    OptionRow(
                        title = stringResource(id = com.zentetor.onelib.R.string.f1_temperature_range),
                        onClick = { temperatureRangeFragment() }
                    )
                }
                if (showIcon) {
                    OptionRow(
                        title = stringResource(id = com.zentetor.onelib.R.string.ir_scale),
                        onClick = { irScaleFragment() }
                    )
                }
                // The image mode row is gated by showNewBadge, which is false for consumer.
                if (showNewBadge) {
                    OptionRow(
                        title = stringResource(id = com.zentetor.onelib.R.string.f1e_image_mode),
                        onClick = { imageModeFragment() }
                    )
                }
                if (showConnectButton) {
                    OptionRow(
                        title = stringResource(id = R.string.f1_performance_quality_mode),
                        onClick = { performanceFragment() }
                    )
                }
                // The cloud storage row is gated by showEdgeBadge, which is false for edge,
                // proLite and consumer.
                if (showEdgeBadge) {
                    OptionRow(
                        title = stringResource(id = R.string.f1_flir_ignite_cloud_storage),
                        onClick = { flirIgniteCloudStorageFragment() }
                    )
                }
            }
        }
    }

    @Composable
    fun ToolbarRow(title: String) {
        // remember keeps one interaction source across recompositions. With indication = null,
        // tapping the bar shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        TopAppBar(
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                // A tap anywhere on the bar, not only on a back icon, pops the parent manager's
                // back stack. This returns to the screen that pushed this one with a back stack
                // entry.
                parentFragmentManager.popBackStack()
            },
            backgroundColor = colorResource(id = com.zentetor.onelib.R.color.f1_white)
        ) {
            Text(text = title, fontWeight = FontWeight.Bold)
        }
        // 1dp separator under the toolbar, drawn as black at 15% opacity.
        Box(
            modifier = Modifier
                .layoutId("ivDivider")
                .fillMaxWidth()
                .height(dimensionResource(id = com.zentetor.onelib.R.dimen.f1_1dp))
                .alpha(.15f)
                .background(colorResource(id = com.zentetor.onelib.R.color.f1_black))
        )
    }

    @Composable
    fun OptionRow(title: String, enabled: Boolean = true, isNew: Boolean = false, onClick: () -> Unit) {
        // Remembered so the clickable modifier keeps the same source across recompositions of each
        // row.
        val interactionSource = remember { MutableInteractionSource() }
        // title on the start, optional "new" badge and arrow on the end, divider at the bottom
        val constraintSet = ConstraintSet {
            val tvTitle = createRefFor("tvTitle")
            val tvNew = createRefFor("tvNew")
            val ivNextArrow = createRefFor("ivNextArrow")
            val tvDivider = createRefFor("tvDivider")
            // Linking both top and bottom to the parent centres the title vertically, and the same
            // applies to tvNew and the arrow.
            constrain(tvTitle) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }
            constrain(tvNew) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Anchoring tvNew's end to the arrow's start places the badge directly left of the
                // arrow, whatever the title width.
                end.linkTo(ivNextArrow.start)
            }
            constrain(ivNextArrow) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
            // Only the bottom is linked, so the divider sits on the row's bottom edge. Its
            // fillMaxWidth modifier makes it span the row.
            constrain(tvDivider) {
                bottom.linkTo(parent.bottom)
            }
        }
        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier
                .height(dimensionResource(id = com.zentetor.onelib.R.dimen.f1_56dp))
                .fillMaxWidth()
                .clickable(interactionSource = interactionSource, indication = null) {
                    // A disabled row still receives the tap but ignores it. The alpha below dims
                    // it to half opacity as the only visual cue.
                    if (enabled) onClick()
                }
                .alpha(if (enabled) 1f else .5f)
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .layoutId("tvTitle")
                    .padding(start = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_16dp)),
                color = colorResource(id = com.zentetor.onelib.R.color.f1_black),
                fontSize = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_text_16).value.sp,
                fontFamily = FontFamily(Font(com.zentetor.onelib.R.font.fui_nunito_sans_semi_bold))
            )
            // The badge is composed only when isNew is true. Otherwise the tvNew reference in the
            // constraint set has no child and lays out nothing.
            if (isNew) {
                Box(
                    modifier = Modifier
                        .layoutId("tvNew")
                        .padding(
                            start = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_8dp),
                            top = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp),
                            end = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_8dp),
                            bottom = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp)
                        )
                        .background(
                            color = colorResource(id = com.zentetor.onelib.R.color.f1_black_transparent),
                            shape = RoundedCornerShape(
                                topStart = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp),
                                topEnd = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp),
                                bottomEnd = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp),
                                bottomStart = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp)
                            )
                        )
                ) {
                    Text(
                        text = stringResource(id = com.zentetor.onelib.R.string.f1_flir_new_capital_letters),
                        color = colorResource(id = com.zentetor.onelib.R.color.f1_white),
                        fontSize = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_text_16).value.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // contentDescription is null, so accessibility services treat the arrow as decorative
            // and read only the row title.
            Image(
                painter = painterResource(id = com.zentetor.onelib.R.drawable.flir_one_next_short_arrow_black),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("ivNextArrow")
                    .padding(
                        start = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_8dp),
                        top = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp),
                        end = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_8dp),
                        bottom = dimensionResource(id = com.zentetor.onelib.R.dimen.f1_4dp)
                    )
            )
            Box(
                modifier = Modifier
                    .layoutId("tvDivider")
                    .fillMaxWidth()
                    .height(dimensionResource(id = com.zentetor.onelib.R.dimen.f1_1dp))
                    .alpha(.15f)
                    .background(colorResource(id = com.zentetor.onelib.R.color.f1_black))
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement LiveActivityListener.
        // onAttach runs before onCreateView, so the listener is set before any row can be tapped.
        liveActivityListener = context as LiveActivityListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val cameraType = arguments?.getString(CAMERA_TYPE)
        // The first matching branch wins, and there is no else branch. For example, for edge the
        // title becomes f1_edge, the connect row uses the edge connect text and the cloud storage
        // row is hidden. An unrecognised type keeps the "Settings" title and no connect row.
        when {
            cameraType == FeatureSet.edgePro.toString() -> {
                title = getString(R.string.f1_edge_pro)
                connectTextRes = com.zentetor.onelib.R.string.f1_connect_your_flir_one_edge_pro
            }
            cameraType == FeatureSet.edge.toString() -> {
                title = getString(R.string.f1_edge)
                connectTextRes = com.zentetor.onelib.R.string.f1_connect_your_flir_one_edge
                showEdgeBadge = false
            }
            cameraType == FeatureSet.pro.toString() -> {
                title = getString(R.string.f1_flir_one_pro)
                connectTextRes = com.zentetor.onelib.R.string.f1_connect_your_flir_one
            }
            cameraType == FeatureSet.proLite.toString() -> {
                title = getString(R.string.f1_flir_one_pro_lt)
                connectTextRes = com.zentetor.onelib.R.string.f1_connect_your_flir_one
                showEdgeBadge = false
            }
            cameraType == FeatureSet.consumer.toString() -> {
                title = getString(R.string.f1_flir_one)
                connectTextRes = com.zentetor.onelib.R.string.f1_connect_your_flir_one
                showNewBadge = false
                showConnectButton = false
                showEdgeBadge = false
            }
        }
        // The fields are assigned above before setContent because PageContent reads them during
        // composition. They are not Compose state, so changing them afterwards would not redraw
        // the screen.
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

}

/*
 * Shows a Compose help page of three illustrated steps, hosted in a ComposeView. The IS_WIRELESS
 * argument written by newInstance selects between two image sets: wireless or wired. onCreateView
 * sets PageContent as the content. PageContent builds a scaffold whose top bar is ToolbarRow and
 * whose body is a one-item LazyColumn holding a heading followed by three CameraTutorialStepBigRow
 * entries. PageContent calls requireArguments while composing, so the fragment must be created
 * with arguments, as newInstance does; otherwise it throws.
 */
package com.zentetor.onelib.ui.helpsection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import androidx.fragment.app.Fragment

import com.zentetor.onelib.R

class ConnectYourWelreRaFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView uses the fragment's context, and its content is the PageContent
        // composable defined below.
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

    /**
     * The scaffold's content lambda ignores the padding it is given, and the lint suppression
     * silences the warning about that.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Preview
    @Composable
    fun PageContent() {
        Surface(
            color = colorResource(id = R.color.f1_white)
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = colorResource(id = R.color.f1_white),
                topBar = {
                    ToolbarRow(
                        title = stringResource(id = R.string.f1_connect_your_flir_one_toolbar_title)
                    )
                }
            ) {
                // A shared modifier that pads the heading column with dimension resources on all
                // four sides.
                val designatedColumnTitleTextModifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.f1_16dp),
                        top = dimensionResource(R.dimen.f1_32dp),
                        end = dimensionResource(R.dimen.f1_16dp),
                        bottom = dimensionResource(R.dimen.f1_24dp)
                    )

                val textItem =
                    if (requireArguments().getBoolean("IS_WIRELESS")) {
                        stringResource(id = R.string.f1_connect_your_welrera_wiselife_item1)
                    } else {
                        stringResource(id = R.string.f1_connect_your_welrera_wiselife_item1)
                    }

                // A single item holds the whole page, so the heading and all three steps scroll
                // together as one block.
                LazyColumn {
                    items(1) {
                        Column(
                            modifier = designatedColumnTitleTextModifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Extra-bold heading. Its bottom padding separates it from the first
                            // step's top padding.
                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 0.dp,
                                        bottom = dimensionResource(id = R.dimen.f1_16dp)
                                    ),
                                text = textItem,
                                color = colorResource(id = R.color.f1_black),
                                fontSize = dimensionResource(id = R.dimen.f1_text_16).value.sp,
                                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_extra_bold))
                            )

                            // Both branches use the same three description strings (item2 to
                            // item4). Only the drawables differ, so the flag changes the pictures
                            // but not the text.
                            if (requireArguments().getBoolean("IS_WIRELESS")) {

                                CameraTutorialStepBigRow(
                                    stringResource(id = R.string.f1_connect_your_welrera_wiselife_item2),
                                    R.drawable.f1_wireless_firmware_upgrade_step01_final
                                )
                                CameraTutorialStepBigRow(
                                    description = stringResource(id = R.string.f1_connect_your_welrera_wiselife_item3),
                                    imageRes = R.drawable.f1_wireless_firmware_upgrade_step02_final
                                )

                                CameraTutorialStepBigRow(
                                    description = stringResource(id = R.string.f1_connect_your_welrera_wiselife_item4),
                                    imageRes = R.drawable.f1_wireless_firmware_upgrade_step03
                                )
                            } else {
                                CameraTutorialStepBigRow(
                                    description = stringResource(id = R.string.f1_connect_your_welrera_wiselife_item2),
                                    imageRes = R.drawable.f1_wired_firmware_upgrade_step01
                                )

                                CameraTutorialStepBigRow(
                                    description = stringResource(id = R.string.f1_connect_your_welrera_wiselife_item3),
                                    imageRes = R.drawable.f1_wired_firmware_upgrade_step02
                                )

                                CameraTutorialStepBigRow(
                                    description = stringResource(id = R.string.f1_connect_your_welrera_wiselife_item4),
                                    imageRes = R.drawable.f1_wired_firmware_upgrade_step03
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun ToolbarRow(
        title: String
    ) {
        // Remembered so that the same interaction source survives recompositions. Passing it with
        // a null indication means a tap on the bar shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // The whole bar acts as the back control, as the activity's Back: it pops the help page.
        TopAppBar(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) {
                    requireActivity().onBackPressed()
                },
            backgroundColor = colorResource(id = R.color.f1_white),
            content = {
                Text(
                    text = title
                )
            }
        )
        // A thin, full-width divider under the bar. Drawing black at 0.15 alpha gives a faint grey
        // line, and its height comes from a dimension resource.
        Box(
            modifier = Modifier
                .layoutId("ivDivider")
                .fillMaxWidth()
                .height(
                    dimensionResource(id = R.dimen.f1_1dp)
                )
                .alpha(0.15f)
                .background(colorResource(R.color.f1_black))
        )
    }

    /**
     * One tutorial step: caption text above an image set in a black rounded box. The imageRes
     * value must be a drawable resource ID.
     */
    @Composable
    fun CameraTutorialStepBigRow(
        description: String,
        @DrawableRes imageRes: Int,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.f1_16dp),
                    top = dimensionResource(R.dimen.f1_24dp),
                    end = dimensionResource(R.dimen.f1_16dp),
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(R.dimen.f1_16dp)
                    ),
                text = description,
                color = colorResource(R.color.f1_black),
                fontSize = dimensionResource(R.dimen.f1_text_16).value.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
            )
            // Clip comes before background in the chain, so the black fill follows the rounded
            // corners. In the reverse order the fill would be square.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.f1_4dp)))
                    .background(colorResource(R.color.f1_black)),
                contentAlignment = Alignment.TopStart
            ) {
                // Centered image with 5 dp above and below, so the black box shows as thin bands
                // around it. The null content description makes accessibility services skip the
                // image, leaving the caption text to carry the meaning.
                Image(
                    modifier = Modifier
                        .padding(top = 5.dp, bottom = 5.dp)
                        .align(Alignment.Center),
                    painter = painterResource(imageRes),
                    contentDescription = null,
                )
            }
        }
    }

    companion object {
        /**
         * Create a new instance of ConnectYourWelreRaFragment.
         * @param isWireless whether the welrera is wired or wlan
         */
        fun newInstance(isWireless: Boolean): ConnectYourWelreRaFragment =
            ConnectYourWelreRaFragment().also {
                // The "IS_WIRELESS" key must match the string PageContent reads. If it differs,
                // getBoolean returns false and the wired images are shown.
                it.arguments = Bundle().apply {
                    putBoolean("IS_WIRELESS", isWireless)
                }
            }
    }
}

/*
 * Builds an onboarding screen in Jetpack Compose, hosted in a Fragment, where the user picks which
 * kind of camera they have or skips the choice. onCreateView wraps PageContent in a ComposeView.
 * PageContent stacks a title, a subtitle, two tappable cards, a store button and a skip button.
 * Every tap goes to the single listener field, which newInstance sets: goToLiveView gets true from
 * the wireless card, false from the classic card, and false with skipPressed true from the skip
 * button, while the store button calls openGoToStore. The fragment keeps no other state.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R

/**
 * Silences the static-analysis rule on function count, since each piece of the screen is its own
 * composable method.
 */
@Suppress("TooManyFunctions")
class ChooseCameraTypeFragment : Fragment() {

    /**
     * Receives every user choice from this screen. It must be assigned before any tap reaches a
     * click handler, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chooseCameraTypeListener: ChooseFlirCameraTypeListener

    companion object {
        /**
         * Creates the fragment, sets the listener directly on the new instance and attaches an
         * empty arguments Bundle, so the listener is held only in the field.
         */
        fun newInstance(chooseCameraTypeListener: ChooseFlirCameraTypeListener) =
            ChooseCameraTypeFragment().apply {
                this.chooseCameraTypeListener = chooseCameraTypeListener
                arguments = Bundle().apply { }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a ComposeView built from the fragment's context, so requireContext() needs
        // the fragment to be attached, which holds while onCreateView runs.
        return ComposeView(requireContext()).apply { setContent { PageContent() } }
    }

    /**
     * Root layout: a black Surface holding a Column that splits the height between the weighted
     * content column and the skip button below it.
     */
    @Preview
    @Composable
    fun PageContent() {
        Surface(
            color = colorResource(R.color.f1_black),
        ) {
            Column {
                // With weight(1f), the parent Column measures the unweighted skip button first and
                // then gives this column all the remaining height, so the skip button stays pinned
                // to the bottom of the screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = dimensionResource(R.dimen.f1_24dp),
                            end = dimensionResource(R.dimen.f1_24dp),
                            top = dimensionResource(R.dimen.f1_56dp)
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Children are placed top to bottom in this order. GoToStoreButton must come
                    // last because it fills whatever height the earlier ones leave and pushes its
                    // button to the bottom of that space.
                    TitleText()
                    SubtitleText()
                    WelreRaWireless()
                    WelreRaClassic()
                    GoToStoreButton()
                }
                // Sits outside the padded column, so it spans the full width without the side
                // padding.
                SkipButton()
            }
        }
    }

    // Image in the top-end corner, title and subtitle anchored to the bottom-start corner
    @Composable
    fun CardBox(
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int,
        @DrawableRes imageRes: Int,
        contentDescription: String
    ) {
        // Has start and bottom padding only, so the image can reach the card's top and end edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.f1_gray_base_15))
                .padding(
                    start = dimensionResource(R.dimen.f1_24dp),
                    bottom = dimensionResource(R.dimen.f1_24dp),
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Filling the width with End arrangement pushes the lone image to the top-end corner.
            // The Box takes the taller of its two children, so the bottom padding here adds height
            // below the image for the bottom-aligned text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(R.dimen.f1_24dp),
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End
            ) {
                CardImage(
                    imageRes,
                    contentDescription,
                )
            }
            // Aligned to the Box's bottom start and drawn after the Row, so where the two overlap
            // the text lies on top of the image.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                CardTitleText(titleRes)
                CardSubtitleText(subtitleRes)
            }
        }
    }

    /**
     * The dimension resource is read as Dp and its raw number is reused as sp. For example, a
     * dimen of 17dp yields 17f and so a 17.sp font, which, unlike dp, also scales with the user's
     * font-size setting.
     */
    @Composable
    fun CardTitleText(@StringRes textResource: Int) {
        Text(
            text = stringResource(textResource),
            color = colorResource(R.color.f1_white),
            fontSize = dimensionResource(R.dimen.f1_text_17).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_medium)),
        )
    }

    /**
     * The end padding keeps longer subtitles from running to the card's right edge, since the Box
     * supplies no end padding.
     */
    @Composable
    fun CardSubtitleText(@StringRes textResource: Int) {
        Text(
            text = stringResource(textResource),
            modifier = Modifier.padding(end = dimensionResource(R.dimen.f1_24dp)),
            color = colorResource(R.color.f1_gray_base_80),
            fontSize = dimensionResource(R.dimen.f1_text_14).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
        )
    }

    /**
     * Alignment.TopEnd positions the drawable within the Image's own bounds when the painter is
     * smaller than them; the corner placement within the card comes from the surrounding Row.
     */
    @Composable
    fun CardImage(@DrawableRes imageRes: Int, contentDescription: String) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = contentDescription,
            alignment = Alignment.TopEnd
        )
    }

    @Composable
    fun TitleText() {
        Text(
            text = stringResource(R.string.f1_flir_one),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.f1_16dp)
            ),
            color = colorResource(R.color.f1_white),
            fontSize = dimensionResource(R.dimen.f1_text_28).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_book)),
        )
    }

    /**
     * Unlike the other texts, the font size here is a fixed 16.sp rather than a dimension
     * resource.
     */
    @Composable
    fun SubtitleText() {
        Text(
            text = stringResource(R.string.f1_this_app_requires_a_welrera_device),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.f1_16dp)
            ),
            color = colorResource(R.color.f1_gray_base_80),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
        )
    }

    /**
     * Tapping anywhere on this card reports the wireless choice. Because clickable comes after
     * padding in the chain, the gap above the card does not respond to taps.
     */
    @Composable
    fun WelreRaWireless() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.f1_16dp))
                .clickable { chooseCameraTypeListener.goToLiveView(hasChosenWireless = true) },
            shape = RoundedCornerShape(size = dimensionResource(R.dimen.f1_10dp)),
            backgroundColor = colorResource(R.color.f1_gray_base_15)
        ) {
            CardBox(
                R.string.f1_flir_one_pair_with_your_device,
                R.string.f1_flir_one_wirelessly_pairs_with_your_device_via_bluetooth,
                R.drawable.f1_onboarding_wireless,
                stringResource(R.string.f1_flir_one_pair_with_your_device)
            )
        }
    }

    /**
     * Uses the same layout and padding order as the wireless card, but reports hasChosenWireless =
     * false and shows the generic image.
     */
    @Composable
    fun WelreRaClassic() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.f1_16dp))
                .clickable { chooseCameraTypeListener.goToLiveView(hasChosenWireless = false) },
            shape = RoundedCornerShape(size = dimensionResource(R.dimen.f1_10dp)),
            backgroundColor = colorResource(R.color.f1_gray_base_15),
        ) {
            CardBox(
                R.string.f1_flir_one_classic,
                R.string.f1_flir_one_classic,
                R.drawable.f1_onboarding_generic,
                stringResource(R.string.f1_flir_one_classic)
            )
        }
    }

    /**
     * fillMaxHeight makes this column take all height left in the parent column, and
     * Arrangement.Bottom then places the button at its bottom edge, so the button sits just above
     * the skip button however short the cards are.
     */
    @Composable
    fun GoToStoreButton() {
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.f1_24dp))
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // A transparent background and null elevation leave only the white rounded border
            // drawn by the modifier, which gives the button an outlined look.
            Button(
                onClick = { chooseCameraTypeListener.openGoToStore() },
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = colorResource(R.color.f1_white)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        BorderStroke(
                            dimensionResource(R.dimen.f1_1dp),
                            colorResource(R.color.f1_white)
                        ),
                        RoundedCornerShape(dimensionResource(R.dimen.f1_5dp)),
                    ),
                content = {
                    Text(
                        text = stringResource(R.string.f1_already_bought_flir_one_buy),
                        style = TextStyle(
                            color = colorResource(R.color.f1_white),
                            fontSize = dimensionResource(R.dimen.f1_text_14).value.sp,
                            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                        )
                    )
                })
        }
    }

    @Composable
    fun SkipButton() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // Reports that no camera was chosen. hasChosenWireless is false and skipPressed is
            // true, which lets the listener tell a skip apart from a tap on the classic card,
            // since both pass false.
            Button(
                onClick = { chooseCameraTypeListener.goToLiveView(hasChosenWireless = false, skipPressed = true) },
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = colorResource(R.color.f1_white)
                ),
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    Text(
                        text = stringResource(R.string.f1_skip),
                        style = TextStyle(
                            color = colorResource(R.color.f1_white),
                            fontSize = dimensionResource(R.dimen.f1_text_14).value.sp,
                            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                        )
                    )
                })
        }
    }
}

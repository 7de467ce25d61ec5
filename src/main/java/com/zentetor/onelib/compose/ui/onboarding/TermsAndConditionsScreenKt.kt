/*
 * Builds a terms-and-conditions screen from a title, a dated subtitle, an HTML page from the app
 * assets in a WebView, a consent checkbox row and an accept button, stacked by a ConstraintLayout
 * that gives the page whatever space is left. The checkbox row and the button share the top-level
 * termsAccepted state. Tapping the row flips it, and the button is enabled only while it is true,
 * calling the caller's callback when pressed. TermsAndConditionsScreen clears that state when it
 * first enters composition.
 */
package com.zentetor.onelib.compose.ui.onboarding

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun TermsWebView(termsAndConditionsHtmlPath: String) {
    // This layout id must equal the "termsWebView" reference in the screen's ConstraintSet, which
    // stretches this column between the subtitle and the checkbox.
    Column(
        modifier = Modifier
            .layoutId("termsWebView")
            .padding(top = 24.dp)
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    loadUrl("file:///android_asset/$termsAndConditionsHtmlPath")
                }
            }
        )
    }
}

@Composable
fun TermsTitleText() = Text(
    text = stringResource(id = R.string.f1_terms_and_conditions),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_industry_book)),
    color = MaterialTheme.flirColors.flirBlack,
    modifier = Modifier.layoutId("termsTitle")
)

/**
 * formattedDate is passed as the format argument of the version-date string resource and is shown
 * as given, with no date parsing here.
 */
@Composable
fun TermsSubtitleText(
    formattedDate: String
) = Text(
    text = stringResource(id = R.string.f1_terms_version_date, formattedDate),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold)),
    color = MaterialTheme.flirColors.darkGray6,
    modifier = Modifier
        .layoutId("termsSubtitle")
        .padding(top = 16.dp)
)

/**
 * The enabled flag reads the shared termsAccepted value, so the button recomposes and becomes
 * pressable only after the checkbox row has set it to true. onAcceptButtonPressed cannot fire
 * while the button is disabled.
 */
@Composable
fun TermsAcceptButton(
    onAcceptButtonPressed: () -> Unit
) {
    Button(
        onClick = onAcceptButtonPressed,
        modifier = Modifier
            .layoutId("termsAcceptButton")
            .fillMaxWidth()
            .padding(top = 24.dp)
            .clip(RoundedCornerShape(5.dp))
            .height(48.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.flirColors.flirBlack,
            contentColor = MaterialTheme.flirColors.white,
        ),
        enabled = termsAccepted.value
    ) {
        Text(
            text = stringResource(id = R.string.f1_accept),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_bold))
        )
    }
}

@Composable
fun TermsCheckBox() {
    // Remembered so the same interaction source survives recompositions. With indication null, the
    // row shows no ripple when tapped.
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row, label included, is the tap target. Its click flips termsAccepted, while the
    // Checkbox below only draws that value, since its onCheckedChange does nothing.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .layoutId("termsCheckBox")
            .padding(top = 24.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { termsAccepted.value = !termsAccepted.value },
                enabled = true
            )
    ) {
        Checkbox(
            checked = termsAccepted.value,
            onCheckedChange = {},
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.flirColors.flirBlack,
                uncheckedColor = MaterialTheme.flirColors.flirBlack,
                checkmarkColor = MaterialTheme.flirColors.white
            )
        )
        Text(
            text = stringResource(id = R.string.f1_i_have_read_and_understood),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold)),
            color = MaterialTheme.flirColors.flirBlack
        )
    }
}

// Whether the user has accepted the terms; enables the accept button.
val termsAccepted = mutableStateOf(false)

@Composable
@Preview(
    device = "id:pixel_4_xl",
    showSystemUi = true
)
/**
 * Renders the screen with sample asset path and date values and a no-op callback.
 */
fun TermsPreview() {
    TermsAndConditionsScreen(
        termsAndConditionsHtmlPath = "html/en-US/terms.htm",
        formattedDate = "02.08.2020",
        acceptButtonCallback = {}
    )
}

/**
 * Composes the five parts, whose layoutId strings must equal the createRefFor names below. The
 * rememberSaveable block runs only when no saved value exists, so termsAccepted is cleared on
 * first composition but not on recompositions or when restoring saved state. The true it returns
 * is only the value that gets stored.
 */
@Composable
fun TermsAndConditionsScreen(
    termsAndConditionsHtmlPath: String,
    formattedDate: String,
    acceptButtonCallback: () -> Unit,
) {
    // Each showing of the screen starts unchecked, so consent is given anew.
    rememberSaveable { termsAccepted.value = false; true }
    ConstraintLayout(
        constraintSet = ConstraintSet {
            val title = createRefFor("termsTitle")
            val subtitle = createRefFor("termsSubtitle")
            val webView = createRefFor("termsWebView")
            val checkBox = createRefFor("termsCheckBox")
            val acceptButton = createRefFor("termsAcceptButton")
            constrain(title) { top.linkTo(parent.top) }
            constrain(subtitle) { top.linkTo(title.bottom) }
            // fillToConstraints sets the page height to whatever remains between the subtitle
            // bottom and the checkbox top, so the checkbox and button stay on screen however long
            // the page is.
            constrain(webView) {
                top.linkTo(subtitle.bottom)
                bottom.linkTo(checkBox.top)
                height = Dimension.fillToConstraints
            }
            // The checkbox and button are anchored from the bottom up, so the button sits on the
            // parent's bottom edge and the checkbox directly above it.
            constrain(checkBox) { bottom.linkTo(acceptButton.top) }
            constrain(acceptButton) { bottom.linkTo(parent.bottom) }
        },
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.flirColors.white)
            .padding(16.dp)
    ) {
        TermsTitleText()
        TermsSubtitleText(formattedDate = formattedDate)
        TermsWebView(termsAndConditionsHtmlPath = termsAndConditionsHtmlPath)
        TermsCheckBox()
        TermsAcceptButton(onAcceptButtonPressed = acceptButtonCallback)
    }
}

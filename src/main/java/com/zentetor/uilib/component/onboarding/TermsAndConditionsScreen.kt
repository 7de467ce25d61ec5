/*
 * Shows terms and conditions loaded from a bundled HTML asset, under a title and a version-date
 * line, and when acceptance is required adds a checkbox that gates an accept button. The top-level
 * termsAcceptedState is the only state these composables share: the checkbox row and the checkbox
 * flip it, and the button reads it to decide whether it is enabled. The screen resets that state
 * when it first composes. The state lives at file level, so it outlasts any single composition.
 */
package com.zentetor.uilib.component.onboarding

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.flirColors

// Whether the terms have been accepted; enables the accept button.
val termsAcceptedState = mutableStateOf(false)

/**
 * Terms and conditions Screen composable function. Receives boolean value if it is
 * required to Check a checkbox before Accept is activated.
 * @param: acceptRequired: Boolean
 * @param: acceptButtonCallback : () -> Unit
 *
 */
@Composable
fun TermsAndConditionsScreen(
    termsAndConditionsHtmlPath: String,
    formattedDate: String,
    acceptRequired: Boolean = true,
    acceptButtonCallback: () -> Unit
) {
    // Each showing of the screen starts unchecked, so consent is given anew.
    rememberSaveable { termsAcceptedState.value = false; true }

    // The column stacks title, subtitle, web content and the optional accept controls top to
    // bottom; the web view takes the leftover height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.flirColors.white)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TermsTitleText()
        TermsSubtitleText(formattedDate)
        TermsWebView(termsAndConditionsHtmlPath)

        // With acceptRequired false, neither the checkbox nor the button is composed, so
        // acceptButtonCallback is never called from this screen.
        if (acceptRequired) {
            TermsCheckBox()
            TermsAcceptButton(acceptButtonCallback)
        }
    }
}

@Composable
fun TermsAcceptButton(onAcceptButtonPressed: () -> Unit) {
    // The button reads termsAcceptedState.value during composition, so toggling the checkbox
    // recomposes it and switches enabled at once.
    Button(
        onClick = { onAcceptButtonPressed() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .clip(RoundedCornerShape(5.dp))
            .height(48.dp),
        enabled = termsAcceptedState.value,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.flirColors.flirBlack,
            contentColor = MaterialTheme.flirColors.white
        )
    ) {
        Text(
            text = stringResource(R.string.f1_accept),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_bold))
        )
    }
}

@Composable
fun TermsCheckBox() {
    // The whole row is tappable with no ripple, so tapping the label toggles acceptance just as
    // the box does.
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .clickable(
                interactionSource = remember {
                    // The interaction source is remembered so the same instance is kept across
                    // recompositions of the row.
                    MutableInteractionSource()
                }, indication = null
            ) { termsAcceptedState.value = !termsAcceptedState.value },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The checkbox ignores the new value it is handed and inverts the shared state instead,
        // matching the row's tap handler.
        Checkbox(
            checked = termsAcceptedState.value,
            onCheckedChange = { termsAcceptedState.value = !termsAcceptedState.value },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.flirColors.flirBlack,
                uncheckedColor = MaterialTheme.flirColors.flirBlack,
                checkmarkColor = MaterialTheme.flirColors.white
            )
        )
        Text(
            text = stringResource(R.string.f1_i_have_read_and_understood),
            color = MaterialTheme.flirColors.flirBlack,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }
}

/**
 * The ColumnScope receiver is what allows weight(1f) below, so this composable can only be placed
 * inside a Column.
 */
@Composable
fun ColumnScope.TermsWebView(termsAndConditionsHtmlPath: String) {

    // weight(1f) gives the web view all height left over in the column, which keeps the checkbox
    // and button visible below the scrolling terms.
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The factory runs when the view is first created; there is no update block, so a later
        // change of path does not reload the page.
        AndroidView(factory = { context ->
            WebView(context).apply {
                // Links are opened outside the app
                webViewClient = object : WebViewClient() {
                    // Each navigation the page requests is handed to the system as an ACTION_VIEW
                    // intent for another app to open.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val url = request!!.url
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        view!!.context.startActivity(intent)
                        // Returning true stops the WebView from loading the link itself, so it
                        // stays on the terms page.
                        return true
                    }
                }
                loadUrl("file:///android_asset/$termsAndConditionsHtmlPath")
            }
        })
    }
}

@Composable
fun TermsSubtitleText(formattedDate: String) {
    // formattedDate is passed as a format argument, so the string resource decides where the date
    // appears in the text.
    Text(
        text = stringResource(R.string.f1_terms_version_date, formattedDate),
        modifier = Modifier.padding(top = 16.dp),
        color = MaterialTheme.flirColors.darkGray6,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
    )
}

@Composable
fun TermsTitleText() {
    Text(text = (stringResource(R.string.f1_terms_and_conditions)), color = MaterialTheme.flirColors.flirBlack, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.fui_industry_book)))
}

//Preview Composables for testing
@Composable
@Preview(device = "id:pixel_4_xl", showSystemUi = true)
fun TermsPreview() {
    // The preview uses a sample asset path and date with an empty callback, and shows the accept
    // controls because acceptRequired defaults to true.
    TermsAndConditionsScreen("html/en-US/terms.htm", "02.08.2020") {
    }
}

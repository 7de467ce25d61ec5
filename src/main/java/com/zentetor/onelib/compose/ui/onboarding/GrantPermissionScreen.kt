/*
 * Builds one page of a permission onboarding flow, with an image filling the upper space and a
 * title, subtitle, allow button and skip link stacked beneath it. GrantPermissionPage writes the
 * caller's isButtonEnabled into the shared permissionStates list at its index on each composition,
 * and AllowButton reads that same slot. The two must therefore be given the same index. Pressing
 * allow clears the slot, and the skip link passes a composition-bound coroutine scope to its
 * callback.
 */
package com.zentetor.onelib.compose.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors
import kotlinx.coroutines.CoroutineScope

// Enabled state of the allow button for each permission page
internal val permissionStates = mutableStateListOf(true, true, true)

@Composable
fun GrantPermissionPage(
    index: Int,
    imageRes: Int,
    title: String,
    subtitle: String,
    isButtonEnabled: Boolean,
    onAllowButtonPressed: () -> Unit,
    onSkipButtonPressed: (CoroutineScope) -> Unit
) {

    // This runs during composition, so each recomposition of the page overwrites whatever
    // AllowButton stored. The list holds three entries, so an index outside 0 to 2 throws
    // IndexOutOfBoundsException here.
    permissionStates[index] = isButtonEnabled

    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.flirColors.white)
            .padding(
                start = dimensionResource(id = R.dimen.f1_16dp),
                end = dimensionResource(id = R.dimen.f1_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image's weight(1f) takes all height left over after the inner column is measured,
        // which pushes the text and buttons to the bottom of the screen.
        PermissionImage(imageRes, title)
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            TermsTitleText(title)
            SubtitleText(subtitle)
            AllowButton(index, onAllowButtonPressed)
            SkipButton(onSkipButtonPressed)
        }
    }
}


@Composable
fun AllowButton(
    index: Int,
    onAllowButtonPressed: () -> Unit
) {
    // The clip comes after the top padding, so the rounded corners apply to the button area and
    // not to the padding above it.
    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(id = R.dimen.f1_32dp))
        .clip(RoundedCornerShape(dimensionResource(id = com.zentetor.uilib.R.dimen.f1_5dp)))
        .height(height = dimensionResource(id = R.dimen.f1_48dp))

    // Reading the snapshot list here subscribes this button to the slot, so setting it to false on
    // click recomposes the button as disabled.
    val enabled = permissionStates[index]

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.flirColors.flirBlack,
        contentColor = MaterialTheme.flirColors.white
    )
    // The slot is cleared before the callback runs, so the button stays disabled until
    // GrantPermissionPage is composed again and rewrites the slot from isButtonEnabled.
    Button(
        onClick = {
            permissionStates[index] = false
            onAllowButtonPressed()
        },
        modifier = buttonModifier,
        enabled = enabled,
        colors = colors,
        content = {
            Text(
                text = stringResource(id = com.zentetor.uilib.R.string.f1_allow),
                color = MaterialTheme.flirColors.white,
                fontSize = dimensionResource(id = com.zentetor.uilib.R.dimen.f1_text_15).value.sp,
                fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_bold)),
                fontWeight = FontWeight.Bold
            )
        }
    )
}

/**
 * The subtitle uses a fixed 16.sp size, while the other texts take their size from dimension
 * resources.
 */
@Composable
fun SubtitleText(subtitle: String) {
    Text(
        text = subtitle,
        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.f1_16dp)),
        color = MaterialTheme.flirColors.flirBlack,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
    )
}

@Composable
fun SkipButton(onSkipButtonPressed: (CoroutineScope) -> Unit) {
    // The scope is cancelled when SkipButton leaves composition, so anything the callback launches
    // in it stops then too.
    val coroutineScope = rememberCoroutineScope()
    // clickable is applied before padding, so the whole padded, full-width area responds to taps.
    // The font size reuses the dimension's dp number as an sp value, so the text still follows the
    // user's font scale.
    Text(
        text = stringResource(id = com.zentetor.uilib.R.string.f1_skip),
        modifier = Modifier
            .clickable { onSkipButtonPressed(coroutineScope) }
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.f1_24dp),
                bottom = dimensionResource(id = com.zentetor.uilib.R.dimen.f1_35dp)
            ),

        color = MaterialTheme.flirColors.flirBlack,
        fontSize = dimensionResource(id = com.zentetor.uilib.R.dimen.f1_text_14).value.sp,
        fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_bold)),
        textAlign = TextAlign.Center
    )
}

/**
 * The ColumnScope receiver is required for weight and align, so this can only be called directly
 * inside a Column.
 */
@Composable
fun ColumnScope.PermissionImage(imageRes: Int, contentDescription: String) {
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = contentDescription,
        modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterHorizontally)

    )
}

/**
 * The title text is also passed as the image's content description in GrantPermissionPage.
 */
@Composable
fun TermsTitleText(title: String) {
    Text(
        text = title,
        color = MaterialTheme.flirColors.flirBlack,
        fontSize = dimensionResource(id = com.zentetor.uilib.R.dimen.f1_text_28).value.sp,
        fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_industry_book))
    )
}

@Preview(showSystemUi = true, device = "id:pixel_4_xl")
@Composable
fun SimpleComposablePreview() {
    // The preview uses slot 0 with an enabled button and no-op callbacks, so tapping allow only
    // disables the button.
    GrantPermissionPage(0, com.zentetor.uilib.R.drawable.f1_microphone, stringResource(
        id = com.zentetor.uilib.R.string.f1_save_images
    ), stringResource(id = com.zentetor.uilib.R.string.f1_storage_permission_description), true, {}, {})
}

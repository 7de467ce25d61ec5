/*
 * Draws a toolbar title as clickable text inside a row, with its padding, text size and font taken
 * from resources.
 */
package app.ui.lambdas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.zentetor.uilib.R

/**
 * Declared on RowScope, so it can only be called from inside a Row's content; the receiver is not
 * otherwise used.
 */
@Composable
fun RowScope.ToolbarTitleContent(
    onClick: () -> Unit,
    title: String,
    titleColor: Color
) {
    // Padding comes before clickable in the modifier chain, so the end padding lies outside the
    // click target. Whatever number the text dimension holds is reused as sp, so the size follows
    // the user's font scale.
    Text(
        text = title,
        modifier = Modifier
            .padding(end = dimensionResource(R.dimen.f1_16dp))
            .clickable {
                onClick()
            },
        color = titleColor,
        fontSize = dimensionResource(R.dimen.f1_text_16).value.sp,
        fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
    )
}

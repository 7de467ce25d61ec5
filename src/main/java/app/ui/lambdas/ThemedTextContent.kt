/*
 * Renders a string in one of three text styles chosen by an integer index, so callers can switch
 * its look without building their own Text.
 */
package app.ui.lambdas

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.zentetor.uilib.component.theme.getFlirColors

@Composable
fun ThemedTextContent(
    styleIndex: Int,
    text: String
) {
    // Index 0 gives the theme's default text, index 1 and every other value, negatives included,
    // all set 17 sp and a medium font; they differ only in colour and in which library's resource
    // supplies the font.
    when (styleIndex) {
        0 -> Text(text)
        1 -> Text(
            text = text,
            color = MaterialTheme.getFlirColors().black,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(com.zentetor.onelib.R.font.fui_industry_medium)),
        )

        else -> Text(
            text = text,
            color = MaterialTheme.getFlirColors().flirBlack,
            fontSize = 17.sp,
            fontFamily = FontFamily(
                Font(
                    com.zentetor.uilib.R.font.fui_industry_medium
                )
            )
        )
    }
}

/*
 * Provides a reusable RowScope content lambda, the shape Compose button slots take, that draws one
 * text label. The string resource is looked up, upper-cased, padded by 4dp and drawn in a fixed
 * black colour and bold font from the library's resources, with text decoration turned off.
 */
package app.ui.button

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zentetor.onelib.R

class RoundedButtonLabel(@StringRes val labelRes: Int) : @Composable RowScope.() -> Unit  {

    @Composable
    override operator fun invoke(receiver: RowScope) {
        // uppercase() uses locale-independent rules, so the translated string is capitalised the
        // same way in every locale.
        Text(
            modifier = Modifier.padding(4.dp),
            text = stringResource(labelRes).uppercase(),
            color = colorResource(R.color.f1_black),
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
                textDecoration = TextDecoration.None
            )
        )
    }


}

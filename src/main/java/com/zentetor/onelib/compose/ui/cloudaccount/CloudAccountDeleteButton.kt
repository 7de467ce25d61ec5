/*
 * Shows a centred red label with the delete-account text, which calls the given onClick when
 * tapped, plus a preview that passes an empty handler.
 */
package com.zentetor.onelib.compose.ui.cloudaccount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun CloudAccountDeleteButton(
    onClick: () -> Unit
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.padding(top = 30.dp, bottom = 15.dp)
    ) {
        Text(
            text = stringResource(id = R.string.f1_delete_account),
            modifier = Modifier.clickable { onClick() },
            style = TextStyle(
                color = MaterialTheme.flirColors.redBase50,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
            )
        )
    }
}

@Preview
@Composable
fun CloudAccountDeleteButtonPreview() {
    // The preview passes a no-op lambda as the trailing onClick.
    CloudAccountDeleteButton {}
}

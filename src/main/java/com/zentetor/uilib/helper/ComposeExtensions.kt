/*
 * Adds a 2 dp border to a Modifier in debug builds only, using the error color resource or a given
 * color resource; in release builds both functions add nothing. The no-argument form delegates to
 * the color form.
 */
package com.zentetor.uilib.helper

import androidx.annotation.ColorRes
import androidx.compose.foundation.border
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.BuildConfig
import com.zentetor.uilib.R

@ReadOnlyComposable
fun Modifier.debugBorder(): Modifier = composed {
    if (BuildConfig.DEBUG) {
        debugBorder(color = R.color.error_color)
    } else {
        Modifier
    }
}

@ReadOnlyComposable
fun Modifier.debugBorder(@ColorRes color: Int): Modifier = composed {
    if (BuildConfig.DEBUG) {
        border(width = 2.dp, color = colorResource(id = color))
    } else {
        Modifier
    }
}

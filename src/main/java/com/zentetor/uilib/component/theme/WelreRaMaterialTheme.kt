/*
 * Supplies a FlirColors palette to a composition tree and applies its material colors to
 * MaterialTheme, so Material components and MaterialTheme.flirColors read matching values inside
 * FlirMaterialTheme.
 */
package com.zentetor.uilib.component.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Outside any FlirMaterialTheme, readers get a fresh palette built from lightColors(). Being
 * static, a change to the provided value recomposes the whole provided content.
 */
private val LocalWelreRaColors = staticCompositionLocalOf<FlirColors> { FlirColors(lightColors()) }

@Composable
fun FlirMaterialTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both branches currently use the light palette
    val colors = if (darkTheme) FlirColors(lightColors()) else FlirColors(lightColors())

    CompositionLocalProvider(
        LocalWelreRaColors provides colors,
    ) {
        // Passing colors.material keeps the standard Material roles in step with the roles that
        // FlirColors forwards.
        MaterialTheme(colors = colors.material, content = content)
    }
}

/**
 * Returns the nearest provided palette, or the light default when none is provided.
 */
val MaterialTheme.flirColors: FlirColors
    @Composable
    @ReadOnlyComposable
    get() = LocalWelreRaColors.current

/**
 * [flirColors] under its getter's name, as some callers write it.
 */
@Composable
@ReadOnlyComposable
@JvmName("flirColorsByGetterName")
fun MaterialTheme.getFlirColors(): FlirColors = flirColors

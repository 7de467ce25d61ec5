package com.zentetor.onelib.compose.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.imagedetails.LambdaDispatcher

/**
 * One object holds this screen's lambda instance, so every recomposition reuses the same lambda
 * rather than allocating a new one.
 */
object `ComposableSingletons$GrantPermissionScreenKt` {
    // Row content of the grant-permission screen, kept as a single composable lambda instance
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$480324235`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(480324235, false, LambdaDispatcher(23)) as Function3<RowScope, Composer, Int, Unit>
}

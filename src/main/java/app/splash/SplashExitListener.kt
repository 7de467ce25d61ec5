/*
 * Platform splash-screen exit listener that first restores the activity window's system bar
 * colours, flags and contrast settings from its theme. It then hands a SplashScreenViewProvider to
 * the compat exit listener. The activity and the decorFitsSystemWindows value are read from the
 * shared SplashScreenState.
 */
package app.splash

import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.window.SplashScreen
import android.window.SplashScreenView
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.splashscreen.ThemeUtils

internal class SplashExitListener(
    private val state: SplashScreenState,
    private val exitListener: androidx.core.splashscreen.SplashScreen.OnExitAnimationListener,
) : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(view: SplashScreenView) {
        // One TypedValue serves every lookup; each resolveAttribute overwrites it, so data is read
        // right after its own call.
        val tv = TypedValue()

        val activity = state.activity
        val theme = activity.theme
        val window = activity.window
        // Each setting is applied only when the theme defines the attribute; otherwise the window
        // keeps its current value.
        if (theme.resolveAttribute(android.R.attr.statusBarColor, tv, true)) {
            @Suppress("DEPRECATION")
            window.statusBarColor = tv.data
        }
        if (theme.resolveAttribute(android.R.attr.navigationBarColor, tv, true)) {
            @Suppress("DEPRECATION")
            window.navigationBarColor = tv.data
        }
        if (theme.resolveAttribute(android.R.attr.windowDrawsSystemBarBackgrounds, tv, true)) {
            // Boolean theme attributes resolve to nonzero data for true and 0 for false.
            if (tv.data != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        if (theme.resolveAttribute(android.R.attr.enforceNavigationBarContrast, tv, true)) {
            window.isNavigationBarContrastEnforced = (tv.data != 0)
        }
        if (theme.resolveAttribute(android.R.attr.enforceStatusBarContrast, tv, true)) {
            window.isStatusBarContrastEnforced = (tv.data != 0)
        }
        val decorView = window.decorView as ViewGroup
        ThemeUtils.Api31.applyThemesSystemBarAppearance(theme, decorView, tv)
        decorView.setOnHierarchyChangeListener(null)
        // Restores the value kept in the state, which is true unless something changed it there.
        window.setDecorFitsSystemWindows(state.decorFitsSystemWindows)

        // The compat listener runs last, so it sees the window with the theme settings already
        // applied.
        exitListener.onSplashScreenExit(
            SplashScreenViewProvider(view, activity)
        )
    }
}

/*
 * Mutable state shared by the splash-screen callbacks of one activity. SplashExitListener reads
 * the activity and decorFitsSystemWindows from it.
 */
package app.splash

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.`SplashScreen$Impl31$hierarchyListener$1`
import androidx.core.splashscreen.`SplashScreen$Impl31$setKeepOnScreenCondition$1`
import app.callbacks.FirmwareCheckCallback

internal class SplashScreenState(
    val activity: Activity
) {
    var keepOnScreenListener : `SplashScreen$Impl31$setKeepOnScreenCondition$1`? = null
    var keepOnScreenCondition: SplashScreen.KeepOnScreenCondition = FirmwareCheckCallback(16)
    var decorFitsSystemWindows = true
    /**
     * This receives the state itself; Kotlin sets properties in declaration order, so the fields
     * above are already set here.
     */
    val hierarchyListener: `SplashScreen$Impl31$hierarchyListener$1` = `SplashScreen$Impl31$hierarchyListener$1`(this, activity)
}

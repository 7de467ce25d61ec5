/*
 * Runs one of three splash-screen steps on an untyped input, chosen by the fixed state. State 0
 * initializes the AuthService with the activity. State 1 either opens the next screen and returns
 * authentication, or shows a toast and returns an empty completable. Any other state shows the
 * error in a toast.
 */
package app.splash2

import android.content.Intent
import android.widget.Toast
import com.zentetor.welrera.ui.OnboardingActivity
import com.zentetor.welrera.ui.SplashScreenActivity
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.service.AuthService
import io.reactivex.Completable

class SplashActionFunction(
    private val splashScreenActivity: SplashScreenActivity,
    private val state: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any {
        return when (state) {
            0 -> {
                // The input must be an AuthService, or the cast throws. The result of init is
                // passed back unchanged.
                return (input as AuthService).init(splashScreenActivity)
            }
            1 -> {
                // A null or non-Boolean input throws here.
                return if (input as Boolean) {
                    // The router's redirect: LiveActivity once the live view was reached, else onboarding.
                    splashScreenActivity.startActivity(
                        Intent(splashScreenActivity,
                            if (splashScreenActivity.settingsService.getRedirectToLiveViewFlag()) LiveActivity::class.java
                            else OnboardingActivity::class.java))
                    // Finishing after startActivity removes the splash screen from the back stack.
                    // Authentication is still requested through the finishing activity.
                    splashScreenActivity.finish()
                    return splashScreenActivity.authService.authenticate()
                } else {
                    Toast.makeText(splashScreenActivity,
                        "Could not initiate B2CService", Toast.LENGTH_SHORT).show()
                    // An already-completed result lets the chain end without an error.
                    return Completable.complete()
                }
            }
            else -> {
                val throwable = input as Throwable
                Toast.makeText(splashScreenActivity,
                    "An error occurred. $throwable", Toast.LENGTH_SHORT).show()
                // The error has already been shown, so Unit is the only result.
                Unit
            }
        }
    }

}

/*
 * Handles permission-request results for the onboarding fragment, where kind selects the
 * permission. Kind 0 reports a storage grant or denial to the view model, kind 1 passes the
 * location result together with the host activity, and other kinds only cast the result. Every
 * branch then calls goToNextPermissionPage.
 */
package app.onboarding2

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity

import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
class PermissionResultCallback(
    val kind: Int,
    val fragment: WelreRaOnboardingFragment
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when the result is null or not a Boolean.
                val isGranted = result as Boolean
                if (isGranted) {
                    fragment.onboardingViewModel.onStoragePermissionGranted()
                } else {
                    fragment.onboardingViewModel.analyticsEventStoragePermissionDenied()
                }
                // Passes the current page minus 2, so from page 4 the argument is 2.
                fragment.goToNextPermissionPage(fragment.pagerState.currentPage - 2)
            }
            1 -> {
                val isGranted = result as Boolean
                fragment.onboardingViewModel.onLocationPermissionGranted(
                    isGranted,
                    fragment.getActivity() as AppCompatActivity
                )
                fragment.goToNextPermissionPage(fragment.pagerState.currentPage - 2)
            }
            else -> {
                result as Boolean
                fragment.goToNextPermissionPage(fragment.pagerState.currentPage - 2)
            }
        }
    }
}

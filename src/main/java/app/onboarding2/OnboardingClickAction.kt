/*
 * Click handler for the onboarding fragment where kind picks the action: 0 moves the pager
 * forward, 1 accepts the terms, and any other value moves it back.
 */
package app.onboarding2

import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.google.accompanist.pager.ExperimentalPagerApi

import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class OnboardingClickAction(
    val kind: Int,
    val fragment: WelreRaOnboardingFragment
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // animateScrollToPage suspends, so it runs in the fragment's coroutine scope; from
                // page 2 it targets page 3.
                fragment.composeCoroutineScope.launch {
                    fragment.pagerState.animateScrollToPage(fragment.pagerState.currentPage + 1)
                }
            }
            1 -> {
                // Does nothing when no listener is set.
                fragment.termsAndConditionsListener?.onTermsAndConditionsAccepted()
            }
            else -> {
                fragment.composeCoroutineScope.launch {
                    fragment.pagerState.animateScrollToPage(fragment.pagerState.currentPage - 1)
                }
            }
        }
    }
}

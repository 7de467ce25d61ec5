/*
 * Renders one onboarding pager page for the fragment. Pages below items.size show an image with a
 * gradient plus a title and subtitle, later pages show permission pages, and the last page shows
 * the terms. It also writes fragment state, turning scrolling off once the pager reaches page 5.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.compose.ui.onboarding.HorizontalPagerContent
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@OptIn(ExperimentalPagerApi::class)
class OnboardingPagerPage(
    private val fragment: WelreRaOnboardingFragment,
    private val items: List<HorizontalPagerContent>
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // This runs on each composition of any page, and once it sets the flag nothing here turns
        // scrolling back on.
        if (fragment.pagerState.currentPage == 5) {
            fragment.scrollEnabled.value = false
        }
        if (page < items.size) {
            // with(fragment) makes the fragment the receiver, so BackgroundImage, TitleText and
            // similar calls resolve against it.
            with(fragment) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomEnd
                )
                // background image
                {
                    BackgroundImage(items[page].imageResource)
                    BackgroundGradient()
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                )
                // title and subtitle text of the page
                {
                    TitleText(items[page].title)
                    SubtitleText(items[page].subtitle)
                }
            }
        } else {
            // Extra pages map to permission indices: with 3 items and 6 pages, page 3 gives index
            // 0, page 4 gives index 1, and page 5 shows the terms page.
            if (page < fragment.pagerState.pageCount - 1) {
                fragment.showGrantPermissionPage(page - items.size)
            } else
                fragment.showTermsAndConditionsPage(fragment.termsAndConditionsPath.toString())
        }
    }
}

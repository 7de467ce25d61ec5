package com.zentetor.onelib.compose.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.sp
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.onboarding2.PermissionResultCallback
import com.zentetor.onelib.viewmodel.GrantPermissionListener
import com.zentetor.onelib.viewmodel.OnboardingViewModel
import com.zentetor.uilib.R
import com.zentetor.uilib.component.onboarding.TermsAndConditionsScreen
import com.zentetor.uilib.component.theme.FlirMaterialTheme
import com.zentetor.uilib.component.theme.flirColors
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

const val PAGER_SIZE = 6

const val USE_CASES_PAGES_COUNT = 2

/**
 * Comes after the two use-case pages: 2 + 1 = 3.
 */
const val LOCATION_PERMISSION_PAGER_INDEX = USE_CASES_PAGES_COUNT + 1

/**
 * Second-to-last page: 6 - 2 = 4.
 */
const val MIC_PERMISSION_PAGER_INDEX = PAGER_SIZE - 2

@OptIn(ExperimentalPagerApi::class)
class WelreRaOnboardingFragment : Fragment(), GrantPermissionListener, OnboardingListener {

    companion object {
        /**
         * The listener is kept in a field rather than in arguments. If it is null, accepting the
         * terms does nothing.
         */
        fun newInstance(termsAndConditionsListener: TermsAndConditionsListener) =
            WelreRaOnboardingFragment().apply {
                this.termsAndConditionsListener = termsAndConditionsListener
            }
    }

    internal val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    internal lateinit var pagerState: PagerState

    // One flag for each permission page: storage, location, microphone
    internal val permissionGrantedStates =
        mutableStateListOf(
            true,
            true,
            true
        )

    lateinit var composeCoroutineScope: CoroutineScope

    /**
     * Storage permission launcher used to request storage permission at runtime
     */
    internal lateinit var requestStoragePermissionLauncher: ActivityResultLauncher<String>
    /**
     * Location permission launcher used to request location permission at runtime
     */
    internal lateinit var requestLocationPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Microphone permission launcher used to request microphone permission at runtime
     */
    internal lateinit var requestMicrophonePermissionLauncher: ActivityResultLauncher<String>

    /**
     * Listener for the terms and conditions page
     */
    internal var termsAndConditionsListener: TermsAndConditionsListener? = null

    // Define a mutable state for the number of pages,
    // it needs to be defined as a state, otherwise the composable will not recompose
    // The whole onboarding flow has 6 pages
    private val pageCount = mutableStateOf(6)
    // We need to save if the pager can be scrolled or not,
    // it is important when user wants to check the terms and conditions page
    internal val scrollEnabled = mutableStateOf(true)

    internal var termsAndConditionsPath: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // After recreation the field is empty, so take the listener from the host when it provides one
        if (termsAndConditionsListener == null) {
            termsAndConditionsListener = (parentFragment as? TermsAndConditionsListener)
                ?: (context as? TermsAndConditionsListener)
        }

        // Launchers are registered in onAttach because registering after the fragment is started
        // throws. Each result records the grant flag and goes to PermissionResultCallback, which
        // tells the view model and moves on whether or not the permission was granted.
        requestStoragePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionGrantedStates[0] = isGranted
            PermissionResultCallback(0, this).onActivityResult(isGranted)
        }

        requestLocationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionGrantedStates[1] = isGranted
            PermissionResultCallback(1, this).onActivityResult(isGranted)
        }

        requestMicrophonePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionGrantedStates[2] = isGranted
            PermissionResultCallback(2, this).onActivityResult(isGranted)
        }

        // Get the path of the terms and conditions page
        termsAndConditionsPath = onboardingViewModel.getTermsAndConditionsHtmlPath(
            context = requireContext()
        )
    }

    override fun onBackPressed(finishActivityCallback: () -> Unit) {
        // Steps back one page unless the first page is showing or scrolling has been locked on the
        // terms page. In both of those cases the activity's finish callback runs instead.
        // pagerState and composeCoroutineScope are lateinit and are set during composition, so
        // this must only be called after the view has composed.
        if (pagerState.currentPage > 0 && scrollEnabled.value) {
            composeCoroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }
        } else {
            finishActivityCallback.invoke()
        }
    }

    /**
     * Advances past permissions the view model already reports as granted. After storage it checks
     * location, then microphone. When nothing remains, it jumps to the terms page. Any index other
     * than 0 or 1 goes straight to the terms page.
     */
    override fun goToNextPermissionPage(currentPermissionIndex: Int) {
        if (currentPermissionIndex == 0) {
            // In case we have location permission, check microphone permission
            // If microphone permission is granted -> finish onboarding
            // If not, request microphone permission
            if (onboardingViewModel.isPermissionGranted(1)) {
                if (onboardingViewModel.isPermissionGranted(2)) {
                    finishOnboarding()
                } else {
                    requestPermission(2)
                }
            } else {
                // In case we do not have location permission, request location permission
                requestPermission(1)
            }
        } else if (currentPermissionIndex == 1) {
            if (onboardingViewModel.isPermissionGranted(2)) {
                finishOnboarding()
            } else {
                requestPermission(2)
            }
        } else {
            finishOnboarding()
        }
    }

    /**
     * Moves the pager to the page of the given permission.
     * The permission pages sit right before the terms and conditions page.
     */
    private fun requestPermission(index: Int) {
        composeCoroutineScope.launch {
            // Permission pages sit directly before the last page, so index 0..2 maps to page
            // pageCount - 1 - 3 + index. With 6 pages, storage (0) is page 2 and microphone (2) is
            // page 4. Changing pageCount or the number of permission flags moves these targets.
            pagerState.animateScrollToPage(pageCount.value - 1 - permissionGrantedStates.size + index)
        }
    }

    private fun finishOnboarding() {
        // With 6 pages this is page 5, the terms and conditions page. It is also the page that
        // locks scrolling once reached.
        composeCoroutineScope.launch { pagerState.animateScrollToPage(pageCount.value - 1) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

    /***
     * Implements horizontal pager with custom content and additional buttons.
     * Changes the content of the bottom part of the screen based on the current page.
     */
    @Composable
    fun HorizontalPagerScreen() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val contentPages = listOf(
                HorizontalPagerContent(
                    title = stringResource(R.string.f1_onboarding_title_main_1),
                    subtitle = stringResource(R.string.f1_onboarding_info_1),
                    imageResource = R.drawable.onboarding_image_01
                ),
                HorizontalPagerContent(
                    title = stringResource(R.string.f1_onboarding_title_main_2),
                    subtitle = stringResource(R.string.f1_onboarding_info_2),
                    imageResource = R.drawable.onboarding_image_02
                )
            )

            // The remembered state survives recomposition, so reassigning the field returns the
            // same object. It is written here so that onBackPressed and the buttons can reach it.
            pagerState = rememberPagerState(initialPage = 0)

            // Track the current page and show/hide terms and conditions page based on it
            TrackTermsAndConditionsPageEvent(pagerState)

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                HorizontalPager(
                    count = pageCount.value,
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = scrollEnabled.value
                ) { page ->
                    when {
                        page < contentPages.size -> {
                            Box(modifier = Modifier.fillMaxSize()) {
                                BackgroundImage(contentPages[page].imageResource)
                                BackgroundGradient()
                                Column(modifier = Modifier.align(Alignment.BottomStart)) {
                                    // Only pages 0 and 1 use contentPages, so the list and
                                    // DotsIndicator assume exactly two pages.
                                    TitleText(contentPages[page].title)
                                    SubtitleText(contentPages[page].subtitle)
                                }
                            }
                        }
                        // Pages 2..4 with two content pages and three permission flags. The page
                        // number is rebased to 0..2 for the permission lists.
                        page < contentPages.size + permissionGrantedStates.size -> {
                            showGrantPermissionPage(page - contentPages.size)
                        }
                        else -> {
                            // A null path becomes the string "null" here, but
                            // showTermsAndConditionsPage renders nothing while the path field is
                            // null, so that string is never shown.
                            showTermsAndConditionsPage(text = termsAndConditionsPath.toString())
                        }
                    }
                }

                // Bottom section based on the page selected
                if (pagerState.currentPage < contentPages.size) {
                    BottomSectionUseCasePages(pageIndex = pagerState.currentPage)
                } else if (pagerState.currentPage < 5) {
                    BackArrowButton()
                }
            }
        }
    }

    /**
     * Root content of the onboarding screen
     */
    @Preview
    @Composable
    fun PageContent() {
        // This scope lives as long as the composition, and every page animation launched from the
        // fragment uses it.
        composeCoroutineScope = rememberCoroutineScope()
        FlirMaterialTheme {
            HorizontalPagerScreen()
        }
    }

    /**
     * Implements the content for terms and conditions page
     * @param text the path of the HTML file, which contains the content of the terms and conditions
     */
    @Composable
    internal fun showTermsAndConditionsPage(text: String) {
        // Nothing is shown until the HTML path is provided
        if (termsAndConditionsPath != null) {
            // The date string comes from the view model and is passed alongside the HTML path. The
            // trailing lambda runs on acceptance.
            TermsAndConditionsScreen(
                text,
                onboardingViewModel.dateFormatted
            ) {
                termsAndConditionsListener?.onTermsAndConditionsAccepted()
            }
        }
    }

    /**
     * Get the onboarding listener implemented by the fragment
     */
    fun getOnboardingListener(): OnboardingListener = this

    /**
     * Implements the content for Grant permissions pages,
     * where user decides if he/she approves showing requested permission
     * @param page the index of the permission page -> storage, location, microphone
     */
    @Composable
    internal fun showGrantPermissionPage(page: Int) {

        val permissionPages = listOf(
            PermissionPagerContent(
                title = stringResource(R.string.f1_save_images),
                subtitle = stringResource(R.string.f1_storage_permission_description),
                imageResource = R.drawable.access_to_camera_roll
            ),
            PermissionPagerContent(
                title = stringResource(R.string.f1_location_services),
                subtitle = stringResource(R.string.f1_location_permission_description),
                imageResource = R.drawable.location
            ),
            PermissionPagerContent(
                title = stringResource(R.string.f1_microphone),
                subtitle = stringResource(R.string.f1_microphone_permission_description),
                imageResource = R.drawable.f1_microphone
            )
        )

        // Show the permission page
        GrantPermissionPage(
            page,
            permissionPages[page].imageResource,
            permissionPages[page].title,
            permissionPages[page].subtitle,
            permissionGrantedStates[page],
            {
                // The view model asks the system for the permission of this page, or moves on when
                // it is already granted
                val launcher = when (page) {
                    0 -> requestStoragePermissionLauncher
                    1 -> requestLocationPermissionLauncher
                    else -> requestMicrophonePermissionLauncher
                }
                onboardingViewModel.onAllowPermissionPressed(page, activity as AppCompatActivity, launcher, this)
            },
            {
                goToNextPermissionPage(page)
            }
        )
    }

    /***
     *  Tracks the current page and locks scrolling once the terms and conditions page is reached.
     */
    @Composable
    fun TrackTermsAndConditionsPageEvent(pagerState: PagerState) {

        // Remembered, so the lock is applied only once while this composable stays in the
        // composition.
        val showTermsAndConditions = remember { mutableStateOf(false) }

        // Keyed on currentPage, so this reruns after every page change. Only the first arrival on
        // the last page flips the flags, and the shown code never sets scrollEnabled back to true.
        // From then on the pager stays on the terms page, and back presses close the activity.
        LaunchedEffect(pagerState.currentPage) {
            if (pagerState.currentPage == pageCount.value - 1 && !showTermsAndConditions.value) {
                showTermsAndConditions.value = true
                scrollEnabled.value = false
            }
        }
    }

    /***
     * Implements the bottom section of the use case pages with the dots indicator and the "Next" button
     */
    @Composable
    fun BoxScope.BottomSectionUseCasePages(
        pageIndex: Int
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = dimensionResource(id = R.dimen.f1_20dp),
                    end = dimensionResource(id = R.dimen.f1_20dp),
                    bottom = dimensionResource(id = R.dimen.f1_32dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dots on the left
            DotsIndicator(pageIndex)

            // Pushes the Next button to the right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            NextButton()
        }
    }

    @Composable
    fun BackgroundImage(imageResource: Int) {
        Image(
            painter = painterResource(id = imageResource),
            contentDescription = stringResource(id = R.string.f1_onboarding_title_main_1),
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Implements black gradient at the bottom of the screen
     */
    @Composable
    fun BackgroundGradient() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, MaterialTheme.flirColors.black)
                    )
                )
        )
    }

    /**
     * Implements back arrow button used to return to the previous page.
     */
    @Composable
    fun BackArrowButton() {
        Image(
            painter = painterResource(id = R.drawable.flir_one_back_arrow_black),
            contentDescription = "Back button",
            modifier = Modifier
                .clickable(onClick = {
                    composeCoroutineScope.launch {
                        // Shown only on pages 2..4, so the target is never below page 1.
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                })
                .padding(dimensionResource(R.dimen.f1_16dp)),
            alignment = Alignment.TopStart
        )
    }

    /**
     * Implements the "Next" button and moves to another page
     */
    @Composable
    fun NextButton() {
        Box(
            modifier = Modifier
                .clickable(onClick = {
                    composeCoroutineScope.launch {
                        // Shown only on pages 0 and 1. From page 1 this opens the first permission
                        // page (storage).
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                })
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.f1_next),
                    color = MaterialTheme.flirColors.white,
                    fontFamily = FontFamily(Font(R.font.fui_nunito_sans_bold)),
                    fontSize = dimensionResource(R.dimen.f1_text_17).value.sp
                )
                Image(
                    painter = painterResource(id = R.drawable.flir_one_ic_next_arrow_white),
                    contentDescription = "Next page"
                )
            }
        }
    }

    @Composable
    fun SubtitleText(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.f1_16dp),
                end = dimensionResource(id = R.dimen.f1_16dp),
                top = dimensionResource(id = R.dimen.f1_16dp),
                bottom = dimensionResource(id = R.dimen.f1_110dp)
            ),
            color = MaterialTheme.flirColors.white,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }

    @Composable
    fun TitleText(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.f1_16dp),
                end = dimensionResource(id = R.dimen.f1_16dp)
            ),
            color = MaterialTheme.flirColors.white,
            fontSize = dimensionResource(id = R.dimen.f1_text_28).value.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_book))
        )
    }

    @Composable
    fun DotsIndicator(pageIndex: Int) {

        // There are only two dots. Page 0 lights the first dot, and any other page lights the
        // second by swapping the colors.
        val selectedColor =
            if (pageIndex == 0) MaterialTheme.flirColors.white else MaterialTheme.flirColors.darkGray6
        val unselectedColor =
            if (pageIndex == 0) MaterialTheme.flirColors.darkGray6 else MaterialTheme.flirColors.white

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Canvas(
                    modifier = Modifier.size(dimensionResource(id = R.dimen.f1_6dp)),
                    onDraw = {
                        drawCircle(color = selectedColor)
                    }
                )

                Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.f1_4dp)))

                Canvas(
                    modifier = Modifier.size(dimensionResource(id = R.dimen.f1_6dp)),
                    onDraw = {
                        drawCircle(color = unselectedColor)
                    }
                )
            }
        }
    }
}

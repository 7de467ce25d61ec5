/*
 * Builds Compose content from one of two constructors. The inputs are stored in three untyped
 * slots plus a callback, and invoke casts them back to their types according to mode. Mode 1 wraps
 * mode 0: it places a new instance built with mode 0 inside a translucent full-screen surface, so
 * both modes draw the same card. The card takes its first page from the UI state flow and runs a
 * HorizontalPager over the gallery items. Each page the pager settles on is passed to
 * PagerSwipeCollector. The camera-list mode builds its LazyColumn content once for each set of
 * inputs and snaps flings.
 */
package app.imagedetails2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.ui.imagedetails.ImageDetailsToolbarView
import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState
import com.zentetor.uilib.component.theme.flirColors
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import edgecameras.FoundCamerasListContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Composable content shared by several screens, picked by [mode]:
 * 0 draws the image details card with toolbar and gallery pager,
 * 1 draws the dimmed surface holding that card,
 * any other value draws the list of found edge cameras.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)
class ImageDetailsContentLambda {

    /**
     * The camera-list constructor sets this to 2, and the image constructor takes it from the
     * caller. The casts in invoke succeed only when mode matches the constructor used, so the
     * image constructor should be given 0 or 1.
     */
    val mode: Int
    /**
     * These three slots hold different types depending on mode: listState, cameras and uiState for
     * the camera list, or model, uiStateFlow and scrollView for the image modes.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val callback: (Any?) -> Unit

    constructor(
        listState: LazyListState,
        cameras: List<*>,
        uiState: LiveViewUiState,
        callback: (Any?) -> Unit
    ) {
        this.mode = 2
        this.first = listState
        this.second = cameras
        this.third = uiState
        this.callback = callback
    }

    /**
     * The argument order differs from the field order: callback comes second here but is stored
     * separately from the three slots.
     */
    constructor(
        model: ImageDetailsModel,
        callback: (Any?) -> Unit,
        uiStateFlow: StateFlow<*>,
        scrollView: ImageDetailsBottomScrollView,
        mode: Int
    ) {
        this.mode = mode
        this.first = model
        this.callback = callback
        this.second = uiStateFlow
        this.third = scrollView
    }

    @Composable
    operator fun invoke() {
        // These casts are unchecked. A mode that does not match the constructor used throws
        // ClassCastException at the first cast.
        when (mode) {
            0 -> ImageDetailsCard(
                first as ImageDetailsModel,
                second as StateFlow<*>,
                third as ImageDetailsBottomScrollView
            )
            1 -> ImageDetailsSurface(
                first as ImageDetailsModel,
                second as StateFlow<*>,
                third as ImageDetailsBottomScrollView
            )
            else -> FoundCamerasList(
                first as LazyListState,
                second as List<*>,
                third as LiveViewUiState
            )
        }
    }

    @Composable
    private fun ImageDetailsCard(
        model: ImageDetailsModel,
        uiStateFlow: StateFlow<*>,
        scrollView: ImageDetailsBottomScrollView
    ) {
        Column(
            modifier = Modifier.background(
                MaterialTheme.flirColors.white,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
        ) {
            ImageDetailsToolbarView().ShowToolbar(model.toolbarModel, callback)
            // The flow's current value must be an ImageDetailsUiState. Its initialPageIndex only
            // seeds the remembered state, so later emissions recompose the card without moving the
            // pager.
            val pagerState = rememberPagerState(
                (uiStateFlow.collectAsState().value as ImageDetailsUiState).initialPageIndex
            )
            // Each page the pager settles on is told to the scroll view and the callback. The
            // effect is keyed on pagerState alone.
            LaunchedEffect(pagerState) {
                // snapshotFlow emits the starting page once. After that it emits only when
                // currentPage changes to a different value.
                snapshotFlow { pagerState.currentPage }.collect(PagerSwipeCollector(scrollView, callback))
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The bottom padding matches the 132 dp height of the controls strip below, so the
                // centred pager does not sit underneath it.
                HorizontalPager(
                    model.galleryItems.size,
                    Modifier
                        .padding(bottom = 132.dp)
                        .align(Alignment.Center)
                        .wrapContentHeight(),
                    pagerState
                ) { page ->
                    GalleryPagerItemLambda(model, scrollView, callback)(this, page)
                }
                // The strip has a fixed height, so it keeps its 132 dp at the bottom even when no
                // thermal controls are drawn.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(132.dp)
                        .align(Alignment.BottomStart)
                ) {
                    // Thermal controls only apply to thermal images that are not digital-camera only
                    if (model.isThermalFile && !model.isDcOnly) {
                        scrollView.thermalControls()
                    }
                }
            }
        }
    }

    @Composable
    private fun ImageDetailsSurface(
        model: ImageDetailsModel,
        uiStateFlow: StateFlow<*>,
        scrollView: ImageDetailsBottomScrollView
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.flirColors.flirBlack.copy(alpha = 0.6f)
        ) {
            // A new instance is built with mode 0 instead of calling this instance again, so the
            // card draws without recursing into the surface. Black at 0.6 alpha dims whatever lies
            // behind the card.
            ImageDetailsContentLambda(model, callback, uiStateFlow, scrollView, 0)()
        }
    }

    @Composable
    private fun FoundCamerasList(
        listState: LazyListState,
        cameras: List<*>,
        uiState: LiveViewUiState
    ) {
        // The snapping fling is tied to the same listState the LazyColumn uses, so flings settle
        // on items.
        val flingBehavior = rememberSnapperFlingBehavior(listState)
        val contentPadding = PaddingValues(top = 40.dp, bottom = 150.dp)
        // Compose compares the remember keys by equality. A different camera list, UI state or
        // callback rebuilds the content lambda, and otherwise the same lambda is reused.
        val content = remember(cameras, uiState, callback) {
            FoundCamerasListContent(cameras, uiState, callback)
        }
        // Arrangement.Center centres the items vertically when they do not fill the column, inside
        // the 40 dp top and 150 dp bottom padding.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
            content = content
        )
    }
}

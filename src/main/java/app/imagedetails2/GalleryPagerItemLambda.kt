/*
 * Draws one pager page by checking whether the gallery item at that index is a video and then
 * handing the callback, model and page index to the matching preview method on the scroll view.
 */
package app.imagedetails2

import androidx.compose.runtime.Composable
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

/** One page of the gallery pager: a video or an image preview of the item at the page index. */
@OptIn(ExperimentalPagerApi::class)
class GalleryPagerItemLambda(
    val model: ImageDetailsModel,
    val scrollView: ImageDetailsBottomScrollView,
    val callback: (Any?) -> Unit
) {

    @Composable
    operator fun invoke(pager: PagerScope, page: Int) {
        // The page index has to fall within galleryItems. The pager that calls this sets its page
        // count from galleryItems.size, which keeps the index in range.
        if (model.galleryItems[page].isVideo) {
            scrollView.videoPreview(
                callback,
                model,
                page
            )
        } else {
            // The scroll view's irModeSelected is copied from the model each time an image page
            // composes, before imagePreview runs. The video branch leaves it unchanged.
            scrollView.irModeSelected.value = model.irModeSelected
            scrollView.imagePreview(
                callback,
                model,
                page,
                pager.currentPage
            )
        }
    }
}

/*
 * Hands a result to the image details view model by kind: kind 0 shows upload info for a user
 * space, and other kinds send an info-changed event.
 */
package app.imagedetails

import android.os.Handler
import android.os.Looper
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import com.zentetor.onelib.ui.imagedetails.ShowUploadInfoRunnable

class ImageDetailsCallback(
    val viewModel: ImageDetailsViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {
    public override operator fun invoke(result: Any?) {
        when(kind) {
            0 -> {
                // A null space is ignored, so no upload info is shown.
                val space = result as UserSpace?
                if(space != null) {
                    val showUploadInfoRunnable = ShowUploadInfoRunnable(viewModel, space)
                    // Posting to the main looper runs the runnable on the UI thread, whatever
                    // thread invoked this callback.
                    Handler(Looper.getMainLooper()).post(showUploadInfoRunnable)
                }
            }
            1 -> {
                // The result must be a non-null ImageDetailsModel, or the cast fails.
                val imageModel = result as ImageDetailsModel
                val event = ImageDetailsUIEvent.OnInfoChanged(imageModel)
                viewModel.onEvent(event)
            }
            else -> {
                val imageModel = result as ImageDetailsModel
                val event = ImageDetailsUIEvent.OnInfoChanged(imageModel)
                viewModel.onEvent(event)
            }
        }
    }
}

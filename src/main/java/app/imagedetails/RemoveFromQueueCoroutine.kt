package app.imagedetails

import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel

fun removeFromQueueCoroutine(viewModel: ImageDetailsViewModel, filePath: String) {
    val localDBProvider = LocalDBProvider.getInstance(viewModel.app)
    // Passes a one-element list, so only this file leaves the queue.
    localDBProvider.removeFileFromQue(mutableListOf(filePath))
}

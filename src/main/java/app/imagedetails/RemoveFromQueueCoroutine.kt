/*
 * Removes one file path from the local upload queue through the database provider, on the calling
 * thread.
 */
package app.imagedetails

import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel

fun removeFromQueueCoroutine(viewModel: ImageDetailsViewModel, filePath: String) {
    LocalDBProvider.getInstance(viewModel.app).removeFileFromQue(mutableListOf(filePath))
}

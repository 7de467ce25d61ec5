/*
 * Handles a deleted file: kind 0 rebuilds image details on the IO dispatcher, and any other kind
 * tells the fragment listener that the file was deleted.
 */
package app.imagedetails

import androidx.lifecycle.viewModelScope
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageDeleteAction(
    val viewModel: ImageDetailsViewModel,
    val fileName: String,
    val kind: Int,
) : Function0<Unit> {
    public override operator fun invoke() {
        when(kind) {
            0 -> {
                // Callback kind 2 sends the model it receives to the view model as an info-changed
                // event.
                val callback = ImageDetailsCallback(viewModel, 2)
                viewModel.viewModelScope.launch(Dispatchers.IO) { imageDetailsBuilderCoroutine(fileName, viewModel, callback) }
            }
            else -> {viewModel.fragmentImageDetailsListener.onFileDeleted(fileName)}
        }
    }
}

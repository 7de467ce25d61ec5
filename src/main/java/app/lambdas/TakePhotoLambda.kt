/*
 * Takes a photo through the camera service with the overlay listener, stores the result in the
 * live view UI state and then clears photoInProgress.
 */
package app.lambdas

import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.viewmodel.LiveViewViewModel

internal class TakePhotoLambda(
    private val viewModel: LiveViewViewModel,
    private val listener: WelreRaCameraProvider.OverlayListener,
) {
    suspend fun run() {
        val result = viewModel.cameraService.takePhoto(listener)
        viewModel.updateLiveViewUiState(photo = result)
        viewModel.photoInProgress = false
    }
}

/*
 * Runs one of two steps on the view model, chosen by mode: mode 0 waits timeoutMillis and stops
 * services if the activity has not started by then. Any other mode, when a camera is connected,
 * schedules a mode 0 run as pendingJob at most once, and otherwise stops services at once.
 */
package app.lambdas

import androidx.lifecycle.viewModelScope
import androidx.room.c_2
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ServiceMonitorLambda(
    private val viewModel: LiveViewViewModel,
    private val mode: Int,
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                delay(viewModel.timeoutMillis)
                if (!viewModel.activityStarted) {
                    viewModel.stopServicesAndCleanUp()
                }
            }

            else -> {
                if (viewModel.cameraService.isCameraConnected()) {
                    // compareAndSet lets only the caller that flips the flag from false start a
                    // timeout job, so repeated calls while it is true start none.
                    if (viewModel.activeFlag.compareAndSet(false, true)) {
                        viewModel.pendingJob = viewModel.viewModelScope.launch {
                            ServiceMonitorLambda(viewModel,0).run()
                        }
                        viewModel.pendingJob?.invokeOnCompletion(
                            c_2(
                                viewModel,
                                9,
                            ),
                        )
                    }
                } else {
                    viewModel.stopServicesAndCleanUp()
                }
            }
        }
    }
}

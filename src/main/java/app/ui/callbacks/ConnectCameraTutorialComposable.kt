/*
 * Renders one of three pieces of Compose UI for the connect-camera tutorial. The integer given at
 * construction picks which one, so a single class can serve as several composable callbacks. Every
 * branch hands the drawing to the fragment it holds.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.lambdas.PageContentLambda
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment

class ConnectCameraTutorialComposable(
    private val tutorialFragment: ConnectCameraTutorialFragment,
    private val contentType: Int
) {
    // 0: the tutorial screen, 1: the page content, otherwise: the camera choice bar
    @Composable
    operator fun invoke() {
        when (contentType) {
            0 -> tutorialFragment.TutorialScreen()
            // BoxWithConstraints passes its scope as `this` to the PageContentLambda, and the 8 is
            // passed through unchanged.
            1 -> BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                PageContentLambda(tutorialFragment, 8)(this)
            }
            else -> Row(modifier = Modifier.padding(4.dp)) {
                // The two buttons differ only in their string resource and their boolean flag,
                // which is false for the first and true for the second.
                tutorialFragment.buildCameraTypeButton(this, R.string.f1_edge, false)
                tutorialFragment.buildCameraTypeButton(this, R.string.f1_flir_one, true)
            }
        }
    }
}

/*
 * Supplies composable content for the camera-type choice screen, with kind picking what is drawn:
 * a full-size constrained box, the fragment's page content, or one of two camera cards. Each card
 * passes a title string, a description string, a drawable and fixed text to the fragment's
 * CardBox.
 */
package app.onboarding

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.lambdas.PageContentLambda
import com.zentetor.uilib.R
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment

class ChooseCameraTypeContent2(
    private val fragment: ChooseCameraTypeFragment,
    private val kind: Int
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // BoxWithConstraints exposes the available size to its content, and the
                // PageContentLambda built from the fragment and 5 draws inside this full-screen
                // box.
                BoxWithConstraints(Modifier.fillMaxSize(), content = PageContentLambda(fragment, 5))
            }
            1 -> {
                fragment.PageContent()
            }
            2 -> {
                fragment.CardBox(
                    R.string.f1_edge,
                    R.string.f1_flir_one_edge_description,
                    R.drawable.flir_one_edge_camera_onboarding_160,
                    "FLIR ONE Wireless Camera"
                )
            }
            else -> {
                // Every kind other than 0, 1 and 2 falls through to the classic camera card.
                fragment.CardBox(
                    R.string.f1_flir_one,
                    R.string.f1_flir_one_description,
                    R.drawable.flir_one_classic_camera_onboarding_160,
                    "FLIR ONE Classic Camera"
                )
            }
        }
    }
}

/*
 * Draws the how-to-use screen for a HowToUseFragment, which holds all the state and supplies the
 * row and page composables called here. An instance is built with a kind code and then invoked as
 * a function inside a composition. Each of the five camera rows reads one of the fragment's flags
 * for its expanded state and takes the matching fragment switch method as its change callback.
 * Toggling a row therefore changes state in the fragment, not in this class.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.helpsection.HowToUseFragment

/**
 * Both properties are fixed at construction, so an instance always renders the same branch, and
 * showing the other view takes a new instance.
 */
class HowToUseContent(
    val fragment: HowToUseFragment,
    val kind: Int
) {
    // Kind 0 draws the toolbar and the camera list; any other kind selects the active camera and draws the page.
    @Composable
    operator fun invoke()
    {
        when (kind) {
            0 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    fragment.ToolbarRow(stringResource(R.string.f1_how_to_use))

                    // The Edge Pro and Edge rows share one drawable, so only the title string and
                    // the flag and switch pair tell them apart.
                    fragment.CameraRow(
                        title = stringResource(R.string.f1_edge_pro),
                        imageID = R.drawable.flir_one_edge_image_camera,
                        isExpandable = fragment.isEdgePro,
                        onChange = fragment::switchEdgePro
                    )
                    fragment.CameraRow(
                        title = stringResource(R.string.f1_edge),
                        imageID = R.drawable.flir_one_edge_image_camera,
                        isExpandable = fragment.isEdge,
                        onChange = fragment::switchEdge
                    )

                    fragment.CameraRow(
                        title = stringResource(R.string.f1_flir_one_pro),
                        imageID = R.drawable.flir_one_pro_camera,
                        isExpandable = fragment.isPro,
                        onChange = fragment::switchPro
                    )

                    fragment.CameraRow(
                        title = stringResource(R.string.f1_flir_one_pro_lt),
                        imageID = R.drawable.flir_one_pro_lt_camera,
                        isExpandable = fragment.isProLite,
                        onChange = fragment::switchProLite
                    )

                    fragment.CameraRow(
                        title = stringResource(R.string.f1_flir_one_consumer),
                        imageID = R.drawable.flir_one_consumer_camera,
                        isExpandable = fragment.isConsumer,
                        onChange = fragment::switchConsumer
                    )
                }
            }
            else -> {
                // This call runs during composition, again on each recomposition of this branch.
                // It comes before PageContent so that the page is drawn with the active camera
                // already set.
                fragment.setActiveCamera()
                fragment.PageContent()
            }
        }
    }
}

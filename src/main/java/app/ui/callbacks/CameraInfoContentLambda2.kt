/*
 * Provides the camera information screen's composable content. For kind 0 it stacks a top toolbar
 * over a full-size body. The toolbar's back action is the kind 0 CameraInfoActionLambda, and the
 * body comes from PageContentLambda for the same fragment.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.lambdas.PageContentLambda
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.TopToolbar

// kind 0 draws the about page (toolbar and body); any other kind shows the fragment's PageContent.
class CameraInfoContentLambda2(
    val kind: Int,
    val fragment: CameraInformationFragment,
) {
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            val title = stringResource(R.string.f1_menu_about)
            // Keyed on fragment so recompositions reuse one callback object, and a new one is made
            // only if the fragment instance changes.
            val onBack = remember(fragment) { CameraInfoActionLambda(0, fragment) }
            val modifier = Modifier.fillMaxSize()
            val content = PageContentLambda(fragment, 7)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TopToolbar(title, null, onBack)
                // Passing this gives the page content the BoxWithConstraints scope, so it can size
                // itself from the box's measured constraints.
                BoxWithConstraints(modifier = modifier) { content(this) }
            }
        } else {
            // For every kind other than 0 this delegates fully to the fragment, with no toolbar
            // added here.
            fragment.PageContent()
        }
    }
}

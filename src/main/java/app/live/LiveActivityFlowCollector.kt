/*
 * Routes each value from a collected flow to the LiveActivity by casting it to the type its
 * variant expects and calling the matching update.
 */
package app.live

import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.compose.ui.domain.state.CameraState
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.model.SurveyState
import com.zentetor.uilib.component.fui.utils.show
import kotlinx.coroutines.flow.FlowCollector

// Variant 0 handles camera state, 1 survey state, any other the live view UI state.
public class LiveActivityFlowCollector(
  public val activity: LiveActivity,
  public val variant: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(`value`: Any?) {
    when (variant) {
      // A value of the wrong type for the variant throws ClassCastException at this cast, and
      // likewise in the other branches.
      0 -> this.activity.updateCameraStatus((`value` as CameraState))
      1 -> {
        // Nothing here hides the notification when the flag is false.
        if ((`value` as SurveyState).showSurveyNotification) {
          activity.viewBinding.surveyNotification.show()
        }
      }
      else -> {
        this.activity.handlePdfReportIsLoadingUiState((`value` as LiveViewUiState))
      }
    }
  }
}

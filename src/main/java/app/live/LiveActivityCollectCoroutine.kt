/*
 * Collects one of the live view model's state flows, chosen by variant, into a
 * LiveActivityFlowCollector given that same variant.
 */
package app.live

import com.zentetor.welrera.ui.live.LiveActivity

internal suspend fun LiveActivity.collectCoroutine(variant: Int) {
  when (variant) {
    0 -> {
      this.liveViewViewModel.cameraState.collect(LiveActivityFlowCollector(this, 0))
    }
    1 -> {
      this.liveViewViewModel.surveyState.collect(LiveActivityFlowCollector(this, 1))
    }
    else -> {
      this.liveViewViewModel.uiState.collect(LiveActivityFlowCollector(this, 2))
    }
  }
}

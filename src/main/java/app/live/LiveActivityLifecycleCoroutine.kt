/*
 * Reruns LiveActivityLifecycleBlock whenever the activity reaches STARTED and cancels it when the
 * activity stops.
 */
package app.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zentetor.welrera.ui.live.LiveActivity
import lambdas.LiveActivityLifecycleBlock

internal suspend fun LiveActivity.lifecycleCoroutine() {
  this.repeatOnLifecycle(Lifecycle.State.STARTED, LiveActivityLifecycleBlock(this, null, 24))
}

/*
 * Handles a task failure according to state. It can reschedule a token refresh with a growing
 * delay, fail a TaskCompletionSource with the same exception, or report a failed firmware
 * download. For any other state it tries to start the resolution of a ResolvableApiException from
 * an Activity.
 */
package app.camera.callbacks

import android.app.Activity
import android.content.IntentSender

import androidx.core.app.ActivityCompat

import com.zentetor.onelib.provider.FirmwareDownloadListener
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.internal.DefaultTokenRefresher

import androidx.compose.ui.platform.d_2

import java.util.concurrent.TimeUnit

class TaskFailureListener(val target: Any?, val state: Int) :
    OnFailureListener {
    override fun onFailure(failure: Exception) {
        when (state) {
            0 -> {
                val refresher = target as DefaultTokenRefresher
                // The current refresh is cancelled before a new one is scheduled.
                refresher.cancel()
                // Back off exponentially, starting at 30 seconds and capped at 960 seconds.
                refresher.e = if (refresher.e == -1L) {
                    30
                } else if (refresher.e * 2 < 960) {
                    refresher.e * 2
                } else {
                    960
                }

                // The handle returned by c.schedule is kept in d.
                refresher.d = refresher.c.schedule(
                    d_2(refresher, 8),
                    refresher.e, TimeUnit.SECONDS
                )
            }

            1 -> {
                val taskCompletionSource = target as TaskCompletionSource<*>
                taskCompletionSource.setException(failure)
            }

            2 -> {
                val listener = target as FirmwareDownloadListener
                listener.onDownloadFailed()
            }

            else -> {
                val activity = target as Activity
                if (failure is ResolvableApiException) {
                    try {
                        // Request code 1 is used; any other kind of failure is ignored.
                        ActivityCompat.startIntentSenderForResult(activity, failure.resolution.intentSender, 1, null, 0, 0, 0, null)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // The resolution could not be started; nothing else to do.
                    }
                }
            }
        }
    }
}

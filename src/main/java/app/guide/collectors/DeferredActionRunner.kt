/*
 * Acts as a zero-argument function that, when called, casts the fixed receiver to the type its
 * kind expects and performs one action. Depending on the kind, it returns a value (a Glide request
 * manager, an iterator, a page index, a bitmap, a flag or encrypted preferences) or performs a
 * side effect and returns Unit. The side effects include firing and clearing a pending callback,
 * toggling a state, rescheduling WorkManager jobs and cancelling a cloud upload. Both receiver and
 * kind are set once at construction, so every invocation repeats the same action.
 */
package app.guide.collectors

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.PreferenceUtils

import com.bumptech.glide.Glide
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.liveview.SignalStrengthWarningView
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.provider.SettingsProvider
import com.zentetor.onelib.provider.UploadState
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.uilib.component.CloudUploadViewListener
import com.zentetor.uilib.component.fui.FlirUiSearchFieldComponent
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.measurements.BoxMeasurementView
import com.zentetor.uilib.component.measurements.SpotMeasurementView
import com.zentetor.uilib.component.measurements.circle.CircleMeasurementView
import com.zentetor.uilib.component.onboarding.TermsAndConditionsFragment
import com.google.accompanist.pager.PagerState
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

import app.callbacks.PendingCallback
import app.coroutines.SuspendActions

import kotlinx.coroutines.launch

/** Runs one of several deferred actions on [receiver], selected by [kind]. */
class DeferredActionRunner(val receiver: Any?, val kind: Int) : () -> Any? {
    /**
     * This is needed for the kind 12 cast to MutableState<Boolean>, whose type argument is erased
     * at runtime and cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch assumes the receiver type for its kind, so a mismatched receiver throws
        // ClassCastException. Branches that only cause side effects end with Unit so the when
        // still yields a value.
        return when (kind) {
            0 -> Glide.with((receiver as GuidesQuestionFragment).requireContext())
            1 -> {
                val view = receiver as BoxMeasurementView
                // The callback gets the current value and is then cleared, so a second invocation
                // finds null and does nothing.
                view.pendingResultCallback?.invoke(view.currentValue)
                view.pendingResultCallback = null
                Unit
            }
            // Unlike kinds 1 and 3, the firing logic lives in SpotMeasurementView itself.
            2 -> SpotMeasurementView.firePendingCallback(receiver as SpotMeasurementView)
            3 -> {
                val view = receiver as CircleMeasurementView
                view.pendingResultCallback?.invoke(view.currentValue)
                view.pendingResultCallback = null
                Unit
            }
            4 -> {
                (receiver as TermsAndConditionsFragment).onCompleted.invoke()
                Unit
            }
            5 -> {
                (receiver as HelpFragment).parentFragmentManager.popBackStack()
                Unit
            }
            // Kinds 6 through 11 and 25 return a new iterator over the receiver and consume none
            // of it.
            6 -> (receiver as CharArray).iterator()
            7 -> (receiver as FloatArray).iterator()
            8 -> (receiver as BooleanArray).iterator()
            9 -> (receiver as Array<*>).iterator()
            10 -> (receiver as DoubleArray).iterator()
            11 -> (receiver as Iterable<*>).iterator()
            12 -> {
                val state = receiver as MutableState<Boolean>
                // Each call flips the flag, so true becomes false and the next call restores true.
                state.value = !state.value
                Unit
            }
            // The cast is nullable, so a null receiver returns null instead of throwing.
            13 -> receiver as Bitmap?
            14 -> (receiver as ImageDetailsModel).dcImageBitmap
            15 -> (receiver as PagerState).currentPage
            // This is true only while a guide track is selected in the current state.
            16 -> (receiver as GuidesViewModel).currentState.currentGuideTrack != null
            17 -> {
                EnqueueRunnable.enqueue(receiver as WorkContinuationImpl)
                Unit
            }
            18 -> (receiver as PreferenceUtils).lastCancelAllTimeMillis
            19 -> {
                val impl = receiver as WorkManagerImpl
                // The order matters: clear all system jobs, reset each work spec's scheduled
                // state, then call Schedulers.schedule. That way the reset specs count as
                // unscheduled and are handed to the schedulers again.
                SystemJobScheduler.cancelAllInAllNamespaces(impl.applicationContext)
                impl.workDatabase.workSpecDao().resetScheduledState()
                Schedulers.schedule(impl.configuration, impl.workDatabase, impl.schedulers)
                Unit
            }
            20 -> {
                val expanded = (receiver as SignalStrengthWarningView).isExpanded
                // This toggles the view's expanded state in the same way as kind 12.
                expanded.value = !expanded.value
                Unit
            }
            21 -> {
                val component = receiver as FlirUiSearchFieldComponent
                val listener = component.actionListener
                // With no listener nothing happens. Otherwise the search text is read when this
                // runs and sent as a file or folder name search.
                if (listener != null) {
                    val editText = component.searchEditText
                    listener.onClick(
                        editText,
                        FlirUiSearchFieldComponent.Action.SearchByFileFolderName(editText.text.toString())
                    )
                }
                Unit
            }
            22 -> {
                (receiver as FlirUiTutorialAbstractActivity).closeTutorial()
                Unit
            }
            // Kind 23 returns the receiver unchanged, including null.
            23 -> receiver
            24 -> {
                val pool = receiver as PassthroughConnectionPool
                pool.a.open(pool.b)
            }
            25 -> (receiver as CharSequence).iterator()
            26 -> {
                val provider = receiver as CloudUploadProvider
                // The state is marked cancelled first, then the listener gets an empty name and
                // zero progress. After that, a suspend action is launched without waiting for it
                // to finish.
                provider.uploadStateHolder.changeUploadState(UploadState.CANCELLED)
                provider.progressListener?.uploadProgress("", 0, FileUploadProgressListener.UploadStatus.CANCELED)
                provider.scope.launch(block = SuspendActions(provider, 19))
                Unit
            }
            27 -> {
                (receiver as PendingCallback).invoke()
                Unit
            }
            28 -> {
                (receiver as CloudUploadViewListener?)?.onUploadFilesPressed()
                Unit
            }
            else -> {
                // Every kind not listed above, such as 29 or a negative value, lands here and
                // needs a SettingsProvider receiver. It creates encrypted preferences with
                // AES256_SIV for keys and AES256_GCM for values.
                val context = (receiver as SettingsProvider).context
                EncryptedSharedPreferences.create(
                    context,
                    "f1_encrypted_prefs_file",
                    MasterKey(context, "f1_encrypted_prefs_key"),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        }
    }
}

// Case 5 reads internal SafeCollector state of kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imagedetails

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.compose.ui.ShowDeniedPermissionsNotification
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCardContent
import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment
import com.zentetor.onelib.compose.ui.domain.state.CloudConnectUiState
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.ui.ZoomImageFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.uilib.component.WelreRaRecordButtonState
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.compose.ui.SurveyNotificationComposable
import com.zentetor.uilib.component.compose.ui.TakePhotoButtonView
import com.zentetor.uilib.component.compose.ui.VideoRecordingButtonView
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsDialog
import com.zentetor.uilib.component.fui.recycler.model.CollaboratorPermissions
import com.zentetor.uilib.component.onboarding.TermsAndConditionsFragment
import com.zentetor.uilib.component.onboarding.TermsAndConditionsScreen
import com.zentetor.uilib.component.theme.flirColors

import app.compose.lambdas.DeferredAction
import app.compose.lambdas.SwitchFunctionReference
import app.connection.InternetCheckAction
import app.guide.collectors.DeferredActionRunner
import app.permission.LiveRecordAction

import java.util.concurrent.CompletionException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.transitiveCoroutineParent

// Several two-argument function bodies in one class, selected by kind:
// Compose content lambdas and a few callbacks.
@OptIn(InternalCoroutinesApi::class)
class ComposeLambda(val captured: Any?, val kind: Int) : Function2<Any?, Any?, Any> {
    /**
     * Dispatches on kind, which is fixed at construction. For Compose kinds, p1 is the Composer
     * and p2 the change flags, and the call returns Unit. Kind 2 takes a result and a throwable,
     * kind 5 takes a count and a context element and returns an Int, and kind 10 takes a Boolean
     * and a permission. Any kind outside 0..12, including a negative one, reaches the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                // ImageDetailsFragment content: bottom scroll view
                val fragment = captured as ImageDetailsFragment
                // runContent casts p1 to Composer and p2 to Int, so calling a Compose kind with
                // other argument types throws ClassCastException before any content runs.
                runContent(p1, p2) {
                    // A new scroll view object is created on every composition. Events go through
                    // the bound onEvent reference straight to the fragment's view model.
                    ImageDetailsBottomScrollView().ShowBottomScrollView(
                        fragment.viewModel::onEvent,
                        fragment.viewModel.imageDetailsUiState
                    )
                }
                return Unit
            }
            1 -> {
                // Image details toolbar title
                val model = captured as ToolbarModel
                runContent(p1, p2) {
                    // The title is read from the captured model at composition time, so a changed
                    // title only shows if the model itself changes.
                    Text(
                        text = model.title,
                        modifier = Modifier.padding(start = 16.dp),
                        color = MaterialTheme.flirColors.flirBlack,
                        fontSize = 17.sp,
                        fontFamily = FontFamily(Font(R.font.fui_industry_medium))
                    )
                }
                return Unit
            }
            2 -> {
                // Completes the deferred with the result, or with the unwrapped failure
                val deferred = captured as CompletableDeferred<Any?>
                // A null throwable means success, and p1 is then the value to complete with.
                val throwable = p2 as Throwable?
                return try {
                    if (throwable == null) {
                        // Both branches return the Boolean from complete or completeExceptionally,
                        // so the try expression and invoke yield true only if this call completed
                        // the deferred and false if it was already completed.
                        deferred.complete(p1)
                    } else {
                        var value: Throwable = throwable
                        // Removes one layer of CompletionException: a CompletionException caused
                        // by an IOException completes the deferred with the IOException, while one
                        // with a null cause is kept as it is.
                        if (value is CompletionException) {
                            val it = value as? CompletionException
                            value = it?.cause ?: value
                        }
                        deferred.completeExceptionally(value)
                    }
                } catch (e: Throwable) {
                    // A throwable raised while completing is handed to the coroutine exception
                    // handler with an empty context, and invoke then returns Unit instead of a
                    // Boolean.
                    handleCoroutineException(EmptyCoroutineContext, e)
                    Unit
                }
            }
            3 -> {
                // Live screen survey notification
                val activity = captured as LiveActivity
                runContent(p1, p2) {
                    // remember keyed on the activity keeps both references across recompositions
                    // and creates new ones only when the activity instance changes; the selectors
                    // 22 and 23 pick the two callbacks.
                    SurveyNotificationComposable(
                        remember(activity) { SwitchFunctionReference(activity, 22) },
                        remember(activity) { SwitchFunctionReference(activity, 23) }
                    )
                }
                return Unit
            }
            4 -> {
                // Cloud connected card content
                val state = captured as CloudConnectUiState
                runContent(p1, p2) {
                    // The state is the one captured at construction, so new state needs a new
                    // ComposeLambda.
                    CloudConnectedCardContent(state)
                }
                return Unit
            }
            5 -> {
                // Folds the emission context: counts matching elements and rejects
                // emissions from another coroutine
                val collector = captured as SafeCollector<*>
                // p1 is the running count carried from the previous element, and p2 is the
                // emission context element being checked.
                var count = p1 as Int
                p2 as CoroutineContext.Element
                val key = p2.key
                // Looks up the element with the same key in the collector's collectContext, which
                // may be null when collection had no such element.
                val previous = collector.collectContext[key]
                // A Job element is compared by ancestry, not by identity, since emissions may run
                // in a child of the collecting job.
                if (key === Job.Key) {
                    val collectJob = previous as Job?
                    val parent = p2 as Job
                    val expected = collectJob
                    // transitiveCoroutineParent walks up from the emitting job. If it does not
                    // reach the same instance as the collecting job, error throws an
                    // IllegalStateException with the message below.
                    val newParent = parent.transitiveCoroutineParent(expected)
                    if (newParent !== expected) {
                        error(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                newParent + ", expected child of " + expected +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The count rises only when the collecting context had a Job. When neither
                    // context has one, the check passes and the count is unchanged.
                    if (expected != null) count++
                } else {
                    // Any other element must be the very same instance as the one collected with;
                    // otherwise Int.MIN_VALUE is returned instead of a count. For example,
                    // matching dispatcher and job elements take the count from 0 to 1 to 2.
                    if (p2 !== previous) return Int.MIN_VALUE
                    count++
                }
                return count
            }
            6 -> {
                // Toolbar icon
                val painter = captured as Painter
                runContent(p1, p2) {
                    // A null contentDescription marks the icon as decorative for accessibility
                    // services.
                    Icon(painter = painter, contentDescription = null)
                }
                return Unit
            }
            7 -> {
                // No internet connection screen
                val fragment = captured as NoInternetConnectionFragment
                runContent(p1, p2) {
                    // The two actions, with selectors 0 and 1, are remembered per fragment, so
                    // recomposition reuses the same instances.
                    fragment.screen(
                        remember(fragment) { InternetCheckAction(fragment, 0) },
                        remember(fragment) { InternetCheckAction(fragment, 1) }
                    )
                }
                return Unit
            }
            8 -> {
                // Terms and conditions screen built from the fragment arguments
                val fragment = captured as TermsAndConditionsFragment
                runContent(p1, p2) {
                    // If the fragment has no arguments bundle, the !! throws NullPointerException;
                    // a missing string key does the same. getBoolean falls back to false for a
                    // missing key, so only a missing bundle makes the third !! throw.
                    TermsAndConditionsScreen(
                        fragment.arguments?.getString("TERMS_FILE_PATH_ARG")!!,
                        fragment.arguments?.getString("FORMATTED_DATE_ARG")!!,
                        fragment.arguments?.getBoolean("SHOW_ACCEPTANCE_ARG")!!,
                        remember(fragment) { DeferredActionRunner(fragment, 4) }
                    )
                }
                return Unit
            }
            9 -> {
                // Record button: photo button or video recording button
                val view = captured as WelreRaLiveRecordView
                runContent(p1, p2) {
                    // collectAsState subscribes to the flow; each new button type recomposes this
                    // content and can switch between the photo and video buttons.
                    val type = view.recordButtonTypeAsFlow.collectAsState().value
                    if (type == WelreRaRecordButtonType.PHOTO_BUTTON) {
                        TakePhotoButtonView(remember(view) { LiveRecordAction(view, 2) })
                    } else {
                        val running =
                            view.recordButtonStateAsFlow.collectAsState().value ==
                                WelreRaRecordButtonState.RUNNING
                        // remember is keyed on running as well as the view, so the action is
                        // rebuilt whenever the recording state flips and holds its current value.
                        VideoRecordingButtonView(running, remember(running, view) { DeferredAction(running, view, 1) })
                    }
                }
                return Unit
            }
            10 -> {
                // Invite dialog: a collaborator permission was selected
                val dialog = captured as FlirUiInviteCollaboratorsDialog
                p1 as Boolean
                p2 as CollaboratorPermissions
                // Stores the selected permission on the dialog first, then shows its label by
                // resolving the permission's string resource through the dialog's context.
                dialog.permissions = p2
                dialog.binding.tvPermission.text = dialog.context.resources.getText(p2.stringId)
                return Unit
            }
            11 -> {
                // Dashboard content
                val fragment = captured as DashboardFragment
                runContent(p1, p2) {
                    // The fragment's own composable provides all dashboard content here.
                    fragment.DashboardContent()
                }
                return Unit
            }
            12 -> {
                // Denied permissions notification
                val fragment = captured as WelreRaMainFragment
                runContent(p1, p2) {
                    // Bluetooth permission is checked again on every composition, while the other
                    // two flags are always true.
                    ShowDeniedPermissionsNotification(true, fragment.liveViewModel.hasBluetoothPermission(), true)
                }
                return Unit
            }
            else -> {
                // Zoomed thermal image, shown only when a bitmap is available
                val fragment = captured as ZoomImageFragment
                runContent(p1, p2) {
                    // The bitmap is read once per composition. When it is null, nothing is drawn
                    // and no ImageContent is emitted.
                    fragment.previewImageService.thermalImageBitmap?.let { fragment.ImageContent(it) }
                }
                return Unit
            }
        }
    }

    // Runs Compose content with the composer and change flags this function was invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun runContent(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as Function2<Composer, Int, Unit>).invoke(composer as Composer, changed as Int)
    }
}

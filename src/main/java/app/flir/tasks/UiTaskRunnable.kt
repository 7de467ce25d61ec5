/*
 * Runs one of many unrelated posted tasks, choosing the action by kind and casting target to the
 * type that action needs. The pair of kind and target must match when the object is built, since a
 * mismatch throws ClassCastException only when run executes. The branches cover fully-drawn
 * reporting, window-area session endings, soft-keyboard command batching, content-capture text
 * diffing, forwarding user metadata, view animation and layout setup, and closing streams. Any
 * kind outside 0 to 28 falls to the last branch, which removes a battery warning notification.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flir.tasks

import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.activity.FullyDrawnReporter
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.core.util.Consumer
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.area.WindowAreaSessionCallback
import androidx.window.layout.WindowLayoutInfo
import com.zentetor.onelib.provider.BatteryProvider
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaConnectDeviceView
import com.zentetor.uilib.component.WelreRaDoneAndCancelView
import com.zentetor.uilib.component.WelreRaRecordSelectorView
import com.zentetor.uilib.component.WelreRaTransparentInfo
import com.zentetor.uilib.component.StartFadeInMainViewListener
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.CloudNotificationView
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView
import com.zentetor.uilib.component.measurements.BoxMeasurementView
import com.zentetor.uilib.component.measurements.circle.CircleMeasurementView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.common.collect.Streams
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.installations.FirebaseInstallations
import measure.MeasurementDragCallback
import input.SoftInputCommand
import errors.Checks
import metadata.MetadataReferenceHolder
import http.ProducerState
import java.util.Collections
import java.util.HashMap
import java.util.stream.DoubleStream
import java.util.stream.IntStream
import java.util.stream.LongStream
import java.util.stream.Stream
import kotlinx.coroutines.Job
import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer
import org.apache.hc.core5.http.nio.support.classic.ContentOutputStream

/**
 * Both values are fixed at construction, so one instance always repeats the same action on the
 * same object each time it runs.
 */
class UiTaskRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Under the reporter's lock c, clears e and then calls b and fullyDrawnReported only
            // when d is 0 and f is false, so the check and the report cannot interleave with other
            // code holding that lock.
            0 -> {
                val reporter = target as FullyDrawnReporter
                synchronized(reporter.c) {
                    reporter.e = false
                    if (reporter.d == 0 && !reporter.f) {
                        reporter.b()
                        reporter.fullyDrawnReported()
                    }
                }
            }
            // Ends the presentation session at once with an IllegalArgumentException naming an
            // invalid token; kind 2 does the same for a plain session callback.
            1 -> {
                val callback = target as WindowAreaPresentationSessionCallback
                callback.onSessionEnded(IllegalArgumentException("Invalid WindowAreaInfo token"))
            }
            2 -> {
                val callback = target as WindowAreaSessionCallback
                callback.onSessionEnded(IllegalArgumentException("Invalid WindowAreaInfo token"))
            }
            // Unlike kinds 1 and 2, this ends the rear-display session through the consumer's b
            // callback with a null error.
            3 -> {
                val consumer = target as WindowAreaControllerImpl.RearDisplaySessionConsumer
                consumer.b.onSessionEnded(null)
            }
            4 -> {
                val notificationView = target as CloudNotificationView
                notificationView.remove()
            }
            5 -> {
                val galleryView = target as WelreRaGalleryView
                WelreRaGalleryView.handlePostedCallback(galleryView)
            }
            6 -> {
                val installations = target as FirebaseInstallations
                installations.a(false)
            }
            // Calls the drag listener only when one is set, passing the box's current measurement
            // and a MeasurementDragCallback built with 1; kind 10 does the same for circles with
            // 3.
            7 -> {
                val view = target as BoxMeasurementView
                val listener = view.dragMeasurementListener
                if (listener != null) {
                    listener.onDragMeasurement(view.measurement, MeasurementDragCallback(view, 1))
                }
            }
            // Drains the queued soft-input commands into at most one restart and one keyboard
            // change. Ordinal 0 sets both flags true, ordinal 1 sets both false, and ordinals 2
            // and 3 set only the keyboard flag. Example: ordinal 0 then a hide command gives
            // restartInput followed by hideSoftInput; ordinal 1 then ShowKeyboard gives
            // hideSoftInput followed by restartInput, because the show is ignored.
            8 -> {
                val inputService = target as TextInputServiceAndroid
                val inputMethodManager = inputService.b
                inputService.n = null
                // Null means no queued command touched that flag; a null flag skips its call
                // below.
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                val commands = inputService.m
                // Collapse the queued commands into one restart and one keyboard visibility change
                commands.forEach { command ->
                    when (command.ordinal) {
                        0 -> {
                            startInput = true
                            showKeyboard = true
                        }
                        1 -> {
                            startInput = false
                            showKeyboard = false
                        }
                        // A show or hide changes the keyboard flag only while no ordinal-1 command
                        // has set startInput to false; after ordinal 0, or with nothing before it,
                        // it applies, and the later command wins.
                        2, 3 -> if (startInput != false) {
                            showKeyboard = command == SoftInputCommand.ShowKeyboard
                        }
                    }
                }
                // Emptying the queue means the next run only sees commands added after this one.
                commands.clear()
                // When input is being started, the restart comes before the keyboard change.
                if (startInput == true) {
                    inputMethodManager.restartInput()
                }
                val show = showKeyboard
                if (show != null) {
                    if (show) {
                        inputMethodManager.showSoftInput()
                    } else {
                        inputMethodManager.hideSoftInput()
                    }
                }
                // When input is being stopped, the restart comes after the keyboard is hidden.
                if (startInput == false) {
                    inputMethodManager.restartInput()
                }
            }
            9 -> {
                val callback = target as Consumer<WindowLayoutInfo>
                // The consumer receives a layout with an empty list of display features.
                callback.accept(WindowLayoutInfo(emptyList()))
            }
            10 -> {
                val view = target as CircleMeasurementView
                val listener = view.dragMeasurementListener
                if (listener != null) {
                    listener.onDragMeasurement(view.measurement, MeasurementDragCallback(view, 3))
                }
            }
            // Does nothing while content capture is disabled. Otherwise it lays out the view, runs
            // c and b on the root together with the saved root copy q, reports text changes per
            // node, and replaces both snapshots.
            11 -> {
                val contentCaptureManager = target as AndroidContentCaptureManager
                val enabled = contentCaptureManager.isEnabled
                val previousNodes = contentCaptureManager.p
                val view = contentCaptureManager.a
                if (enabled) {
                    // Layout runs first so the semantics tree read below reflects the current
                    // frame.
                    view.measureAndLayout()
                    contentCaptureManager.c(view.semanticsOwner.unmergedRootSemanticsNode, contentCaptureManager.q)
                    contentCaptureManager.b(view.semanticsOwner.unmergedRootSemanticsNode, contentCaptureManager.q)
                    // Report text changes against the previous snapshot, then take a new snapshot
                    val currentNodes = contentCaptureManager.currentSemanticsNodes
                    currentNodes.forEachKey { nodeId ->
                        val copy = previousNodes[nodeId]
                        // Every key from forEachKey must have a node; a key without one throws
                        // through Checks.failure.
                        val semanticsNode = currentNodes[nodeId]?.semanticsNode
                            ?: throw Checks.failure("no value for specified key")
                        // A node absent from the previous snapshot is new, so its text is reported
                        // without comparing; a node seen before is reported only if its text
                        // changed, e.g. old "12.5" and new "13.0" sends "13.0", while equal text
                        // sends nothing.
                        if (copy == null) {
                            // Scanning the config means only nodes that carry a Text property
                            // produce an event.
                            for ((propertyKey, _) in semanticsNode.unmergedConfig) {
                                if (propertyKey == SemanticsProperties.Text) {
                                    val text = semanticsNode.unmergedConfig
                                        .getOrNull(SemanticsProperties.Text)?.firstOrNull()
                                    val id = semanticsNode.id
                                    val textValue = text.toString()
                                    val session = contentCaptureManager.c
                                    // With no session the change is not sent, yet the snapshot
                                    // below is still replaced, so it is not sent on the next run
                                    // either.
                                    if (session != null) {
                                        // A null autofill ID throws instead of notifying.
                                        val autofillId = session.newAutofillId(id.toLong())
                                            ?: throw Checks.failure("Invalid content capture ID")
                                        session.notifyViewTextChanged(autofillId, textValue)
                                    }
                                }
                            }
                        } else {
                            for ((propertyKey, _) in semanticsNode.unmergedConfig) {
                                if (propertyKey == SemanticsProperties.Text) {
                                    val oldText = copy.unmergedConfig
                                        .getOrNull(SemanticsProperties.Text)?.firstOrNull()
                                    val newText = semanticsNode.unmergedConfig
                                        .getOrNull(SemanticsProperties.Text)?.firstOrNull()
                                    // Only the first Text entry is compared, so a change limited
                                    // to later entries sends nothing.
                                    if (oldText != newText) {
                                        val id = semanticsNode.id
                                        val textValue = newText.toString()
                                        val session = contentCaptureManager.c
                                        if (session != null) {
                                            val autofillId = session.newAutofillId(id.toLong())
                                                ?: throw Checks.failure("Invalid content capture ID")
                                            session.notifyViewTextChanged(autofillId, textValue)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The previous-node map is rebuilt from the current nodes, so the next run
                    // diffs against this pass.
                    previousNodes.clear()
                    contentCaptureManager.currentSemanticsNodes.forEach { nodeId, bounds ->
                        previousNodes[nodeId] = SemanticsNodeCopy(
                            bounds.semanticsNode,
                            contentCaptureManager.currentSemanticsNodes,
                        )
                    }
                    // q becomes a copy of the current root, the value handed to c and b on the
                    // next run.
                    contentCaptureManager.q = SemanticsNodeCopy(
                        view.semanticsOwner.unmergedRootSemanticsNode,
                        contentCaptureManager.currentSemanticsNodes,
                    )
                    contentCaptureManager.r = false
                }
            }
            // Reads and unmarks the pending user ID while holding g's lock, then calls a.j after
            // the lock is released. If g is not marked, nothing is sent, so a second run with no
            // new mark does nothing.
            12 -> {
                val userMetadata = target as UserMetadata
                var needsUpdate = false
                var userId: String? = null
                synchronized(userMetadata.g) {
                    if (userMetadata.g.isMarked) {
                        userId = userMetadata.userId
                        userMetadata.g.set(userId, false)
                        needsUpdate = true
                    }
                }
                if (needsUpdate) {
                    userMetadata.a.j(userMetadata.c, userId)
                }
            }
            // Clears queuedWrite, then under the holder's lock takes a copy of the snapshot's
            // keyValues only if the reference is marked, and calls h outside the lock with that
            // map and isInternal. Example: a marked snapshot holding one key sends a one-entry map
            // and clears the mark; a second run before another mark sends nothing.
            13 -> {
                val holder = target as MetadataReferenceHolder
                holder.queuedWrite.set(null)
                var keyData: Map<String, String>? = null
                synchronized(holder) {
                    if (holder.snapshotReference.isMarked) {
                        val snapshot = holder.snapshotReference.reference
                        synchronized(snapshot) {
                            // The copy is taken under the snapshot's own lock and wrapped as
                            // unmodifiable, so later edits to keyValues do not change what h
                            // receives.
                            keyData = Collections.unmodifiableMap(HashMap(snapshot.keyValues))
                        }
                        val reference = holder.snapshotReference
                        // Keeps the same snapshot object but clears the mark, so this data is not
                        // sent again until it is marked anew.
                        reference.set(reference.reference, false)
                    }
                }
                if (keyData != null) {
                    val userMetadata = holder.userMetadata
                    userMetadata.a.h(userMetadata.c, keyData, holder.isInternal)
                }
            }
            // Sets isFadeInStarted, resets both moving views to their saved Y positions, starts
            // the fade-in animation on the main view with StartFadeInMainViewListener, and posts
            // startAnimationRunnable on animationHandler.
            14 -> {
                val connectView = target as WelreRaConnectDeviceView
                connectView.isFadeInStarted = true
                val secondView = connectView.secondMovingView
                val firstView = connectView.firstMovingView
                // Positions are recorded on the first run only; later runs move the views back to
                // those values even if they have moved since.
                if (!connectView.initialPositionsSaved) {
                    connectView.firstViewInitialY = firstView.y
                    connectView.secondViewInitialY = secondView.y
                    connectView.initialPositionsSaved = true
                }
                firstView.y = connectView.firstViewInitialY
                secondView.y = connectView.secondViewInitialY
                val animation = AnimationUtils.loadAnimation(connectView.context, R.anim.flir_one_fade_in)
                animation.setAnimationListener(StartFadeInMainViewListener(connectView))
                connectView.mainView.startAnimation(animation)
                val handler = connectView.animationHandler
                // postDelayed counts milliseconds, so the runnable runs 10.5 seconds after this
                // call.
                handler.postDelayed(connectView.startAnimationRunnable, 10500L)
            }
            15 -> {
                val doneAndCancelView = target as WelreRaDoneAndCancelView
                // Re-enables clicks on the button group, then clears allowClicksRunnable.
                doneAndCancelView.binding.f1DoneAndCancelButtonGroup.allowClicks()
                doneAndCancelView.allowClicksRunnable = null
            }
            // Sizes each button frame to its button's current width and height, then scales both
            // buttons about their centres by the ratio dimension. Example: a 120 by 80 button with
            // ratio 1.2 gets pivot (60, 40) and scale 1.2 on both axes.
            16 -> {
                val selector = target as WelreRaRecordSelectorView
                val secondButton = selector.secondButton
                val secondButtonFrame = selector.secondButtonFrame
                val firstButton = selector.firstButton
                val firstButtonFrame = selector.firstButtonFrame

                val layoutParams = firstButtonFrame?.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = firstButton!!.width
                }
                if (layoutParams != null) {
                    layoutParams.height = firstButton!!.height
                }
                // Setting layoutParams back on the frame makes the view request a new layout with
                // the changed size.
                if (firstButtonFrame != null) {
                    firstButtonFrame.layoutParams = layoutParams
                }

                val secondLayoutParams = secondButtonFrame?.layoutParams
                if (secondLayoutParams != null) {
                    secondLayoutParams.width = secondButton!!.width
                }
                if (secondLayoutParams != null) {
                    secondLayoutParams.height = secondButton!!.height
                }
                if (secondButtonFrame != null) {
                    secondButtonFrame.layoutParams = secondLayoutParams
                }

                val scaledSecondButton = selector.secondButton
                val buttonScale = TypedValue()
                // With resolveRefs true a referenced resource is followed to its final value, and
                // float reads the stored float.
                selector.resources.getValue(R.dimen.f1_record_selector_button_scale_ratio, buttonScale, true)
                val scaleRatio = buttonScale.float

                if (firstButton != null) {
                    // Integer division: an odd width of 121 gives a pivot of 60.
                    firstButton.pivotX = (firstButton.width / 2).toFloat()
                }
                if (firstButton != null) {
                    firstButton.pivotY = (firstButton.height / 2).toFloat()
                }
                if (firstButton != null) {
                    firstButton.scaleX = scaleRatio
                }
                if (firstButton != null) {
                    firstButton.scaleY = scaleRatio
                }
                if (scaledSecondButton != null) {
                    scaledSecondButton.pivotX = (scaledSecondButton.width / 2).toFloat()
                }
                if (scaledSecondButton != null) {
                    scaledSecondButton.pivotY = (scaledSecondButton.height / 2).toFloat()
                }
                if (scaledSecondButton != null) {
                    scaledSecondButton.scaleX = scaleRatio
                }
                if (scaledSecondButton != null) {
                    scaledSecondButton.scaleY = scaleRatio
                }
            }
            17 -> {
                val transparentInfo = target as WelreRaTransparentInfo
                // Clears dividerAnimator before calling show on the view.
                with(transparentInfo) {
                    dividerAnimator = null
                    show()
                }
            }
            18 -> {
                // A null target is allowed; then nothing is cancelled.
                val job = target as Job?
                job?.cancel()
            }
            // Kinds 19, 23, 24 and 26 pass an array of streams to Streams.a; kinds 20, 21, 22 and
            // 25 close a single stream.
            19 -> {
                val streams = target as Array<IntStream>
                Streams.a(streams)
            }
            20 -> {
                val stream = target as IntStream
                // Closing a stream runs the close handlers registered on its pipeline.
                stream.close()
            }
            21 -> {
                val stream = target as DoubleStream
                stream.close()
            }
            22 -> {
                val stream = target as LongStream
                stream.close()
            }
            23 -> {
                val streams = target as Array<DoubleStream>
                Streams.a(streams)
            }
            24 -> {
                val streams = target as Array<LongStream>
                Streams.a(streams)
            }
            25 -> {
                val stream = target as Stream<*>
                stream.close()
            }
            26 -> {
                val streams = target as Array<Stream<*>>
                Streams.a(streams)
            }
            // Writes the entity through a ContentOutputStream over buffer a. On success the buffer
            // is marked write-completed, any Exception aborts it, and the finally block sets state
            // d to COMPLETED in both cases, so a failed run also ends as COMPLETED.
            27 -> {
                val producer = target as AbstractClassicEntityProducer
                val completionState = ProducerState.COMPLETED
                val state = producer.d
                val buffer = producer.a
                // An Error thrown by produceData skips abort but still sets COMPLETED before it
                // propagates.
                try {
                    producer.produceData(producer.b_2, ContentOutputStream(buffer))
                    buffer.writeCompleted()
                } catch (_: Exception) {
                    buffer.abort()
                } finally {
                    state.set(completionState)
                }
            }
            28 -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.G()
            }
            else -> {
                // Catches every kind not matched above, including negative ones, and clears the
                // battery warning notification through the provider's notifier.
                val provider = target as BatteryProvider
                provider.batteryNotifier.removeBatteryWarningNotification()
            }
        }
    }
}

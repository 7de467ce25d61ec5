/*
 * Packs twelve small bodies into one two-argument suspend lambda: the constructor label picks
 * which body runs, and receiver, argOne and argTwo carry its inputs. Starting it calls invoke,
 * which gets a fresh copy from create and runs invokeSuspend once with a Unit result. Each body
 * either calls a UI, upload, firmware or camera object directly, or launches child coroutines on a
 * CoroutineScope receiver. No body suspends, so each run finishes inside that first invokeSuspend
 * call and returns the body's last expression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.firmware

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.g_2
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest
import androidx.room.c_2
import app.firmware2.FirmwareCheck
import callbacks.CallbackAdapter
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.provider.FirebaseFirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import com.zentetor.onelib.provider.LambdaApiProvider
import com.zentetor.onelib.provider.UploadState
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraStreamingProvider
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import com.google.accompanist.pager.PagerState
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.constraints.Constrainable
import gestures.TextDragJob
import io.ktor.serialization.kotlinx.json.argumentTypeInfo
import io.ktor.serialization.kotlinx.serializerForTypeInfo
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence
import reports.PdfReportWorker
import tasks.LaunchedTask
import textselection.TextFieldSelectionJob
import uploads.CloudUploadSuspendAction

/**
 * label is fixed for the life of an instance, while receiver is a var so that create can put the
 * start value in its place for the scope-based bodies; both arguments are cast to whatever type
 * the chosen body expects, so a mismatched argument fails with ClassCastException when the body
 * runs.
 */
class JobContinuation(
    private val label: Int,
    var receiver: Any?,
    private val argOne: Any?,
    private val argTwo: Any?,
    completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Every start builds a new instance, so separate runs never share one continuation object;
     * label and both arguments are copied unchanged, and only the receiver choice depends on the
     * label.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): JobContinuation {
        return when (label) {
            // these labels take the scope they are started with as receiver
            2, 3, 4, 5 ->
                JobContinuation(
                    label, value, argOne, argTwo, completion as Continuation<Any?>)
            else ->
                JobContinuation(
                    label,
                    receiver,
                    argOne,
                    argTwo,
                    completion as Continuation<Any?>)
        }
    }
    /**
     * There is no real suspension on start: the copy made by create goes straight into
     * invokeSuspend, and the Unit result given to it is never read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).invokeSuspend(Result.success(Unit))
    }
    /**
     * Labels 2 and 4 return the Job of their last launch, label 0 returns a Sequence, and every
     * other branch, including else for any label outside 0 to 10, returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            10 ->
                with(receiver as FirmwareUpdateListener)
                {
                    showUpdateDialog(argOne as String, argTwo as String)
                    Unit
                }
            9 -> with(receiver as FirebaseFirmwareProvider) {
                // saveTranslations gets the File from argOne, and the FirmwareCheck from argTwo
                // reaches it only wrapped in a CallbackAdapter, never directly.
                saveTranslations(argOne as File, CallbackAdapter(argTwo as FirmwareCheck, 27))
                Unit
            }

            8 -> with(receiver as CloudUploadProvider)
            {
                // The first list is passed whole, but only the size of the second list reaches the
                // notification; for example, two failed entries in argTwo pass the count 2.
                showUploadFailedNotification(argOne as List<*>, (argTwo as List<*>).size)
                Unit
            }
            7 -> {
                with(argOne as BoxWithConstraintsScope) {
                    val imageOptions = receiver as ImageOptions
                    // The constraints are pinned only when both requested dimensions are positive.
                    // A 200 by 100 request gives min and max width 200 and min and max height 100.
                    // A request of 0 by 100 keeps the parent constraints as they are.
                    val modifiedConstraints =
                        if (imageOptions.requestSize.width > 0 && imageOptions.requestSize.height > 0)
                            constraints.run {
                                val requestSize = imageOptions.requestSize
                                copy(
                                    minWidth = requestSize.width,
                                    maxWidth = requestSize.width,
                                    minHeight = requestSize.height,
                                    maxHeight = requestSize.height
                                )
                            }
                        else
                            constraints
                    (argTwo as Constrainable?)?.constraints = modifiedConstraints
                }
                Unit
            }

            6 -> {
                run {
                    val showTerms = argOne as MutableState<Boolean>
                    with(receiver as PagerState)
                    {
                            // The event fires once, on reaching the last page: with pageCount 4 it
                            // fires at currentPage 3. Setting showTerms first means later passes
                            // on that page, or returns to it, do not report again; with pageCount
                            // 0 no page index can match.
                            if (this.currentPage == this.pageCount - 1 && !showTerms.value) {
                                showTerms.value = true
                                val fragment = argTwo as WelreRaOnboardingFragment
                                fragment.onboardingViewModel.eventTermsAndConditionsViewed()
                            }

                    }
                    Unit
                }
            }
            5 -> with(receiver as CoroutineScope)
            {
                run {
                    val sourceRegistrationRequest = argOne as SourceRegistrationRequest
                    val registrationUris = sourceRegistrationRequest.registrationUris
                    val measurementManager = argTwo as MeasurementManagerImplCommon
                    // One child job is started per registration URI, so an empty list launches
                    // nothing. DEFAULT start schedules each job through the scope's dispatcher
                    // instead of running it inline, and all of them are children of the receiver
                    // scope, so cancelling that scope cancels them.
                    registrationUris.forEach { registrationUri ->
                        launch(
                            start =  CoroutineStart.DEFAULT,
                            block = LaunchedTask(measurementManager, registrationUri, sourceRegistrationRequest, null, 16)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                    Unit
                }
            }
            4 -> with(receiver as CoroutineScope)
            {
                val selectionState = argOne as TextFieldSelectionState
                val pointerInputScope = argTwo as PointerInputScope
                // The three jobs share the same selection state and pointer scope and differ only
                // in their trailing argument. UNDISPATCHED start runs each job on the current
                // thread until its first suspension, so they begin in the order written before
                // this body returns.
                launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TextFieldSelectionJob(selectionState, pointerInputScope, null, 1)
                        as suspend CoroutineScope.() -> Unit
                )
                launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TextFieldSelectionJob(selectionState, pointerInputScope, null, 2)
                        as suspend CoroutineScope.() -> Unit
                )
                launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TextFieldSelectionJob(selectionState, pointerInputScope, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            3 -> with(receiver as CoroutineScope)
            {
                with(argOne as TextFieldDecoratorModifierNode) {
                    textFieldSelectionState.run {
                        val state = this
                        val textFieldNode = argOne
                        val pointerInputScope = argTwo as PointerInputScope
                        // The g_2 result is computed once, before any launch, and the same object
                        // is handed to the second and third jobs.
                        val autofillTree = g_2(23, state, textFieldNode)
                        // As in label 4, UNDISPATCHED makes the jobs start in written order on the
                        // calling thread, each up to its first suspension point.
                        launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = TextFieldSelectionJob(state, pointerInputScope, null, 0)
                                as suspend CoroutineScope.() -> Unit
                        )
                        launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = PdfReportWorker(textFieldNode, state, pointerInputScope, autofillTree, null, 7)
                                as suspend CoroutineScope.() -> Unit
                        )
                        launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = LaunchedTask(state, pointerInputScope, autofillTree, null, 5)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                Unit
            }

            2 -> with(receiver as CoroutineScope)
            {
                val pointerInputScope = argOne as PointerInputScope
                val dragObserver = argTwo as TextDragObserver
                // Both drag jobs use the same pointer scope and observer and differ only in their
                // trailing argument; the Job of the second launch is what this branch returns.
                launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TextDragJob(pointerInputScope, dragObserver, null, 1)
                        as suspend CoroutineScope.() -> Unit
                )
                launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TextDragJob(pointerInputScope, dragObserver, null, 2)
                        as suspend CoroutineScope.() -> Unit
                )
            }

            1 -> with(receiver as NetworkCameraStreamingProvider)
            {
                // blockingAwait holds the thread running this body until the connect operation
                // finishes, so the lambda returns only after the connection attempt is over, and
                // nothing else runs on that thread meanwhile.
                connectService
                    .connect(
                        cameraHolder().camera,
                        (argOne as CameraIdentity).identity,
                        c_2(argTwo as ConnectionStatusListener, 15),
                    )
                    .blockingAwait()
                Unit
            }

            0 -> with(receiver as ByteReadChannel)
            {
                // The channel is read through a blocking InputStream. Elements are decoded with
                // the serializer for the argument type taken from argOne's TypeInfo, using the
                // serializers module of the Json in argTwo. decodeToSequence is lazy: reading
                // happens only while the returned Sequence is iterated, so the stream stays in use
                // until then.
                this.toInputStream().run {
                    val typeInfo = argumentTypeInfo(argOne as TypeInfo)
                    val serializer = serializerForTypeInfo(
                        (argTwo as Json).serializersModule, typeInfo)
                    (argTwo as Json).decodeToSequence(this, serializer)
                }
            }
            else -> {
                with(receiver as LambdaApiProvider) {
                    // The upload resumes only when the state is paused. The state is switched to
                    // RUNNING before the launch, so a second call that arrives meanwhile finds it
                    // no longer paused and starts nothing, and an upload that is already running
                    // is left alone.
                    if (uploadState.isPaused()) {
                        changeUploadState(UploadState.RUNNING)
                        val file = argOne as LocalFileEntry
                        val progress = argTwo as Function3<*, *, *, *>
                        // The upload job runs on the provider's own coroutineScope, so its
                        // lifetime is tied to the provider, not to whoever started this lambda.
                        coroutineScope.launch(
                            block = CloudUploadSuspendAction(file, progress, null, 24)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                    Unit
                }
            }
        }
    }
}

/*
 * Wraps single suspending calls on many unrelated objects as internal top-level suspend functions,
 * each taking one parameter. Most are one-expression delegations that return whatever the called
 * member returns, so their result types follow the callee. A few add their own control flow: fixed
 * delays before a call, polling loops that run while a condition holds, and select helpers that
 * resume a stored continuation with either a result or a thrown error. The functions share no
 * state with each other, and each works only on what it is given.
 */
package androidx.room

import adid.AdIdManagerHolder
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.relocation.scrollIntoView
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameMillis
import velvotor.VelvoTorManagerHolder
import io.ktor.client.call.save
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException
import measurement.MeasurementManagerHolder
import snapshot.SnapshotSource

internal suspend fun syncTriggers(tracker: androidx.room.TriggerBasedInvalidationTracker) = tracker.syncTriggers()

internal suspend fun collectFlow(flow: kotlinx.coroutines.flow.Flow<*>) = flow.collect()

internal suspend fun stopLazyGridScroll(state: androidx.compose.foundation.lazy.grid.LazyGridState) = state.stopScroll()

internal suspend fun stopLazyStaggeredGridScroll(state: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState) = state.stopScroll()

internal suspend fun addDefaultPrices(paymentPrices: com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices) {
    // Waits one second before reporting, then hands didGetPrices a new one-element list holding a
    // single product built from fixed values.
    delay(1000)
    paymentPrices.didGetPrices(arrayListOf(com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct("", "0.0 USD", true)))
}

internal suspend fun readAdId(holder: AdIdManagerHolder) = holder.adIdManager.getAdId()

internal suspend fun <R> runSelect(select: kotlinx.coroutines.selects.SelectBuilderImpl<R>) {
    // Only doSelect's failure is caught. Any Throwable it throws goes to the continuation, and the
    // early return keeps the success resume from also running, so the continuation is resumed once
    // per run.
    val result = try {
        select.doSelect()
    } catch (e: Throwable) {
        select.cont.resumeUndispatchedWithException(e)
        return
    }
    select.cont.resumeUndispatched(result)
}

internal suspend fun <R> runUnbiasedSelect(select: kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl<R>) {
    // Same pattern as runSelect for the unbiased builder: exactly one resume per run, with either
    // the error or the result.
    val result = try {
        select.doSelect()
    } catch (e: Throwable) {
        select.cont.resumeUndispatchedWithException(e)
        return
    }
    select.cont.resumeUndispatched(result)
}

// While discovery runs, drops cameras that have not been seen for more than 50 seconds.
internal suspend fun pollCameraDiscovery(provider: com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider) {
    // Returns at once when discovery is not active, so no sweep happens; otherwise the first sweep
    // runs only after a two-second wait.
    if (!provider.isDiscovering()) {
        return
    }
    delay(2000L)
    while (true) {
        val cameraLastSeenMapIterator = provider.cameraLastSeenMap.entries.iterator()
        while (cameraLastSeenMapIterator.hasNext()) {
            val (serialNumber, lastSeen) = cameraLastSeenMapIterator.next()
            // Gives the age in whole seconds from the last-seen time of day to now. For example,
            // last seen at 10:00:00 and checked at 10:00:51 gives 51, which is over the limit,
            // while exactly 50 is kept.
            val lastSeenSeconds = java.time.Duration.between(lastSeen, java.time.LocalTime.now()).seconds
            if (lastSeenSeconds > 50L) {
                // If no discovered identity has this serial number, the entry stays in the map and
                // is checked again on the next sweep.
                val lostCameraIdentity = provider.discoveredIdentities.firstOrNull {
                    cameraIdentity ->
                    cameraIdentity.getWelreRaWirelessSerialNumber() == serialNumber
                } ?: continue
                provider.lostAnalyticsListener?.onWirelessCameraLostAnalyticsEvent(lostCameraIdentity.getWelreRaWirelessBatteryLevel(), lostCameraIdentity.getWelreRaWirelessSerialNumber(), lostCameraIdentity.getWelreRaWirelessCameraBatteryCharging(), lostCameraIdentity.getWelreRaWirelessCameraType())
                provider.removeCameraIdentity(lostCameraIdentity.getIdentity())
                // Removing through the iterator keeps the ongoing iteration over the map valid.
                cameraLastSeenMapIterator.remove()
                // The emitter gets the updated identity list after each removal, so several lost
                // cameras produce several emissions in one sweep.
                provider.discoveryState?.emitter?.onNext(provider.discoveredIdentities)
            }
        }
        // Discovery is rechecked only after a full sweep, so a sweep in progress always finishes
        // before the loop stops.
        if (!provider.isDiscovering()) {
            break
        }
        delay(2000L)
    }
}

internal suspend fun observeCursorAnimation(state: androidx.compose.foundation.text.input.internal.CursorAnimationState) = state.snapToVisibleAndAnimate()

internal suspend fun loadVelvoTor(holder: VelvoTorManagerHolder) = holder.velvoTorManager.getVelvoTor()

internal suspend fun loadFontList(loader: androidx.compose.ui.text.font.AsyncFontListLoader) = loader.load()

internal suspend fun observeCursorAnchors(controller: androidx.compose.foundation.text.input.internal.CursorAnchorInfoController) {
    // drop(1) skips the value read when collection starts, so only later snapshot changes pass.
    // Nulls are filtered out, the remaining values are ignored, and collection keeps running until
    // the caller is cancelled.
    snapshotFlow {
        controller
    }.drop(1).filterNotNull().collect()
}

internal suspend fun observeSelectionChanges(node: androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode) = node.textFieldSelectionState.observeChanges()

internal suspend fun readMeasurementStatus(holder: MeasurementManagerHolder) = holder.measurementManager.getMeasurementApiStatus()

internal suspend fun loadForegroundInfo(worker: androidx.work.CoroutineWorker) = worker.getForegroundInfo()

internal suspend fun runWorkerWrapper(wrapper: androidx.work.impl.WorkerWrapper) = wrapper.runWorker()

/**
 * The empty lambda discards every session value; the call returns only when the flow completes or
 * the coroutine is cancelled.
 */
internal suspend fun collectSessionData(datastore: com.google.firebase.sessions.SessionDatastoreImpl) = datastore.firebaseSessionDataFlow.collect { }

internal suspend fun runSeekableAnimations(state: androidx.compose.animation.core.SeekableTransitionState<Any?>) = state.runAnimations()

internal suspend fun removeRemoteConfigs(settings: com.google.firebase.sessions.settings.RemoteSettings) = settings.settingsCache.removeConfigs()

internal suspend fun runJavaIoCopy(block: suspend () -> Unit) = block()

internal suspend fun scrollFocusIntoView(node: androidx.compose.foundation.FocusableNode) = node.scrollIntoView()

// Waits for each draw signal, then refreshes the magnifier content on the next frame.
internal suspend fun updateMagnifier(node: androidx.compose.foundation.MagnifierNode) {
    while (true) {
        // Suspends until the next draw signal arrives on the node's channel.
        node.drawSignalChannel?.receive()
        if (node.magnifier != null) {
            // Waits for the next frame, so the content update runs on a frame after the signal
            // rather than immediately.
            withFrameMillis { }
            node.magnifier?.updateContent()
        }
    }
}

internal suspend fun collectLatestWith(holder: SnapshotSource) {
    snapshotFlow<Any?> {
        holder
    }.collectLatest { }
}

internal suspend fun awaitCompletable(deferred: kotlinx.coroutines.CompletableDeferred<*>) = deferred.await()

internal suspend fun uploadRemaining(provider: com.zentetor.onelib.provider.CloudUploadProvider) = provider.uploadRemainingFiles()

internal suspend fun autoCloseAfterTimeout(closer: androidx.room.support.AutoCloser) {
    // Because delay is cancellable, cancelling this coroutine before the timeout ends skips the
    // close.
    delay(closer.autoCloseTimeoutInMs)
    closer.autoCloseDatabase()
}

/**
 * save() yields a call whose body is held in memory, so the returned response can still be read
 * after the original call is done.
 */
internal suspend fun saveHttpResponseCall(response: io.ktor.client.statement.HttpResponse) = response.call.save().response

internal suspend fun popIfNotConnected(fragment: com.zentetor.onelib.ui.CameraInformationFragment) {
    if (!fragment.welreRaCameraService.isCameraConnected()) {
        fragment.getParentFragmentManager().popBackStack()
    }
}

internal suspend fun popWebPageIfNotConnected(fragment: com.zentetor.onelib.ui.WebPageFragment) {
    // Pops only when both conditions hold: the camera is disconnected and the licenses byte array
    // argument is present. requireArguments throws if the fragment has no arguments.
    if (!fragment.welreRaCameraService.isCameraConnected() && fragment.requireArguments().getByteArray("arg_byte_array_licenses") != null) {
        fragment.getParentFragmentManager().popBackStack()
    }
}

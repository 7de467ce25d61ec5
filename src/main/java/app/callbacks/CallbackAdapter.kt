/*
 * Implements many one-method callback interfaces from Firebase, Apache HttpCore, jsoup, RxJava,
 * Material components, OkHttp and Play Billing in one class, so each callback is an instance that
 * carries a captured target and a mode number. Each override casts target to the type its
 * interface needs and forwards to it, so an adapter built with the wrong target type for the
 * method being called fails with ClassCastException only when that method runs. Where one
 * interface method serves several callbacks, mode picks the branch, and any unmatched mode falls
 * to the else branch. The adapter itself holds nothing beyond its two constructor values.
 */
package app.callbacks

import android.graphics.Canvas
import android.util.Log
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand

import attributes.FileAttributeSupplier
import attributes.UserFileAttribute

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zentetor.onelib.provider.guidance.GuidancePaymentsProvider
import com.zentetor.thermalsdk.live.remote.Property
import com.zentetor.thermalsdk.live.remote.RemoteControl
import com.zentetor.thermalsdk.live.remote.Storage
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.models.HelperBase
import com.brarobex.flirguidancekmmprestudy.models.Preparation

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.File
import java.io.IOException
import java.nio.file.attribute.FileAttribute
import java.util.Optional
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLParameters

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.text.Charsets

import listeners.AcknowledgePurchaseListener

import okhttp3.Call
import okhttp3.EventListener

import org.apache.hc.core5.function.Callback
import org.apache.hc.core5.function.Decorator
import org.apache.hc.core5.http.ClassicHttpRequest
import org.apache.hc.core5.http.EntityDetails
import org.apache.hc.core5.http.HttpException
import org.apache.hc.core5.http.HttpRequest
import org.apache.hc.core5.http.NameValuePair
import org.apache.hc.core5.http.ProtocolVersion
import org.apache.hc.core5.http.URIScheme
import org.apache.hc.core5.http.UnsupportedHttpVersionException
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap
import org.apache.hc.core5.http.impl.nio.MessageState
import org.apache.hc.core5.http.impl.nio.f_2
import org.apache.hc.core5.http.io.HttpFilterChain
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement
import org.apache.hc.core5.http.nio.AsyncDataConsumer
import org.apache.hc.core5.http.nio.AsyncFilterChain
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler
import org.apache.hc.core5.http.nio.RequestChannel
import org.apache.hc.core5.http.nio.command.ShutdownCommand
import org.apache.hc.core5.http.nio.ssl.BasicClientTlsStrategy
import org.apache.hc.core5.http.nio.ssl.TlsSupport
import org.apache.hc.core5.http.nio.support.AsyncServerFilterChainElement
import org.apache.hc.core5.http.nio.support.BasicAsyncServerExpectationDecorator
import org.apache.hc.core5.http.protocol.HttpContext
import org.apache.hc.core5.net.NamedEndpoint
import org.apache.hc.core5.reactor.Command
import org.apache.hc.core5.reactor.IOSession
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer
import org.apache.hc.core5.util.Timeout
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeVisitor

/**
 * Shared implementation of many single-method callbacks. [target] is the captured object and
 * [mode] selects the behaviour where one interface method has several variants.
 */
class CallbackAdapter(val target: Any?, val mode: Int) : SingleOnSubscribe<Any>, TabLayoutMediator.TabConfigurationStrategy, Decorator<AsyncServerExchangeHandler>, Deferred.DeferredHandler<Any>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, HttpFilterChain, Callback<IOSession>, Transformer<SessionEvent, ByteArray>, SSLSessionInitializer, RequestChannel, NodeVisitor, AccessibilityViewCommand, AsyncFilterChain, ReadOnlyProperty<Any?, Any?>, CanvasCompat.CanvasOperation, EventListener.Factory, PurchasesUpdatedListener, FileAttributeSupplier {

    /**
     * As a property delegate, every read returns the captured target unchanged, and the owner and
     * property are ignored.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return target
    }

    /**
     * Wraps each handler in BasicAsyncServerExpectationDecorator, passing the bootstrap's n value
     * as the second argument; target must be an AsyncServerBootstrap.
     */
    override fun decorate(handler: AsyncServerExchangeHandler): AsyncServerExchangeHandler {
        val asyncServerBootstrap: AsyncServerBootstrap = target as AsyncServerBootstrap
        return BasicAsyncServerExpectationDecorator(handler, asyncServerBootstrap.n)
    }

    /**
     * Mode 28 returns the captured UserFileAttribute; any other mode raises an IOException whose
     * cause is the captured target, so target must then be an IOException or the cast throws
     * first.
     */
    override fun get(): FileAttribute<*> {
        when (mode) {
            28 -> return target as UserFileAttribute
            else -> throw IOException("Could not find user", target as IOException)
        }
    }

    /**
     * Runs when a deferred Firebase dependency becomes available: provider.get() is cast to the
     * interface the mode expects, then stored in or registered with the captured component.
     */
    override fun handle(provider: Provider<Any>) {
        when (mode) {
            4 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                // The debug line is logged before the resolved component is stored through
                // proxy.b.set.
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }
            5 -> {
                val thisAdapter = target as CrashlyticsRemoteConfigListener
                val remoteConfigDeferred = provider.get() as FirebaseRemoteConfigInterop
                // The captured listener is registered with the "firebase" argument, and the debug
                // line is logged only after registration returns.
                remoteConfigDeferred.registerRolloutsStateSubscriber("firebase", thisAdapter)
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
            // Mode 24 stores an App Check provider; every other unmatched mode stores an auth
            // provider, so a mismatched mode fails on one of the two casts.
            24 -> (target as AndroidAppCheckTokenProvider).b.set(provider.get() as InteropAppCheckTokenProvider)
            else -> (target as AndroidAuthTokenProvider).b.set(provider.get() as InternalAuthProvider)
        }
    }

    /**
     * Mode 15 also sets endpoint identification to the HTTPS scheme id before the parameters pass
     * through enforceStrongSecurity; in both branches a further initializer, if present, runs last
     * and so sees the already adjusted parameters.
     */
    override fun initialize(endpoint: NamedEndpoint?, engine: SSLEngine) {
        if (mode == 15) {
            val thisStrategy: BasicClientTlsStrategy = target as BasicClientTlsStrategy
            val sSLParameters: SSLParameters = engine.getSSLParameters()
            sSLParameters.endpointIdentificationAlgorithm = URIScheme.HTTPS.id
            engine.setSSLParameters(TlsSupport.enforceStrongSecurity(sSLParameters))
            // When the strategy's c value is null, no further initializer runs.
            val sSLSessionInitializer: SSLSessionInitializer? = thisStrategy.c
            sSLSessionInitializer?.initialize(endpoint, engine)
        } else {
            // Here target itself is the chained initializer and may be null.
            val sSLSessionInitializer2: SSLSessionInitializer? = target as SSLSessionInitializer?
            engine.setSSLParameters(TlsSupport.enforceStrongSecurity(engine.getSSLParameters()))
            sSLSessionInitializer2?.initialize(endpoint, engine)
        }
    }

    /**
     * Encodes the event with the shared session-event encoder and returns the UTF-8 bytes of the
     * text; the event type is logged at debug level on each call.
     */
    override fun apply(sessionEvent: SessionEvent): ByteArray {
        val encode: String = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("EventGDTLogger", "Session Event Type: ${sessionEvent.eventType.name}")
        return encode.toByteArray(Charsets.UTF_8)
    }

    /**
     * Mode 6 reports whether a Crashlytics report was enqueued, 7 releases a latch, 8 reads a
     * captured task, 9 runs an action, and other modes adapt target as a SuccessContinuation.
     */
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            6 -> {
                val success: Boolean
                if (task.isSuccessful()) {
                    val thisReport: CrashlyticsReportWithSessionId = task.getResult() as CrashlyticsReportWithSessionId
                    Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: " + thisReport.getSessionId())
                    val thisFileToRemove: File = thisReport.getReportFile()
                    // A failed delete only logs a warning; the result stays true because enqueuing
                    // already succeeded.
                    if (thisFileToRemove.delete()) {
                        Logger.getLogger().d("Deleted report file: " + thisFileToRemove.path)
                    } else {
                        Logger.getLogger().w("Crashlytics could not delete report file: " + thisFileToRemove.path)
                    }
                    success = true
                } else {
                    Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.getException())
                    success = false
                }
                return success
            }
            // Counts the captured latch down once so a thread waiting on it can proceed; the
            // continuation's result is null.
            7 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            // The task passed in is ignored; getResult on the captured task throws if that task is
            // unfinished or failed.
            8 -> return (target as Task<*>).getResult() as FirebaseRemoteConfigInfo
            // Runs the action synchronously on the calling thread and yields an already completed
            // task with a null result.
            9 -> {
                (target as Runnable).run()
                return Tasks.forResult<Void?>(null)
            }
            else -> {
                // Success forwards the result to the wrapped continuation; failure with an
                // exception yields a failed task carrying it; any other outcome yields a cancelled
                // task.
                val thisAdapted = target as SuccessContinuation<Any?, Any?>
                return if (task.isSuccessful()) thisAdapted.then(task.getResult()) else if (task.getException() != null) Tasks.forException<Any?>(task.getException()!!)
                else Tasks.forCanceled<Any?>()
            }
        }
    }

    /**
     * Returns the Boolean from the captured drag handle's a() as the handled result; view and
     * arguments are unused.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    /**
     * Passes the captured layout and the canvas to MaskableFrameLayout.a.
     */
    override fun run(canvas: Canvas) {
        MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
    }

    /**
     * Ignores the incoming result and resolves to the captured FetchResponse, so the chain
     * continues with that response.
     */
    override fun then(result: Any?): Task<Any?> {
        val fetchResponse = target as ConfigFetchHandler.FetchResponse
        return Tasks.forResult<Any?>(fetchResponse)
    }

    /**
     * Appends the raw data of data, comment and CDATA nodes to the captured StringBuilder in visit
     * order; CDataNode, a TextNode subclass, is matched explicitly, while plain text nodes and
     * elements add nothing.
     */
    override fun head(node: Node, depth: Int) {
        val thisBuilder: StringBuilder = target as StringBuilder
        if (node is DataNode) {
            thisBuilder.append(node.getWholeData())
        } else if (node is Comment) {
            thisBuilder.append(node.getData())
        } else if (node is CDataNode) {
            thisBuilder.append(node.getWholeText())
        }
    }

    /** Node filter head step: flags a non-blank text node and stops the traversal. */
    fun filter(node: Node, depth: Int): NodeFilter.FilterResult {
        // The flag is set to true and never cleared here, so a caller can read it after the
        // traversal to learn whether non-blank text was found.
        val thisIsVisible: AtomicBoolean = target as AtomicBoolean
        // Blank means whitespace-only, so a node holding just spaces or newlines lets the
        // traversal continue.
        if (node is TextNode && !node.isBlank()) {
            thisIsVisible.set(true)
            return NodeFilter.FilterResult.STOP
        }
        return NodeFilter.FilterResult.CONTINUE
    }

    /**
     * Emits exactly once: success with an Optional of the last stored image value, empty when
     * getSync returns null, or an error when storage or its lastStoredImage property is null.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val remoteControl = target as RemoteControl
        val storage: Storage? = remoteControl.storage
        val lastStoredImage: Property<*>? = storage?.lastStoredImage()
        if (lastStoredImage != null) {
            // The return keeps onError from firing after onSuccess.
            emitter.onSuccess(Optional.ofNullable(lastStoredImage.getSync()))
            return
        }
        emitter.onError(RuntimeException("Could not create lastStoredImage command"))
    }

    /**
     * Async filter step that delegates to the captured element's handle and returns its consumer
     * unchanged.
     */
    override fun proceed(
        request: HttpRequest?,
        details: EntityDetails?,
        context: HttpContext?,
        trigger: AsyncFilterChain.ResponseTrigger?
    ): AsyncDataConsumer? {
        return (target as AsyncServerFilterChainElement).handle(request, details, context, trigger)
    }

    /**
     * Classic counterpart of the async step, delegating to the captured element with the same
     * three values.
     */
    override fun proceed(
        request: ClassicHttpRequest?,
        trigger: HttpFilterChain.ResponseTrigger?,
        context: HttpContext?
    ) {
        (target as HttpServerFilterChainElement).handle(request, trigger, context)
    }

    /**
     * Commits a request on the captured exec once, settles its protocol version, runs processing,
     * then sets the next message state from whether a body follows and whether it must wait for
     * 100-continue.
     */
    override fun sendRequest(httpRequest: HttpRequest, entityDetails: EntityDetails?, httpContext: HttpContext?) {
        val thisRequestExec: f_2 = target as f_2
        // compareAndSet flips h from false to true atomically, so a second call on the same exec
        // throws instead of sending again.
        val committed: Boolean = thisRequestExec.h.compareAndSet(false, true)
        if (!committed) {
            throw HttpException("Request already committed")
        } else {
            val version: ProtocolVersion? = httpRequest.getVersion()
            // A version above d.version is refused; for example HTTP/2.0 against 1.1 throws
            // UnsupportedHttpVersionException, while a null request version takes d.version
            // itself.
            if (version != null && !version.lessEquals(thisRequestExec.d.version)) {
                throw UnsupportedHttpVersionException(version)
            } else {
                val protocolVersion: ProtocolVersion = if (version != null) version else thisRequestExec.d.version
                thisRequestExec.g.setProtocolVersion(protocolVersion)
                thisRequestExec.g.setRequest(httpRequest)
                // Runs after the version and request are set on g, so processing sees the final
                // values.
                thisRequestExec.c.process(httpRequest, entityDetails, thisRequestExec.g)
                // Without an entity, a.c gets true as its second argument and the state goes
                // straight to COMPLETE, as there is no body to send.
                if (entityDetails == null) {
                    thisRequestExec.a.c(httpRequest, true, 1)
                    thisRequestExec.m = httpRequest
                    thisRequestExec.n = MessageState.COMPLETE
                } else {
                    val expectHeader: NameValuePair? = httpRequest.getFirstHeader("Expect")
                    // The match ignores case, so "100-Continue" counts as well.
                    val expectContinue: Boolean = (expectHeader != null && "100-continue".equals(expectHeader.getValue(), true))
                    thisRequestExec.a.c(httpRequest, false, if (expectContinue) 1 else 2)
                    thisRequestExec.m = httpRequest
                    // With the expectation, the body waits in ACK state; the current socket
                    // timeout is saved in l and replaced by the wait-for-continue timeout, or by q
                    // when that is null.
                    if (expectContinue) {
                        thisRequestExec.n = MessageState.ACK
                        thisRequestExec.l = thisRequestExec.a.getSocketTimeout()
                        var timeout: Timeout? = thisRequestExec.d.getWaitForContinueTimeout()
                        if (timeout == null) {
                            timeout = f_2.q
                        }
                        thisRequestExec.a.setSocketTimeout(timeout)
                    } else {
                        // Without the expectation, the body state starts at once and f produces
                        // into b.
                        thisRequestExec.n = MessageState.BODY
                        thisRequestExec.f.produce(thisRequestExec.b)
                    }
                }

            }
        }
    }

    /**
     * Queues a graceful shutdown command on the session, using target as the priority.
     */
    override fun execute(session: IOSession) {
        session.enqueue(ShutdownCommand.GRACEFUL, target as Command.Priority)
    }

    /**
     * Returns the same captured listener for every call, so all calls share one instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Titles each tab from the item at the same position in the captured state's list: mode 1 uses
     * helpers, any other mode uses preparations, and a position past the list end throws.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (mode) {
            1 -> {
                val state = target as GuideHelperViewModel.State
                tab.setText((state.helpers[position] as HelperBase).title)
            }
            else -> {
                val state = target as GuidePreparationViewModel.State
                tab.setText((state.preparations[position] as Preparation).title)
            }
        }
    }

    /**
     * Only OK and ITEM_ALREADY_OWNED responses are handled; any other code does nothing, and init
     * is not called.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult,
                                    purchases: MutableList<Purchase>?) {
        val thisPaymentProvider: GuidancePaymentsProvider = target as GuidancePaymentsProvider
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (!purchases.isNullOrEmpty()) {
                    for (purchase in purchases) {
                        // Acknowledge purchases that are complete but not yet acknowledged
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                            // Each purchased, unacknowledged item is acknowledged with its own
                            // request and a new AcknowledgePurchaseListener(20); pending or
                            // already acknowledged purchases are skipped.
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)

                            thisPaymentProvider.billingClient.acknowledgePurchase(
                                acknowledgeParams.build(),
                                AcknowledgePurchaseListener(20)
                            )
                        }
                    }
                }
                // Runs once per handled update, after the acknowledgements are sent but without
                // waiting for their callbacks, and also when the purchase list is null or empty.
                thisPaymentProvider.init(true)
            }
        }
    }
}

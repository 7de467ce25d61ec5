/*
 * Drives the guide UI from the shared GuidesViewModel singleton. Construction hands the payment to
 * the view model. start sets language, analytics and fault tagging, then watches the state on the
 * main dispatcher for changes of currentView. Each new view goes through requestView, which
 * forwards it to the delegate and first builds content with the view factory for module views.
 * Results from the host flow back through onResult, which routes only thermal viewfinder results
 * to the current view's callback, and the Closeable that start returns stops the watching.
 */
package com.brarobex.flirguidancekmmprestudy

import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.faulttagging.FaultsTaggingInterface
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.stateflow.Closeable
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Guide(private val viewFactory: IViewFactory, payment: Payment) {
    init {
        // Each construction passes its payment to the shared singleton rather than keeping it on
        // this instance.
        GuidesViewModel.singleton.setPayment(payment)
    }

    companion object {
        /**
         * Receive a result from a view and pass it on to the current view's callback.
         */
        fun onResult(result: ViewTypeResult) {
            // The current view is read at call time, and a result that arrives while a quick
            // report view, a module view or no view is shown is dropped without error.
            when (val currentView = GuidesViewModel.singleton.state.value.currentView) {
                is ViewType.ThermalViewFinder -> {
                    // While the thermal viewfinder is current, only a ThermalViewfinderResult is
                    // accepted; any other ViewTypeResult throws IllegalStateException naming both
                    // class names.
                    val thermalResult = result as? ViewTypeResult.ThermalViewfinderResult
                        ?: throw IllegalStateException(
                            """Incorrect result type sent to guide, expected ${ViewTypeResult.ThermalViewfinderResult::class.simpleName}, got: ${result::class.simpleName}"""
                        )
                    currentView.onResultCallback.onCompleted(thermalResult)
                }
                is ViewType.QuickReportView -> null
                is ViewType.GuideModuleView -> null
                null -> null
            }
        }
    }

    /**
     * Start guide, the callback will receive various events relative to the guide.
     */
    public fun start(
        delegate: GuideDelegate,
        analytics: GuidesAnalyticsInterface,
        faultTagging: FaultsTaggingInterface,
        language: String,
        reset: Boolean = false
    ): Closeable {
        println("Starting guide with callback: $delegate, language: $language")
        GuidesViewModel.singleton.setLanguage(language)
        val job = Job()

        // With reset true, the view model is restarted using the same language that was just set
        // above.
        if (reset) {
            GuidesViewModel.singleton.restart(language)
        }
        // Every start clears the payment-in-progress flag before any view is requested.
        GuidesViewModel.singleton.updateState { it.copy(isPaymentInProgress = false) }
        GuidesViewModel.singleton.setAnalytics(analytics)
        GuidesViewModel.singleton.setTaggingImplementation(faultTagging)
        // Emits only when currentView differs from the previous state's, so other state updates
        // never re-request the same view. The first collected state always passes, which gives the
        // delegate the view that is current at start.
        GuidesViewModel.singleton.state.distinctUntilChanged { previous, next ->
            previous.currentView == next.currentView
        }.onEach { state ->
            requestView(delegate, state.currentView)
        }.launchIn(CoroutineScope(Dispatchers.Main + job))
        // Cancelling the job stops only this start call's collection, and the view model settings
        // made above stay in place.
        return object : Closeable {
            override fun close() {
                job.cancel()
            }
        }
    }

    /**
     * Forward the requested view to the delegate; module views get their content from the view factory.
     */
    internal fun requestView(delegate: GuideDelegate, type: ViewType?) {
        // A null current view means there is nothing to show, so the delegate is not called.
        if (type == null) {
            return
        }
        // Thermal viewfinder and quick report views pass through unchanged, while a module view is
        // rebuilt with content from viewFactory.create, made at the moment the view is requested.
        when (type) {
            is ViewType.ThermalViewFinder -> delegate.onViewRequested(type)
            is ViewType.GuideModuleView -> delegate.onViewRequested(
                ViewType.GuideModuleView(type.view, viewFactory.create(type.view))
            )
            is ViewType.QuickReportView -> delegate.onViewRequested(type)
        }
    }
}

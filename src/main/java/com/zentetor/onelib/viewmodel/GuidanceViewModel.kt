package com.zentetor.onelib.viewmodel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.imagedetails.MultiCaseFunction
import app.lambdas.CreatePdfReportLambda
import com.brarobex.flirguidancekmmprestudy.AndroidGuideDelegate
import com.brarobex.flirguidancekmmprestudy.Guide
import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.ViewFactory
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.ViewTypeResult
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.faulttagging.FaultsTaggingInterface
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.payment.PaymentAction
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices
import com.brarobex.flirguidancekmmprestudy.stateflow.Closeable
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.domain.state.GuidanceUiState
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.onelib.service.guidance.GuidanceNavigatorService
import com.zentetor.onelib.service.guidance.GuidancePaymentsService
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription
import com.zentetor.uilib.component.fui.compose.domain.UiEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs the guided inspections inside the live activity: starts the guide, shows the fragments it
 * asks for, turns the live view into the guide's thermal viewfinder, and answers the guide's
 * payment questions.
 */
class GuidanceViewModel(val app: Application) : WelreRaBaseViewModel(app), AndroidGuideDelegate, Payment {

    val settingsService: SettingsService = getService(SettingsService::class.java)
    val firebaseService: FirebaseService = getService(FirebaseService::class.java)
    private val guidanceNavigatorService = getService(GuidanceNavigatorService::class.java)
    private val guidanceCacheService = getService(GuidanceCacheService::class.java)
    private val guidancePaymentsService = getService(GuidancePaymentsService::class.java)
    private val galleryFilesService = getService(GalleryFilesService::class.java)
    private val internetConnectionService = getService(InternetConnectionService::class.java)

    var liveActivityListener: LiveActivityListener? = null
        set(value) {
            field = value
            guidanceNavigatorService.setLiveActivityListener(value)
        }

    /**
     * Set when the onboarding's slides asked to start with the inspection guides.
     */
    var startInspectionGuidesFromOnboarding: Boolean = false

    var isInGuidance: Boolean = false
        private set

    var isInGuidanceDashboard: Boolean = false
        private set

    private val mutableGuidanceUiState = MutableStateFlow(GuidanceUiState())
    val guidanceUiState = mutableGuidanceUiState.asStateFlow()

    private var guideSession: Closeable? = null
    private var thermalViewFinder: ViewType.ThermalViewFinder? = null
    private var shownGuidesView: GuidesView? = null
    private var guideExitJob: Job? = null

    /** Set by the quick report's worker once the report is made. */
    internal var quickReportCreated = false

    fun startGuidance() {
        // The guides come from the guide server: without a network the no-internet page (its
        // Retry starts the guidance again) shows instead.
        if (!internetConnectionService.hasInternetConnectivity(true)) {
            liveActivityListener?.showNoInternetConnectionUI()
            return
        }
        isInGuidance = true
        shownGuidesView = null
        guidanceCacheService.setGuidanceStatus(true)
        GuidesViewModel.singleton.setSettingsTemperatureUnit(settingsService.loadTemperatureUnit() != FlirUnit.FAHRENHEIT)
        guideSession?.close()
        // The guide only flags its end in its state; the delegate's exitGuide is called from here.
        // A back left on the shared guide state must not turn the new list into a back step.
        GuidesViewModel.singleton.updateState { it.copy(exitGuide = false, navigateForward = true) }
        guideExitJob?.cancel()
        guideExitJob = viewModelScope.launch {
            GuidesViewModel.singleton.state.first { it.exitGuide }
            exitGuide()
        }
        guideSession = Guide(ViewFactory(), this).start(
            this,
            GuidesAnalyticsInterface.dummyAnalytics,
            FaultsTaggingInterface.dummyTagging,
            Locale.getDefault().language,
            reset = true
        )
    }

    /**
     * The system back button while a guide is open.
     */
    fun navigateBack() {
        GuidesViewModel.singleton.navigateBack()
    }

    /**
     * The back arrow of the live view's guidance toolbar.
     */
    fun backGuidance() {
        thermalViewFinder?.onResultCallback?.onBackPressed()
    }

    /**
     * The next button of the live view's guidance toolbar: hands the photos taken in this step
     * (the newest photoCount captures) to the guide.
     */
    fun nextButtonClickedGuidance(photoCount: Int) {
        val viewFinder = thermalViewFinder ?: return
        val photos = galleryFilesService.scanFlirFolder()
            .filter { !it.isVideo }
            .take(photoCount)
            .map { it.filePath }
        viewFinder.onResultCallback.onCompleted(ViewTypeResult.ThermalViewfinderResult(photos))
    }

    override fun onUiEvent(event: UiEvent) {
        when (event) {
            is LiveViewUIEvent.CreatingPdfReportEvent ->
                mutableGuidanceUiState.update { it.copy(isLoadingPdfReport = event.loading) }
        }
    }

    override fun exitGuide() {
        isInGuidance = false
        isInGuidanceDashboard = false
        thermalViewFinder = null
        shownGuidesView = null
        guideExitJob?.cancel()
        guideExitJob = null
        guidanceCacheService.setGuidanceStatus(false)
        guideSession?.close()
        guideSession = null
        guidanceNavigatorService.backToRoot()
        liveActivityListener?.removeGuidanceMode()
    }

    override fun getCurrentTemperatureUnit(): TemperatureUnit =
        if (settingsService.loadTemperatureUnit() == FlirUnit.FAHRENHEIT) TemperatureUnit.FAHRENHEIT
        else TemperatureUnit.CELSIUS

    override fun onViewRequested(viewType: ViewType) {
        when (viewType) {
            is ViewType.GuideModuleView -> {
                thermalViewFinder = null
                isInGuidanceDashboard = viewType.view is GuidesView.ListOfGuides
                // The screen a quick report covered comes back once the report is shared, and the
                // list given its prices redraws itself: either is still on screen.
                if (viewType.view === shownGuidesView) return
                if (viewType.view is GuidesView.ListOfGuides && shownGuidesView is GuidesView.ListOfGuides) {
                    shownGuidesView = viewType.view
                    return
                }
                shownGuidesView = viewType.view
                val fragment = viewType.nativeView as? Fragment ?: return
                val state = GuidesViewModel.singleton.state.value
                if (state.navigateToGuideDetails) {
                    guidanceNavigatorService.requestNavigateToGuideDetails()
                } else if (state.navigateForward) {
                    guidanceNavigatorService.navigateToFragment(fragment)
                    // The system Back on the guide list leaves the guides as the list's own back arrow does.
                    if (viewType.view is GuidesView.ListOfGuides) {
                        (liveActivityListener as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(fragment) { GuidesViewModel.singleton.exitGuide() }
                    }
                } else {
                    guidanceNavigatorService.navigateBack()
                }
            }
            is ViewType.ThermalViewFinder -> {
                thermalViewFinder = viewType
                shownGuidesView = null
                isInGuidanceDashboard = false
                // Going round for the next item drops the screens shown since the last viewfinder.
                val drops = GuidesViewModel.singleton.state.value.dropsNeededForThermalView
                if (drops != null && drops > 0) {
                    guidanceNavigatorService.requestNavigateBackToLiveView(drops)
                } else {
                    liveActivityListener?.navigateToLiveViewFragment()
                }
                liveActivityListener?.setGuidanceMode("${viewType.step}/${viewType.stepCount}")
                // Each photo taken in the viewfinder is tagged with these.
                guidanceCacheService.setGuidanceTagsBeforeFaultInspection(
                    viewType.currentGuideTitle,
                    viewType.temperatureUnit.sign,
                    viewType.indoorTemperature.toString(),
                    viewType.outsideTemperature.toString()
                )
            }
            is ViewType.QuickReportView -> createQuickReport(viewType)
        }
    }

    /**
     * The guide's quick report: one page per tagged photo, the manual temperatures when the guide
     * asks for them, and the result's advice on the last page.
     */
    private fun createQuickReport(report: ViewType.QuickReportView) {
        val photo = report.faultyPhotos.firstOrNull()
        val sign = (photo?.temperatureUnit ?: getCurrentTemperatureUnit()).sign
        val faultTitles = report.faultyPhotos.flatMap { it.faultTags }.map { it.title }.distinct()
        val negative = report.result?.negative
        val config = WelreRaPdfConfig(
            indoorTemperatureAndUnit = photo?.indoorTemperature?.takeIf { report.showTemperature }?.let { "$it$sign" },
            outdoorTemperatureAndUnit = photo?.outsideTemperature?.takeIf { report.showTemperature }?.let { "$it$sign" },
            faultTagsTitle = if (faultTitles.isEmpty()) report.result?.positive?.title ?: "" else negative?.detailed_title ?: "",
            faultTagsMessage = faultTitles.joinToString(", "),
            listOfHtmlStrings = listOfNotNull(negative?.detailed_message, negative?.detailed_advise, report.result?.fix_the_issue)
        )
        val description = FlirReportTitleAndDescription(report.title ?: "", negative?.description ?: "")
        viewModelScope.launch {
            quickReportCreated = false
            CreatePdfReportLambda(this@GuidanceViewModel, report.faultyPhotos.map { it.image }, description, config).run()
            report.didShareReport(quickReportCreated)
        }
    }

    override fun requestNavigateBack() {
        guidanceNavigatorService.navigateBack()
    }

    override fun requestNavigateBackToLiveView(dropsNeededForThermalView: Int) {
        guidanceNavigatorService.requestNavigateBackToLiveView(dropsNeededForThermalView)
    }

    override fun requestNavigateToGuideDetails() {
        guidanceNavigatorService.requestNavigateToGuideDetails()
    }

    override fun getPrices(id: List<String>, completion: PaymentPrices) {
        val paymentAction = GuidanceViewModelPaymentAction(guidancePaymentsService)
        viewModelScope.launch(Dispatchers.IO) {
            guidancePaymentsService.getSubscriptionPrice(
                MultiCaseFunction(this@GuidanceViewModel, paymentAction, 3, completion) as (String) -> Unit
            )
        }
    }

    override fun getPurchasedProducts(completion: PaymentAction) {
        viewModelScope.launch(Dispatchers.IO) {
            guidancePaymentsService.checkGuidancePackagePurchased { purchased ->
                completion.purchasesRestored(if (purchased) listOf(GUIDANCE_PRODUCT_ID) else emptyList())
            }
        }
    }

    override fun purchaseGuide(id: String, completion: PaymentAction) {
        val activity = liveActivityListener as? androidx.appcompat.app.AppCompatActivity ?: return
        guidancePaymentsService.purchaseGuidancePackage(activity) { purchased ->
            if (purchased) completion.purchaseFinished(id, null) else completion.purchaseCancelled()
        }
    }

    override fun onCleared() {
        guideSession?.close()
        super.onCleared()
    }

    companion object {
        private const val GUIDANCE_PRODUCT_ID = "welrera_guides_yearly_subscription"
    }
}

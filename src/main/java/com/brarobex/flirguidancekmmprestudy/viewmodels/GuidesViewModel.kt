/*
 * Runs the navigation of a guided inspection: it loads translations and guides, builds a view
 * model for each screen, and keeps the screen history in one immutable State that a state holder
 * owns. Most navigation methods read currentState, build a child view model that gets this object
 * back as its navigation or step callback, and push it with pushViewModel, which moves the current
 * view onto backStack. navigateBack, popBackStack and navigateToGuideDetails shorten backStack
 * instead. Photos from the thermal viewfinder go to faultsImagesDataManager and typed temperatures
 * go to dataManager; both are read back later to pick the guide track, the result screen and
 * analytics values. nextPressed decides the next screen from the type of the current view.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.Strings
import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.ViewTypeResult
import com.brarobex.flirguidancekmmprestudy.ViewTypeResultCallback
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsName
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsParameter
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.data.DataManager
import com.brarobex.flirguidancekmmprestudy.data.FaultsImagesDataManager
import com.brarobex.flirguidancekmmprestudy.faulttagging.FaultsTaggingInterface
import com.brarobex.flirguidancekmmprestudy.guidedetails.interfaces.IGuideDetails
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideHelperViewModel
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuidePreparationViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.interfaces.IStep
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepViewModel
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideTemperatureResultViewModel
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.models.Environment
import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.brarobex.flirguidancekmmprestudy.models.GuideResult
import com.brarobex.flirguidancekmmprestudy.models.GuideTrack
import com.brarobex.flirguidancekmmprestudy.models.HelperBase
import com.brarobex.flirguidancekmmprestudy.models.ImageTag
import com.brarobex.flirguidancekmmprestudy.models.ImageTagType
import com.brarobex.flirguidancekmmprestudy.models.ImageWithTag
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.PhotoComparison
import com.brarobex.flirguidancekmmprestudy.models.Preparation
import com.brarobex.flirguidancekmmprestudy.models.Survey
import com.brarobex.flirguidancekmmprestudy.models.Temperature
import com.brarobex.flirguidancekmmprestudy.models.TemperatureResult
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.network.GuideApi
import com.brarobex.flirguidancekmmprestudy.network.GuideApiImpl
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApi
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApiImpl
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.payment.PaymentAction
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuidePhotoComparisonViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideResultViewModel
import com.brarobex.flirguidancekmmprestudy.results.viewmodels.GuideReviewViewModel
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.surveys.SurveyQuestionViewModel
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel
import com.russhwolf.settings.Settings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Passes itself to the child view models as GuideNavigation, IStep and IGuideDetails, so their
 * button presses come back into the methods below. Each dependency defaults to a fresh instance,
 * and the companion singleton is built with all of these defaults.
 */
class GuidesViewModel(
    private val api: GuideApi = GuideApiImpl(),
    private val dataManager: DataManager = DataManager(),
    private val faultsImagesDataManager: FaultsImagesDataManager = FaultsImagesDataManager(),
    private val settings: Settings = Settings(),
    private val translationsApi: TranslationsApi = TranslationsApiImpl(),
    selectedLanguage: String = "en"
) : GuideNavigation, IStep, IGuideDetails, ViewModelState<GuidesViewModel.State> {

    /**
     * Every change is made by copying this snapshot inside updateState. backStack holds the views
     * under currentView, oldest first. navigateForward records the direction of the last
     * transition, and the navigate and exit flags signal larger jumps.
     */
    data class State(
        val isLoading: Boolean = false,
        val error: String? = null,
        val products: List<InAppPurchaseProduct> = listOf(),
        val guides: List<Guide> = listOf(),
        val currentView: ViewType? = null,
        internal val backStack: List<ViewType> = listOf(),
        val navigateForward: Boolean = true,
        val navigateToGuideDetails: Boolean = false,
        val currentGuide: Guide? = null,
        val currentGuideTrack: GuideTrack? = null,
        val exitGuide: Boolean = false,
        val goToHelperType: HelperType? = null,
        val removeStepsFromCurrentStep: Int = 0,
        val shouldShowExitButtonForHintsAndPreparationScreens: Boolean = false,
        val shouldShowExitButtonOnFirstStep: Boolean = true,
        val translations: Translations = Translations(),
        val indoorTemperature: Int? = null,
        val outsideTemperature: Int? = null,
        val temperatureUnit: TemperatureUnit? = null,
        val dropsNeededForThermalView: Int? = null,
        val isPaymentInProgress: Boolean = false,
        val errorTitle: String? = null,
        val errorMessage: String? = null,
    ) {
        /**
         * Returns the first guide with a matching id. Returns null when no loaded guide has that
         * id, which includes the case where no guides are loaded yet.
         */
        internal fun getGuide(id: Int): Guide? = guides.find { it.id == id }

        fun getGuideCount(): Int = guides.count()

        /**
         * Counts the pages of the selected track: each hint, plus 2, plus each typical fault
         * counted twice, plus the preparations that are neither hidden inside the guide nor
         * looping. For example, 3 hints, 2 faults and 4 preparations with one hidden give 3 + 2 +
         * 4 + 3 = 12. With no track selected, every list is empty and the result is 2.
         */
        val maxStepNumber: Int
            get() {
                val hintsAndFaults = (currentGuideTrack?.hints ?: emptyList()).size +
                        2 +
                        (currentGuideTrack?.typical_faults ?: emptyList()).size * 2
                val preparationAndInspection =
                    currentGuideTrack?.preparations?.filter { !it.hide_inside_guide && !it.loop }
                        ?: emptyList()
                return preparationAndInspection.size + hintsAndFaults
            }
        /**
         * Derived from the stack depth. A back stack of 5 with no removal gives 4, and an empty
         * stack gives -1. Callers read this before pushViewModel grows the stack, so a new screen
         * is numbered from the stack as it was before the push.
         */
        val stepNumber: Int
            get() {
                return backStack.size - 1 - removeStepsFromCurrentStep
            }
    }

    companion object {
        /**
         * Compared against the inside temperature in Celsius when the temperature result picks the
         * hot or cold track.
         */
        const val MAX_INDOOR_TEMPERATURE_FOR_COLD_CLIMATE: Int = 25

        /**
         * Shared instance with default dependencies. setAnalytics, setTaggingImplementation and
         * setPayment write into this instance's flows, whichever instance they are called on.
         */
        val singleton: GuidesViewModel = GuidesViewModel()

        /**
         * Wraps the view model in a GuideModuleView through GuidesViewFactory, puts the old
         * current view on backStack and makes the new one current. It also marks the move as
         * forward and clears navigateToGuideDetails. When there is no current view, the state
         * comes back unchanged, so a push made before the first guide list is shown is dropped.
         */
        private fun pushViewModel(vm: GuidesViewModel, viewModel: ViewModelState<*>) {
            vm.updateState { state ->
                val currentView = state.currentView ?: return@updateState state
                state.copy(
                    backStack = state.backStack + currentView,
                    navigateForward = true,
                    navigateToGuideDetails = false,
                    currentView = ViewType.GuideModuleView(GuidesViewFactory.create(viewModel))
                )
            }
        }

        /**
         * Performs the same stack step as pushViewModel but leaves currentView as it is, so the
         * caller can replace it. It also stores dropsNeededForThermalView. When there is no
         * current view, the state is returned unchanged, but it is still logged.
         */
        private fun pushCurrentView(
            state: GuidesViewModel.State,
            dropsNeededForThermalView: Int?
        ): GuidesViewModel.State {
            val newState = state.currentView?.let {
                state.copy(
                    backStack = state.backStack + it,
                    navigateForward = true,
                    navigateToGuideDetails = false,
                    dropsNeededForThermalView = dropsNeededForThermalView
                )
            } ?: state
            logBackStack(newState)
            return newState
        }

        /**
         * Prints each back stack id to standard output, oldest first.
         */
        private fun logBackStack(state: GuidesViewModel.State) {
            state.backStack.forEach {
                println("Backstack item: ${it.id}")
            }
        }

    }

    /**
     * The single owner of State. The three overrides below and updateState all go through this
     * holder.
     */
    private val stateHolder = ViewModelStateImpl(State())

    override val currentState: State
        get() = stateHolder.currentState

    override val state: StateFlow<State>
        get() = stateHolder.state

    override val wrappedState: CFlow<State>
        get() = stateHolder.wrappedState

    /**
     * Starts with the dummy implementation. The analytics getter reads the latest value on each
     * call, so events sent here follow a later setAnalytics. Child view models, however, receive
     * the implementation that was current when they were built.
     */
    private val analyticsFlow: MutableStateFlow<GuidesAnalyticsInterface> =
        MutableStateFlow(GuidesAnalyticsInterface.dummyAnalytics)
    private val analytics: GuidesAnalyticsInterface
        get() = analyticsFlow.value

    /**
     * Starts with the dummy tagging implementation and is read through .value at each use. A
     * replacement therefore reaches every later updateTags call and every result screen built
     * afterwards.
     */
    private val taggingFlow: MutableStateFlow<FaultsTaggingInterface> =
        MutableStateFlow(FaultsTaggingInterface.dummyTagging)

    /**
     * A var because setPayment swaps the whole flow rather than its value. Later reads of
     * paymentFlow.value see the new payment, while an existing GuideDetailsViewModel keeps the one
     * it was given.
     */
    private var paymentFlow: MutableStateFlow<Payment> = MutableStateFlow(Payment.dummyPayment)

    /**
     * Unit chosen in the app settings. It is used for the first, indoor temperature screen and as
     * the viewfinder fallback. The outdoor screen and the temperature result read the unit saved
     * in dataManager instead.
     */
    private var temperatureUnit: TemperatureUnit = TemperatureUnit.CELSIUS

    /**
     * Changed only through the two setters below.
     */
    var serverEnvironment: ServerEnvironment = ServerEnvironment.PRODUCTION
        private set

    // Number of back stack entries kept when returning to the guide details
    private val guideDetailsBackStackSize = 2

    /**
     * Photos that carry a fault tag, as reported by faultsImagesDataManager. Both the quick report
     * and the fault_image_count analytics value use this list.
     */
    val selectedPhotos: List<Photo> get() = faultsImagesDataManager.photosWithFaultTag

    /**
     * Stores the implementation on the singleton and then sends an App "start" event. When this is
     * called on the singleton, that event already goes through the new implementation.
     */
    fun setAnalytics(analyticsInterface: GuidesAnalyticsInterface) {
        singleton.analyticsFlow.value = analyticsInterface

        analytics.trackEvent(
            FlirAnalyticsName.App,
            mapOf(
                FlirAnalyticsParameter.Action to "start",
            )
        )
    }

    /**
     * Replaces the tagging implementation on the singleton. Later updateTags calls and result
     * screens built afterwards use it.
     */
    fun setTaggingImplementation(faultsTaggingInterface: FaultsTaggingInterface) {
        singleton.taggingFlow.value = faultsTaggingInterface
    }

    /**
     * Installs a new flow on the singleton holding the given payment. Price requests, purchases
     * and guide details created afterwards use it.
     */
    fun setPayment(payment: Payment) {
        singleton.paymentFlow = MutableStateFlow(payment)
    }

    fun setLanguage(language: String) {
    }

    /**
     * true selects Celsius and false selects Fahrenheit. Only screens and viewfinders created
     * after the call pick up the change.
     */
    fun setSettingsTemperatureUnit(isCelsius: Boolean) {
        temperatureUnit = if (isCelsius) {
            TemperatureUnit.CELSIUS
        } else {
            TemperatureUnit.FAHRENHEIT
        }
    }

    fun setProductionServerEnvironment() {
        this.serverEnvironment = ServerEnvironment.PRODUCTION
    }

    fun setStagingServerEnvironment() {
        this.serverEnvironment = ServerEnvironment.STAGING
    }

    /**
     * Replaces the whole translations object in state. Screens built afterwards read their texts
     * from it.
     */
    private fun emitTranslationsSuccess(success: TranslationsApi.GetResult.Success<Translations>) {
        updateState { state ->
            state.copy(translations = success.item)
        }
    }

    /**
     * Requests prices for all guide ids, with paymentPrices as the callback. It then shows the
     * list right away, using the first known product, or an empty one, as a placeholder on every
     * item. The same update clears loading and error and replaces the stored guides.
     */
    private fun guidesLoaded(result: GuideApi.GetResult.Success<List<Guide>>) {
        paymentFlow.value.getPrices(result.item.map { it.guide_id }, paymentPrices)
        val placeholderProduct = currentState.products.firstOrNull()
            ?: InAppPurchaseProduct.emptyProduct()

        // Every item gets the same product; items are not matched to their own guide's price.
        val pricelessGuides = result.item.map {
            GuideListItem(it.id, it.title, it.background_image, placeholderProduct)
        }
        // The titles are read inside the update block, so the list uses the translations in state
        // at that moment. In restart, translations are stored before the guides are fetched.
        updateState { currentState ->
            val guidesList = GuidesList(
                currentState.translations.guidesListTitle,
                currentState.translations.guidesListDescription,
                currentState.translations.guideIsTipsTooltipHeader,
                currentState.translations.guideIsTipsTooltipBody,
                pricelessGuides
            )
            currentState.copy(
                isLoading = false,
                error = null,
                guides = result.item,
                currentView = ViewType.GuideModuleView(GuidesView.ListOfGuides(guidesList)),
            )
        }
    }

    /**
     * Walks guides, then tracks, then preparations in order. It collects each track's inspect
     * animation and each preparation's animation. Duplicates are kept, and the result is empty
     * before any guides are loaded.
     */
    fun animationURLs(): List<String> {
        val result = mutableListOf<String>()
        for (guide in currentState.guides) {
            for (track in guide.guide_tracks) {
                result.add(track.inspect_animation)
                for (preparation in track.preparations) {
                    result.add(preparation.animation)
                }
            }
        }
        return result
    }

    /**
     * Collects each guide's background image, then the images of every hint and every typical
     * fault of each track, in that order. Duplicates are kept.
     */
    fun imageURLs(): List<String> {
        val result = mutableListOf<String>()
        for (guide in currentState.guides) {
            result.add(guide.background_image)
            for (track in guide.guide_tracks) {
                for (hint in track.hints) {
                    for (image in hint.images) {
                        result.add(image.image)
                    }
                }
                for (fault in track.typical_faults) {
                    for (image in fault.images) {
                        result.add(image.image)
                    }
                }
            }
        }
        return result
    }


    /**
     * Sets isPaymentInProgress before calling redeemOffer, so the host sees the progress state
     * first. paymentCompletion clears the flag on each outcome it handles.
     */
    fun startRedeemOfferFlow() {
        updateState {
            val newState = it.copy(
                isPaymentInProgress = true
            )
            newState
        }
        paymentFlow.value.redeemOffer(paymentCompletion)
    }

    /**
     * Shared by the purchase and redeem flows. Cancel, success and failure all set
     * isPaymentInProgress back to false.
     */
    private val paymentCompletion = object : PaymentAction {
        // Cancelling only clears the progress flag; it does not set an error.
        override fun purchaseCancelled() {
            updateState {
                val newState = it.copy(isPaymentInProgress = false)
                newState
            }
        }

        // A null errorMessage means success: guidePurchased records the purchase and sends
        // analytics, and the flag is cleared. Otherwise the message is kept in errorMessage for
        // the host to show. paymentId is not read here.
        override fun purchaseFinished(paymentId: String, errorMessage: String?) {
            if (errorMessage == null) {
                guidePurchased("")
                updateState {
                    val newState = it.copy(isPaymentInProgress = false)
                    newState
                }
                return
            }
            updateState {
                val newState = it.copy(isPaymentInProgress = false, errorMessage = errorMessage)
                newState
            }
        }

        override fun purchasesRestored(paymentIds: List<String>) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Marks payment in progress and then starts a guide purchase. The outcome arrives through
     * paymentCompletion.
     */
    fun startPurchaseFlow() {
        updateState {
            val newState = it.copy(
                isPaymentInProgress = true
            )
            newState
        }
        paymentFlow.value.purchaseGuide("", paymentCompletion)
    }

    /**
     * Rebuilds the guide list with the fetched products, using the first product for every item.
     * Products are stored only while a guide list is the current screen. If the user has moved to
     * another screen, or the current view is not a module view, the prices are dropped.
     */
    private val paymentPrices = object : PaymentPrices {

        override fun didGetPrices(products: List<InAppPurchaseProduct>) {

            val viewState = currentState.currentView as? ViewType.GuideModuleView
            val view = viewState?.view ?: return

            val guides = currentState.guides

            val placeholderProduct = products.firstOrNull() ?: InAppPurchaseProduct.emptyProduct()

            val title = currentState.translations.guidesListTitle
            val description = currentState.translations.guidesListDescription
            val tooltipHeader = currentState.translations.guideIsTipsTooltipHeader
            val tooltipBody = currentState.translations.guideIsTipsTooltipBody
            val guidesListItems = guides.map {
                GuideListItem(it.id, it.title, it.background_image, placeholderProduct)
            }
            val guidesList = GuidesList(
                title,
                description,
                tooltipHeader,
                tooltipBody,
                guidesListItems
            )
            if (view is GuidesView.ListOfGuides)
                updateState { currentState ->
                    val newState = currentState.copy(
                        products = products,
                        currentView = ViewType.GuideModuleView(GuidesView.ListOfGuides(guidesList))
                    )
                    newState
                }
        }
    }

    /**
     * Sends a "Subscription Started" event with the current guide title, or "N/A" when no guide is
     * selected. It then stores true in settings under paymentId and clears the progress flag.
     */
    override fun guidePurchased(paymentId: String) {
        val guideName = currentState.currentGuide?.title ?: "N/A"

        analytics.trackEvent(
            FlirAnalyticsName.Guide,
            mapOf(
                FlirAnalyticsParameter.Action to "Subscription Started",
                FlirAnalyticsParameter.GuideName to guideName,
            )
        )

        settings.putBoolean(paymentId, true)
        updateState {
            val newState = it.copy(isPaymentInProgress = false)
            newState
        }
    }

    /**
     * Handles an answer on a question step by opening the preparation whose id is nextStepId. The
     * search covers all preparations, hidden ones included. It throws when the current view is not
     * a module view. It does nothing when the current view is not a step, when no guide or track
     * is selected, or when no preparation has that id.
     */
    override fun questionAnswered(nextStepId: Int) {
        val viewState = state.value.currentView as? ViewType.GuideModuleView
        val view = viewState?.view ?: throw Exception("Cannot get the current view model")

        if (view !is GuidesView.GuideStep) {
            return
        }

        val currentGuide = currentState.currentGuide ?: return
        val currentGuideTrack = currentState.currentGuideTrack ?: return

        val nextStepPreparation = currentGuideTrack.preparations.find {
            it.id == nextStepId
        }

        if (nextStepPreparation != null) {
            this.openPreparationStep(nextStepPreparation, currentGuide)
        }
    }

    /**
     * Builds the step from the preparation and pushes a step screen numbered from the stack before
     * the push. The opened page is then tracked, after the push.
     */
    private fun openPreparationStep(preparation: Preparation, currentGuide: Guide) {
        val step: Step = StepFactory.create(preparation, currentGuide)
        pushViewModel(
            this,
            GuideStepViewModel(
                this,
                this,
                step,
                currentState.stepNumber,
                currentState.maxStepNumber,
                currentState.translations,
                currentState.shouldShowExitButtonOnFirstStep
            )
        )
        trackOpenedPage()
    }

    /**
     * Walks the track's typical faults in order. A null id starts at the first fault; otherwise
     * the fault after the one with that id is used. For faults with ids [7, 9, 12], id 9 gives
     * index 1 and opens fault 12, while id 12 gives index 2, leaves nothing and opens the result
     * screen. An unknown id gives -1 and restarts at the first fault.
     */
    private fun openPhotoComparison(typicalFaultId: Int?) {
        val currentGuideTrack = currentState.currentGuideTrack ?: return

        val typicalFaults = currentGuideTrack.typical_faults
        val currentTypicalFaultIndex = typicalFaultId?.let {
            typicalFaults.indexOfFirst { it.id == typicalFaultId }
        } ?: -1
        val nextTypicalFault =
            typicalFaults.drop(currentTypicalFaultIndex + 1).firstOrNull()

        // Once every fault has been compared, a result screen is pushed. Which result is shown
        // depends on whether any photo got a fault tag.
        if (nextTypicalFault == null) {

            val currentGuide = currentState.currentGuide ?: return
            val currentGuideTrack =
                currentState.currentGuideTrack ?: return
            // If the track has no results, nothing is pushed and the comparison screen stays
            // current.
            val guideResults = currentGuideTrack.results ?: return
            val allPhotos = faultsImagesDataManager.allPhotos
            val imagesTagged = allPhotos.any { it.faultTags.any() }

            // With tagged photos, the negative result is shown with its detailed advice, title and
            // message, and all photos are passed to it. Without tags, the positive title and
            // description are used and the photos argument is left out.
            if (imagesTagged) {
                val result = GuideResult(
                    Constants.guideResultViewId,
                    "",
                    guideResults.negative.description,
                    imagesTagged,
                    currentGuide.background_image,
                    guideResults.next_item_title,
                    guideResults.negative.detailed_advise,
                    guideResults.negative.detailed_message,
                    guideResults.negative.detailed_title,
                    guideResults.fix_the_issue
                )
                val taggingExtensionPoint = taggingFlow.value
                pushViewModel(
                    this,
                    GuideResultViewModel(
                        this,
                        result,
                        analytics,
                        faultsImagesDataManager,
                        taggingExtensionPoint,
                        currentGuide.title,
                        dataManager,
                        allPhotos,
                        currentState.translations
                    )
                )
            } else {
                val result = GuideResult(
                    Constants.guideResultViewId,
                    guideResults.positive.title,
                    guideResults.positive.description,
                    imagesTagged,
                    currentGuide.background_image,
                    guideResults.next_item_title
                )
                val taggingExtensionPoint = taggingFlow.value
                pushViewModel(
                    this,
                    GuideResultViewModel(
                        this,
                        result,
                        analytics,
                        faultsImagesDataManager,
                        taggingExtensionPoint,
                        currentGuide.title,
                        dataManager,
                        strings = currentState.translations
                    )
                )
            }
            return
        }

        // Builds a comparison page for the next fault, with a bottom description made from that
        // fault's title.
        val photoComparison = PhotoComparison(
            nextTypicalFault.id,
            currentGuideTrack.id,
            nextTypicalFault,
            Strings.photoComparisonBottomDescription(nextTypicalFault.title)
        )

        pushViewModel(
            this,
            GuidePhotoComparisonViewModel(
                this,
                photoComparison,
                faultsImagesDataManager,
                currentState.stepNumber,
                currentState.maxStepNumber,
                currentState.translations
            )
        )
        trackOpenedPage()
    }

    /**
     * Opens guide details. navigateForward is set first, and an unknown id returns after that. For
     * a guide without temperatures, the first track is selected at once; otherwise the track is
     * chosen later from the temperature result. Help items come from the first track, in the order
     * preparations, hints, faults, and only for lists that are not empty.
     */
    fun guidePressed(guideId: Int) {
        updateState {
            it.copy(navigateForward = true)
        }
        val guide = currentState.getGuide(guideId) ?: return
        // first() throws NoSuchElementException for a guide with no tracks.
        val guideTrack = guide.guide_tracks.first()
        if (!guide.show_temperature) {
            updateState {
                it.copy(
                    currentGuideTrack = guideTrack
                )
            }
        }
        updateState { currentState ->
            currentState.copy(
                currentGuide = guide,
                navigateForward = true
            )
        }

        val guideItemHelpItems = mutableListOf<GuideItemHelpItem>()
        val placeholderProduct = currentState.products.firstOrNull()
            ?: InAppPurchaseProduct.emptyProduct()

        if (guideTrack.preparations.isNotEmpty()) {
            guideItemHelpItems += GuideItemHelpItem(
                HelperType.Preparation,
                currentState.translations.guidePreparationsTitle,
                currentState.translations.guidePreparationsDescription,
                ""
            )
        }
        if (guideTrack.hints.isNotEmpty()) {
            guideItemHelpItems += GuideItemHelpItem(
                HelperType.Hint,
                currentState.translations.guideTipsTitle,
                currentState.translations.guideHintsDescription,
                ""
            )
        }
        if (guideTrack.typical_faults.isNotEmpty()) {
            guideItemHelpItems += GuideItemHelpItem(
                HelperType.ExampleFaults,
                currentState.translations.guideTypicalFaultsTitle,
                currentState.translations.guideTypicalFaultsDescription,
                ""
            )
        }
        val guideItem = GuideItem(
            guide.id,
            guide.title,
            guide.short_description,
            guide.background_image,
            guide.show_temperature,
            guideItemHelpItems,
            placeholderProduct,
        )

        val viewModel =
            GuideDetailsViewModel(
                this,
                guideItem,
                paymentFlow.value,
                currentState.translations,
                { currentState.currentGuideTrack in guide.guide_tracks },
                {
                    // Pushes the indoor temperature input in the settings unit. Its next press
                    // reaches the GuideTemperature branch of nextPressed, which continues with the
                    // outdoor input. The first lambda above tells the details screen whether a
                    // track of this guide is already selected.
                    pushViewModel(
                        this,
                        GuideStepTemperatureInputViewModel(
                            this,
                            this,
                            Temperature(Constants.indoorTemperatureId, guide.id, Environment.INDOOR, temperatureUnit),
                            currentState.stepNumber,
                            currentState.maxStepNumber,
                            currentState.translations,
                            currentState.translations.environmentIndoorTitle,
                            currentState.translations.environmentIndoorDescription,
                        )
                    )
                }
            )
        // Sent before the push, with the guide title already set above. user_subscribed comes from
        // the first known product.
        trackNavigation(Constants.guidePreviewId)
        pushViewModel(this, viewModel)
    }

    /**
     * Maps each hint and its images to a HelperBase. An empty tag becomes null; any other tag must
     * match an ImageTagType name exactly, or valueOf throws IllegalArgumentException. The
     * openedPage event is sent only when fromPrevious is true, which is the case when the page is
     * reached by moving forward through the guide. When opened from the details screen,
     * helperPressed sends its own event.
     */
    private fun openHints(guide: Guide, track: GuideTrack, fromPrevious: Boolean, id: Int) {

        val hintItems = track.hints.map {
            HelperBase(
                it.id,
                it.title,
                it.description,
                it.images.map { item ->
                    val tag = if (item.tag == "") null else item.tag
                    ImageWithTag(
                        item.id,
                        item.order,
                        item.image,
                        item.result_text,
                        tag?.let { tagName ->
                            ImageTag(ImageTagType.valueOf(tagName), currentState.translations)
                        },
                    )
                },
            )
        }
        val viewModel = GuideHelperViewModel(
            guide.id,
            id - 4,
            this,
            hintItems,
            HelperType.Hint,
            fromPrevious,
            currentState.stepNumber,
            currentState.maxStepNumber,
            id,
            currentState.shouldShowExitButtonForHintsAndPreparationScreens,
            currentState.translations
        )
        pushViewModel(this, viewModel)
        if (fromPrevious) {
            trackOpenedPage()
        }
    }

    /**
     * Does the same mapping as openHints, including the tag rule and the openedPage condition, but
     * for the track's typical faults and with the ExampleFaults type.
     */
    private fun openExampleFaults(guide: Guide, track: GuideTrack, fromPrevious: Boolean, id: Int) {
        val faults = track.typical_faults
        val items = faults.map {
            HelperBase(
                it.id,
                it.title,
                it.description,
                it.images.map { item ->
                    val tag = if (item.tag == "") null else item.tag
                    ImageWithTag(
                        item.id,
                        item.order,
                        item.image,
                        item.result_text,
                        tag?.let { tagName ->
                            ImageTag(ImageTagType.valueOf(tagName), currentState.translations)
                        },
                    )
                },
            )
        }
        val viewModel = GuideHelperViewModel(
            guide.id,
            id - 5,
            this,
            items,
            HelperType.ExampleFaults,
            fromPrevious,
            currentState.stepNumber,
            currentState.maxStepNumber,
            id,
            currentState.shouldShowExitButtonForHintsAndPreparationScreens,
            currentState.translations
        )
        pushViewModel(this, viewModel)
        if (fromPrevious) {
            trackOpenedPage()
        }
    }

    /**
     * Saves the value under the environment's key in dataManager. nextPressed reads the indoor and
     * outdoor values back as Int.
     */
    override fun temperatureSelected(value: Int, environment: Environment) {
        val key = environment.key
        dataManager.save(key, value)
    }

    /**
     * The saved unit takes priority over the settings unit for the outdoor screen and the
     * temperature result; Celsius is used when nothing is saved.
     */
    override fun temperatureUnitChanged(value: TemperatureUnit) {
        dataManager.save(DataManager.Key.TEMPERATURE_UNIT, value)
    }

    /**
     * Clears the back stack, then, unless a load is running, sets isLoading and loads translations
     * and then guides, one after the other, in GlobalScope. Failed translations keep the old ones.
     * Failed guides only clear isLoading and leave error unchanged. The language is passed only to
     * the translations request.
     */
    fun restart(language: String) {
        // Captured before the stack is cleared. It is shown again in the else branch below.
        val stateGuides = state.value.guides
        updateState { currentState ->
            currentState.copy(backStack = listOf())
        }
        if (!currentState.isLoading) {
            updateState { it.copy(isLoading = true) }
            GlobalScope.launch {
                val translationsResult = translationsApi.getTranslations(language)
                if (translationsResult is TranslationsApi.GetResult.Success) {
                    emitTranslationsSuccess(translationsResult)
                }
                val guidesResult = api.getGuides()
                if (guidesResult is GuideApi.GetResult.Success) {
                    guidesLoaded(guidesResult)
                } else {
                    updateState { it.copy(isLoading = false) }
                }
            }
        } else {
            // A load is still running, so the list is shown again from the guides currently in
            // state. guidesLoaded requests prices again as part of this.
            guidesLoaded(GuideApi.GetResult.Success(stateGuides))
        }
    }

    override fun exitGuide(isFromSurvey: Boolean) {
        // Coming from a survey, the cleanup runs here and nothing below runs afterwards.
        if (isFromSurvey) {
            taggingFlow.value.updateTags(faultsImagesDataManager.allPhotos)
            faultsImagesDataManager.removeAll()
            updateState { state ->
                state.copy(exitGuide = true)
            }
            return
        }
        val currentGuide = this.currentState.currentGuide
        // An exit survey is offered only when the guide has an exit survey id and the user has
        // reached its index. With exit_survey_index 3, stepNumber 4 shows the survey and
        // stepNumber 2 exits straight away. While the survey is shown, photos are kept until it
        // calls back with isFromSurvey true. The GuideExited event is sent on both branches of
        // this path.
        if (currentGuide != null && currentGuide.exit_survey_index <= currentState.stepNumber && currentGuide.exit_survey_id != null) {
            val viewModel = SurveysInfoViewModel(
                surveyId = currentGuide.exit_survey_id!!,
                navigation = this,
                survey = null,
            )
            pushViewModel(this, viewModel)
        } else {
            // Photos are handed to the tagging implementation before removeAll, because they are
            // gone afterwards.
            taggingFlow.value.updateTags(faultsImagesDataManager.allPhotos)
            faultsImagesDataManager.removeAll()
            updateState { state ->
                state.copy(exitGuide = true)
            }
        }
        if (currentGuide != null) {
            analytics.trackEvent(
                FlirAnalyticsName.GuideExited,
                mapOf(
                    FlirAnalyticsParameter.guide_type to currentGuide.title,
                )
            )
        }
    }

    /**
     * On completion, each content URL becomes a Photo stamped with the temperatures, unit and
     * guide title in state at that moment. The photos are saved, and the comparison chain then
     * starts at the first fault. Back goes one screen back, and exit returns to guide details.
     */
    private val thermalCallback = object :
        ViewTypeResultCallback<ViewTypeResult.ThermalViewfinderResult> {
        override fun onCompleted(result: ViewTypeResult.ThermalViewfinderResult) {
            faultsImagesDataManager.saveAll(
                result.contentUrls.map {
                    Photo(
                        image = it,
                        indoorTemperature = currentState.indoorTemperature,
                        outsideTemperature = currentState.outsideTemperature,
                        temperatureUnit = currentState.temperatureUnit,
                        currentGuideTitle = currentState.currentGuide?.title
                    )
                }
            )
            openPhotoComparison(null)
        }

        override fun onBackPressed() {
            navigateBack()
        }

        override fun onExitPressed() {
            navigateToGuideDetails()
        }
    }

    override fun guidesResultsReadMorePressed() {
    }

    override fun navigateBack() {
        // The entry on top of the back stack becomes the current view and is dropped from the
        // stack. The step removal count is reset.
        updateState { state ->
            val newBackStack = state.backStack.dropLast(1)
            // Both the new stack and the restored view come from the old stack. Callers must only
            // call this with a non-empty back stack, because last() throws on an empty list.
            val viewModelStep = state.backStack.last()

            val newState = state.copy(
                navigateForward = false,
                currentView = viewModelStep,
                backStack = newBackStack,
                removeStepsFromCurrentStep = 0
            )
            logBackStack(newState)
            newState
        }
    }

    /**
     * Removes photos left from an earlier run. It starts on the selected track, or the guide's
     * first track when none is selected. The first preparation not hidden inside the guide becomes
     * the first step. Without one, the example faults open directly at index 0 as a forward move.
     * A Guide "start" event follows in both cases.
     */
    override fun startGuidePressed(id: Int) {
        val currentGuide = currentState.currentGuide ?: return
        faultsImagesDataManager.removeAll()
        val startTrack = currentState.currentGuideTrack ?: currentGuide.guide_tracks.first()
        val preparation =
            startTrack.preparations.firstOrNull { !it.hide_inside_guide }
        if (preparation != null) {
            val step: Step = StepFactory.create(preparation, currentGuide)
            pushViewModel(
                this,
                GuideStepViewModel(
                    this,
                    this,
                    step,
                    currentState.stepNumber,
                    currentState.maxStepNumber,
                    currentState.translations,
                    currentState.shouldShowExitButtonOnFirstStep
                )
            )
            trackOpenedPage()
        } else {
            this.openExampleFaults(currentGuide, startTrack, true, 0)
        }
        analytics.trackEvent(
            FlirAnalyticsName.Guide,
            mapOf(
                FlirAnalyticsParameter.Action to "start",
                FlirAnalyticsParameter.GuideName to currentGuide.title,
            )
        )
    }

    override fun nextPressed() {
        val viewState = state.value.currentView as? ViewType.GuideModuleView
        // Throws when the current view is not a module view. A guide normally runs preparation
        // steps, hints, example faults, the inspection step, the thermal viewfinder, photo
        // comparisons and then the result. Temperature guides go from indoor to outdoor to the
        // temperature result and back to details.
        val view = viewState?.view ?: throw Exception("Cannot get the current view model")
        when (view) {
            is GuidesView.ListOfGuides -> {
                // No next action
            }
            is GuidesView.GuideDetails -> {
                // No next action
            }
            is GuidesView.GuideStep -> {
                // On the inspection step, next opens the thermal viewfinder. The inspection step
                // stays on the back stack underneath it.
                if (view.viewModel.isLastStepBeforeThermalViewId()) {
                    popBackStack(false)
                } else {
                    val currentGuide = currentState.currentGuide ?: return
                    val currentGuideTrack = currentState.currentGuideTrack ?: return

                    // The current step is looked up among visible preparations only. The next one
                    // is the first later preparation that is neither an answer nor hidden. For [A,
                    // B answer, C hidden, D], a press on A opens D. When the current step is not
                    // found, or nothing follows it, the hints open at index 0.
                    val previousStep =
                        currentGuideTrack.preparations.find {
                            it.id == view.viewModel.id && !it.hide_inside_guide
                        }

                    val nextStepPreparation = if (previousStep != null) {
                        val previousStepIndex =
                            currentGuideTrack.preparations.indexOf(previousStep)
                        currentGuideTrack.preparations.drop(previousStepIndex + 1).firstOrNull {
                            !it.is_answer && !it.hide_inside_guide
                        }
                    } else {
                        null
                    }

                    if (nextStepPreparation != null) {
                        this.openPreparationStep(nextStepPreparation, currentGuide)
                    } else {
                        this.openHints(currentGuide, currentGuideTrack, true, 0)
                    }
                }
            }
            is GuidesView.GuideHelper -> {
                when (view.viewModel.type) {
                    HelperType.Hint -> {
                        val currentGuide = currentState.currentGuide ?: return
                        val currentGuideTrack = currentState.currentGuideTrack ?: return

                        // With 3 hints, index 1 opens hint 2, while index 2 gives 3, which is not
                        // below 3, so the example faults open at index 0.
                        if (view.viewModel.currentHelperIndex + 1 < currentGuideTrack.hints.size) {
                            this.openHints(
                                currentGuide,
                                currentGuideTrack,
                                true,
                                view.viewModel.currentHelperIndex + 1
                            )
                        } else {
                            this.openExampleFaults(
                                currentGuide,
                                currentGuideTrack,
                                true,
                                0
                            )
                        }
                    }
                    HelperType.ExampleFaults -> {
                        val currentGuide = currentState.currentGuide ?: return
                        val currentGuideTrack = currentState.currentGuideTrack ?: return

                        val numFaults = currentGuideTrack.typical_faults.size

                        // Past the last fault, an inspection step is pushed with
                        // lastStepBeforeThermalViewId. Its next press is caught by the check at
                        // the top of the GuideStep branch and opens the viewfinder.
                        if (view.viewModel.currentHelperIndex + 1 < numFaults) {
                            this.openExampleFaults(
                                currentGuide,
                                currentGuideTrack,
                                true,
                                view.viewModel.currentHelperIndex + 1
                            )
                        } else {
                            // Inspection step shown after the last typical fault
                            val step = Step(
                                Constants.lastStepBeforeThermalViewId,
                                currentGuide.id,
                                currentGuideTrack.inspect_title,
                                currentGuideTrack.inspect_description,
                                "",
                                listOf(),
                                null,
                                currentGuideTrack.inspect_animation,
                                currentGuideTrack.inspect_loop
                            )

                            pushViewModel(
                                this,
                                GuideStepViewModel(
                                    this,
                                    this,
                                    step,
                                    currentState.stepNumber,
                                    currentState.maxStepNumber,
                                    currentState.translations,
                                    currentState.shouldShowExitButtonOnFirstStep
                                )
                            )
                            trackOpenedPage()
                        }
                    }
                    HelperType.Preparation -> {
                    }
                }
            }
            is GuidesView.GuidePreparation -> {
            }
            is GuidesView.GuideTemperature -> {
                val currentGuide = currentState.currentGuide ?: return

                val currentEnvironment =
                    when (view.viewModel.state.value.environment) {
                        Environment.INDOOR -> Environment.INDOOR
                        Environment.OUTDOOR -> Environment.OUTDOOR
                    }
                when (currentEnvironment) {
                    Environment.INDOOR -> {
                        // Uses the unit saved in dataManager, not the settings unit, falling back
                        // to Celsius.
                        val currentTemperatureUnit =
                            dataManager.stateValue.hashmap[DataManager.Key.TEMPERATURE_UNIT]
                                        as? TemperatureUnit
                                ?: TemperatureUnit.CELSIUS
                        val temperature = Temperature(
                            Constants.outdoorTemperatureId,
                            currentGuide.id,
                            Environment.OUTDOOR,
                            currentTemperatureUnit
                        )
                        pushViewModel(
                            this, GuideStepTemperatureInputViewModel(
                                this,
                                this,
                                temperature,
                                currentState.stepNumber,
                                currentState.maxStepNumber,
                                currentState.translations,
                                currentState.translations.environmentOutdoorTitle,
                                currentState.translations.environmentOutdoorDescription,
                            )
                        )
                        trackOpenedPage()
                    }
                    Environment.OUTDOOR -> {
                        // Both temperatures must be saved as Int; if either is missing, the press
                        // does nothing. They are copied into state so the viewfinder and new
                        // photos carry them later.
                        val indoorTemp = dataManager.stateValue.hashmap[Environment.INDOOR.key] as? Int ?: return
                        val outdoorTemp = dataManager.stateValue.hashmap[Environment.OUTDOOR.key] as? Int ?: return

                        val currentTemperatureUnit =
                            dataManager.stateValue.hashmap[DataManager.Key.TEMPERATURE_UNIT]
                                        as? TemperatureUnit
                                ?: TemperatureUnit.CELSIUS
                        updateState { state ->
                            state.copy(
                                indoorTemperature = indoorTemp,
                                outsideTemperature = outdoorTemp,
                                temperatureUnit = currentTemperatureUnit
                            )
                        }

                        val result = TemperatureResult(
                            Constants.temperatureResultId,
                            currentGuide.id,
                            indoorTemp,
                            outdoorTemp,
                            currentTemperatureUnit
                        )
                        pushViewModel(
                            this,
                            GuideTemperatureResultViewModel(
                                this,
                                result,
                                currentState.stepNumber,
                                currentState.maxStepNumber,
                                currentState.translations
                            )
                        )
                        trackOpenedPage()
                    }
                }
            }
            is GuidesView.GuideTemperatureResult -> {
                // Picks the guide track from the saved temperatures and then returns to guide
                // details in every case. If a temperature is missing, the track is left as it was.
                if (currentState.currentGuide != null) {
                    val currentGuide = currentState.currentGuide

                    val indoorTemp = dataManager.stateValue.hashmap[Environment.INDOOR.key] as? Int
                    val outdoorTemp = dataManager.stateValue.hashmap[Environment.OUTDOOR.key] as? Int
                    if (currentGuide != null && indoorTemp != null && outdoorTemp != null) {
                        val currentTemperatureUnit =
                            dataManager.stateValue.hashmap[DataManager.Key.TEMPERATURE_UNIT] as? TemperatureUnit
                                ?: TemperatureUnit.CELSIUS

                        val result = TemperatureResult(
                            Constants.temperatureResultId,
                            currentGuide.id,
                            indoorTemp,
                            outdoorTemp,
                            currentTemperatureUnit
                        )

                        // The guide is treated as hot only when it is warmer outside than inside
                        // and the inside reading is at least 25. Inside 26 with outside 30 gives
                        // hot; inside 22 with outside 30 gives cold. A Fahrenheit inside reading
                        // is converted to Celsius before it is compared with the constant.
                        val insideCelsius = if (currentTemperatureUnit == TemperatureUnit.FAHRENHEIT)
                            (result.insideTemp - 32) * 5 / 9 else result.insideTemp
                        // Both readings are compared in their saved unit, and only the inside
                        // reading is converted for the threshold. Integer division applies: 77°F
                        // becomes 45 * 5 / 9 = 25, which meets the threshold, while 76°F becomes
                        // 24, which does not.
                        val treatLikeHot =
                            (result.outsideTemp > result.insideTemp) && insideCelsius >= MAX_INDOOR_TEMPERATURE_FOR_COLD_CLIMATE

                        val currentGuide1 = currentState.currentGuide
                        if (currentGuide1 != null) {
                            // Looks for a track named "hot" or "cold". When no track has that
                            // name, the first track is used.
                            val trackName = if (treatLikeHot) "Hot".lowercase() else "Cold".lowercase()
                            val guideTrack = currentGuide1.guide_tracks.find { it.track == trackName }
                                ?: currentGuide1.guide_tracks.first()
                            updateState { currentState ->
                                currentState.copy(
                                    currentGuideTrack = guideTrack
                                )
                            }
                        }
                    }

                    this.navigateToGuideDetails()
                }
            }
            is GuidesView.GuidePhotoComparison -> {
                // The comparison screen's id is taken as the current fault id, so the walk
                // continues with the fault after it.
                val typicalFaultId = view.viewModel.id
                this.openPhotoComparison(typicalFaultId)
            }
            is GuidesView.GuideResultView -> {
                // No next action
            }
            is GuidesView.GuideDetailedResultsView -> {
            }
            is GuidesView.GuideReviewView -> {
                // A survey info screen follows the review only when the guide has a survey_id;
                // otherwise the press does nothing.
                val currentGuide = currentState.currentGuide ?: return
                currentGuide.survey_id?.let { surveyId ->
                    val viewModel = SurveysInfoViewModel(
                        surveyId = surveyId,
                        navigation = this,
                        survey = null,
                    )
                    pushViewModel(this, viewModel)
                }
            }
            is GuidesView.GuideSurveyInfoView -> {
                // No next action
            }
            is GuidesView.GuidesSurveyQuestionView -> {
                // No next action
            }
        }
    }

    /**
     * Opened from guide details, and it requires a selected track. For a temperature guide,
     * nothing opens until the temperature result has picked a track. Hints and faults open with
     * fromPrevious false, so instead of openedPage a single Guide event flags which section was
     * opened.
     */
    override fun helperPressed(type: HelperType, guideId: Int) {
        val currentGuide = currentState.currentGuide ?: return
        val currentGuideTrack = currentState.currentGuideTrack ?: return
        when (type) {
            HelperType.Hint -> {
                this.openHints(currentGuide, currentGuideTrack, false, 0)
                analytics.trackEvent(
                    FlirAnalyticsName.Guide,
                    mapOf(
                        FlirAnalyticsParameter.CrucialPreparationTime to false,
                        FlirAnalyticsParameter.Action to "hints",
                        FlirAnalyticsParameter.CrucialTypicalFaultsTime to false,
                        FlirAnalyticsParameter.GuideName to currentGuide.title,
                        FlirAnalyticsParameter.CrucialHintsTime to true,
                    )
                )
            }
            HelperType.ExampleFaults -> {
                this.openExampleFaults(currentGuide, currentGuideTrack, false, 0)
                analytics.trackEvent(
                    FlirAnalyticsName.Guide,
                    mapOf(
                        FlirAnalyticsParameter.CrucialPreparationTime to false,
                        FlirAnalyticsParameter.Action to "typicalFaults",
                        FlirAnalyticsParameter.CrucialTypicalFaultsTime to true,
                        FlirAnalyticsParameter.GuideName to currentGuide.title,
                        FlirAnalyticsParameter.CrucialHintsTime to false,
                    )
                )
            }
            // Lists only the preparations whose hide_outside_guide is false, which differs from
            // the in-guide filter on hide_inside_guide.
            HelperType.Preparation -> {
                val preparationItems = currentGuideTrack.preparations
                    .filter { it.hide_outside_guide == false }
                pushViewModel(
                    this,
                    GuidePreparationViewModel(
                        this,
                        preparationItems,
                        currentState.shouldShowExitButtonForHintsAndPreparationScreens,
                        currentState.translations
                    )
                )
                analytics.trackEvent(
                    FlirAnalyticsName.Guide,
                    mapOf(
                        FlirAnalyticsParameter.CrucialPreparationTime to true,
                        FlirAnalyticsParameter.Action to "preparations",
                        FlirAnalyticsParameter.CrucialTypicalFaultsTime to false,
                        FlirAnalyticsParameter.GuideName to currentGuide.title,
                        FlirAnalyticsParameter.CrucialHintsTime to false,
                    )
                )
            }
        }
        updateState { currentState ->
            currentState.copy(
                navigateForward = true
            )
        }
    }

    /**
     * Throws when the current view is not a module view, for example while a thermal viewfinder or
     * quick report is current.
     */
    val currentViewModel: ViewModelState<*>
        get() {
            val viewState = state.value.currentView as? ViewType.GuideModuleView
                ?: throw Exception("Cannot get the current view model")
            return viewState.view.baseViewModel
        }

    /**
     * True while the stack holds at most one entry. The guide list starts with an empty stack, and
     * opening a guide's details pushes the list, giving a stack of 1, so the details screen still
     * counts.
     */
    override val isInGuidanceDashboard: Boolean
        get() = currentState.backStack.size <= 1

    /**
     * Called after a push, so the step number here is one more than the number given to the pushed
     * screen. Only pages from 1 to maxStepNumber - 1 are tracked. With a maximum of 12, pages 1 to
     * 11 are sent.
     */
    private fun trackOpenedPage() {
        val currentGuide = currentState.currentGuide ?: return
        val stepNumber = currentState.stepNumber
        if (stepNumber < 1) return
        if (stepNumber >= currentState.maxStepNumber) return

        analytics.trackEvent(
            FlirAnalyticsName.Guide,
            mapOf(
                FlirAnalyticsParameter.Action to "openedPage",
                FlirAnalyticsParameter.GuideName to currentGuide.title,
                FlirAnalyticsParameter.PageNumber to stepNumber,
            )
        )
    }

    /**
     * Maps three known view ids to their events and prints a debug line for any other id. The
     * fault image count comes from selectedPhotos at call time.
     */
    fun trackNavigation(viewId: Int) {
        val guideTitle = currentState.currentGuide?.title ?: ""
        val faultImageCount = selectedPhotos.size
        val product = currentState.products.firstOrNull()
            ?: InAppPurchaseProduct.emptyProduct()
        when (viewId) {
            Constants.guidePreviewId -> analytics.trackEvent(
                FlirAnalyticsName.GuidePreview,
                mapOf(
                    FlirAnalyticsParameter.guide_type to guideTitle,
                    FlirAnalyticsParameter.user_subscribed to product.isPurchased,
                )
            )
            Constants.quickReportViewId -> analytics.trackEvent(
                FlirAnalyticsName.ReportCreated,
                mapOf(
                    FlirAnalyticsParameter.guide_type to guideTitle,
                    FlirAnalyticsParameter.fault_image_count to faultImageCount,
                )
            )
            Constants.guideResultViewId -> analytics.trackEvent(
                FlirAnalyticsName.GuidesResult,
                mapOf(
                    FlirAnalyticsParameter.guide_type to guideTitle,
                    FlirAnalyticsParameter.fault_image_count to faultImageCount,
                )
            )
            else -> println("[DEBUG] Navigation not tracked")
        }
    }

    /**
     * Shows the survey info screen for a survey that has finished, passing the survey itself.
     */
    override fun endSurvey(survey: Survey) {
        val viewModel = SurveysInfoViewModel(
            surveyId = survey.id,
            navigation = this,
            survey = survey,
        )
        pushViewModel(this, viewModel)
    }

    /**
     * Starts the question screens for the survey. The question view model receives the analytics
     * implementation current at this moment.
     */
    override fun startSurvey(survey: Survey) {
        pushViewModel(this, SurveyQuestionViewModel(survey, this, analytics))
    }

    override fun presentQuickReport(completion: (Boolean) -> Unit) {
        taggingFlow.value.updateTags(faultsImagesDataManager.allPhotos)
        // The report view is not put on the back stack: it stands in for the current view until
        // the host has shared the report, then the view it covered is current again.
        updateState { state ->
            trackNavigation(Constants.quickReportViewId)
            // Captured before the report replaces it, so finishing the share restores this exact
            // view.
            val coveredView = state.currentView
            // Declared before it is assigned so the share callback can check by identity that the
            // report is still current. If another view has replaced the report, the callback
            // leaves the view as it is and only calls completion.
            lateinit var reportView: ViewType.QuickReportView
            reportView = ViewType.QuickReportView(
                title = state.currentGuide?.title,
                result = state.currentGuideTrack?.results,
                faultyPhotos = selectedPhotos,
                showTemperature = state.currentGuide?.show_temperature ?: false,
                didShareReport = { shared ->
                    updateState { if (it.currentView === reportView) it.copy(currentView = coveredView) else it }
                    completion(shared)
                }
            )
            state.copy(currentView = reportView)
        }
    }

    /**
     * Sends the end event with the counts of all photos and tagged photos. It then reopens the
     * viewfinder in place of the previous one and the screens that followed it.
     */
    override fun nextItemToBeInspectedPressed() {
        val allPhotos = faultsImagesDataManager.allPhotos
        val imagesTagged = allPhotos.filter { it.faultTags.any() }
        analytics.trackEvent(
            FlirAnalyticsName.Guide,
            mapOf(
                FlirAnalyticsParameter.SessionTime to 1,
                FlirAnalyticsParameter.Action to "end",
                FlirAnalyticsParameter.ImagesTaken to allPhotos.count(),
                FlirAnalyticsParameter.ImagesTagged to imagesTagged.size,
                FlirAnalyticsParameter.CrucialPreparationTime to true,
                FlirAnalyticsParameter.CrucialTypicalFaultsTime to true,
                FlirAnalyticsParameter.CrucialHintsTime to true,
                FlirAnalyticsParameter.GuideName to (currentState.currentGuide?.title ?: "")
            )
        )
        this.popBackStack(true)
    }

    /**
     * Pushes the review screen first, then sends the end event with the photo counts at that
     * moment.
     */
    override fun finalizeInspection() {
        val viewModel =
            GuideReviewViewModel(this, analytics, currentState.currentGuide?.title.toString())
        pushViewModel(this, viewModel)

        val allPhotos = faultsImagesDataManager.allPhotos
        val imagesTagged = allPhotos.count { it.faultTags.any() }
        analytics.trackEvent(
            FlirAnalyticsName.Guide,
            mapOf(
                FlirAnalyticsParameter.CrucialHintsTime to false,
                FlirAnalyticsParameter.Action to "end",
                FlirAnalyticsParameter.ImagesTagged to imagesTagged,
                FlirAnalyticsParameter.CrucialTypicalFaultsTime to false,
                FlirAnalyticsParameter.GuideName to (currentState.currentGuide?.title ?: ""),
                FlirAnalyticsParameter.SessionTime to 1,
                FlirAnalyticsParameter.CrucialPreparationTime to false,
                FlirAnalyticsParameter.ImagesTaken to faultsImagesDataManager.allPhotos.count(),
            )
        )
    }

    /**
     * For a stack [L, D, S1, S2, TV, C1, C2], untilThermalView is [L, D, S1, S2, TV] and drops is
     * 2. The first update makes S2 current over [L, D, S1]. The second pushes S2 back and shows a
     * new viewfinder. If the stack holds no viewfinder, the first update changes only the
     * direction and helper flags. Without closeThermal, only the second update runs.
     */
    private fun popBackStack(closeThermal: Boolean) {
        var dropsNeededForThermalView: Int? = null
        if (closeThermal) {
            val backStackSize = currentState.backStack.size
            // Entries up to and including the last thermal view finder
            val untilThermalView =
                currentState.backStack.dropLastWhile { it !is ViewType.ThermalViewFinder }
            dropsNeededForThermalView = backStackSize - untilThermalView.size
            updateState { state ->
                val kept = untilThermalView.dropLast(1)
                state.copy(
                    navigateForward = false,
                    goToHelperType = null,
                    currentView = kept.lastOrNull() ?: state.currentView,
                    backStack = if (kept.isEmpty()) state.backStack else kept.dropLast(1)
                )
            }
        }
        // The viewfinder is built inside the update block so it reads the step, temperatures and
        // guide from the same state the push uses.
        updateState { state ->
            val viewFinder = ViewType.ThermalViewFinder(
                step = state.stepNumber,
                stepCount = state.maxStepNumber,
                indoorTemperature = state.indoorTemperature ?: 0,
                outsideTemperature = state.outsideTemperature ?: 0,
                temperatureUnit = state.temperatureUnit ?: temperatureUnit,
                currentGuideTitle = state.currentGuide?.title ?: "",
                onResultCallback = thermalCallback
            )
            // The current view is pushed first and then replaced by the viewfinder, and the
            // screen it covers stays on the back stack.
            pushCurrentView(state, dropsNeededForThermalView).copy(
                currentView = viewFinder
            )
        }
    }

    override fun navigateToGuideDetails() {
        // Keeps the bottom two entries. [L, D, S1, S2] becomes current D over [L], while [L]
        // becomes current L over an empty stack. An empty stack keeps the current view. Photos are
        // passed to tagging but not removed here, unlike in exitGuide, and the exitGuide flag is
        // cleared.
        val newBackStack: List<ViewType> = currentState.backStack.take(guideDetailsBackStackSize)

        taggingFlow.value.updateTags(faultsImagesDataManager.allPhotos)
        updateState { state ->
            state.copy(
                navigateToGuideDetails = true,
                currentView = newBackStack.lastOrNull() ?: state.currentView,
                backStack = newBackStack.dropLast(1),
                exitGuide = false
            )
        }
    }

    /**
     * Every state change goes through the holder. Each block receives the state current when it
     * runs.
     */
    override fun updateState(state: (State) -> State) {
        stateHolder.updateState(state)
    }
}

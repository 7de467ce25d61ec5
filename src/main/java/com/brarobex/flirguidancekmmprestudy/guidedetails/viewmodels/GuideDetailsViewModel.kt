/*
 * Backs a guide details screen with an immutable State built from one guide item, exposed through
 * ViewModelStateImpl. Each UI action either forwards straight to the IGuideDetails navigation
 * interface or runs a payment flow. Purchase and redeem both raise isPaymentInProgress before
 * calling Payment and share one PaymentAction handler. That handler lowers the flag, stores any
 * error, and reports success to navigation. Starting a guide is gated on the product's purchased
 * flag.
 */
package com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels

import com.brarobex.flirguidancekmmprestudy.guidedetails.interfaces.IGuideDetails
import com.brarobex.flirguidancekmmprestudy.models.Translations
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.payment.PaymentAction
import com.brarobex.flirguidancekmmprestudy.stateflow.CFlow
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideItem
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideItemHelpItem
import com.brarobex.flirguidancekmmprestudy.viewmodels.HelperType
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.StateFlow

/**
 * hasSelectedTrack and showTemperatureFlow are caller-supplied callbacks; this class only invokes
 * them and keeps none of their results.
 */
class GuideDetailsViewModel(
    private val detailsInterface: IGuideDetails,
    val guideItem: GuideItem<GuideItemHelpItem>,
    val payment: Payment,
    val strings: Translations,
    val hasSelectedTrack: () -> Boolean,
    val showTemperatureFlow: () -> Unit
): ViewModelState<GuideDetailsViewModel.State> {

    /**
     * The starting state copies name, description, image, helper items, product and the
     * temperature flag from guideItem; progress, errors and reminder start at their defaults.
     */
    private val viewModelState = ViewModelStateImpl(
        State(
            title = guideItem.name,
            description = guideItem.description,
            imageUrl = guideItem.imageUrl,
            helpers = guideItem.items,
            payment = guideItem.product,
            shouldShowTemperatureFlow = guideItem.showTemperatures
        )
    )

    /**
     * Each change goes through updateState, which produces a new copy rather than mutating fields.
     */
    data class State(
        val isPaymentInProgress: Boolean = false,
        val title: String,
        val errorTitle: String? = null,
        val errorMessage: String? = null,
        val description: String,
        val imageUrl: String,
        val helpers: List<GuideItemHelpItem>,
        val payment: InAppPurchaseProduct,
        val shouldShowReminder: Boolean = false,
        val shouldShowTemperatureFlow: Boolean = true
    )

    /**
     * One handler serves both startPurchaseFlow and startRedeemOfferFlow, so both flows end
     * through the same callbacks.
     */
    private val paymentCompletion = object: PaymentAction {

        override fun purchaseCancelled() {
            updateState { state ->
                if ( state is State) {
                    state.copy(isPaymentInProgress = false)
                } else {
                    state
                }
            }
        }

        // A null or blank errorMessage counts as success. guidePurchased runs inside the update
        // lambda, before the flag is cleared. errorMessage, even null, replaces any earlier one.
        override fun purchaseFinished(paymentId: String, errorMessage: String?) {
            updateState { state ->
                // message transfer here
                if (errorMessage.isNullOrBlank()) {
                    detailsInterface.guidePurchased(paymentId)

                }

                if ( state is State) {
                    state.copy(isPaymentInProgress = false, errorMessage = errorMessage)
                } else {
                    state
                }
            }
        }

        override fun purchasesRestored(paymentIds: List<String>) {
            // no purchase restoration in guide details view!
            // nothing to do here ...
        }
    }

    val id = guideItem.id

    private val settings: Settings = Settings()

    /**
     * Forces the reminder hidden when the view model is created, regardless of what the initial
     * state held.
     */
    init {
        updateState { state ->
            if (state is State) {
                state.copy(shouldShowReminder = false)
            } else {
                state
            }

        }
    }

    fun navigateBackPressed() {
        detailsInterface.navigateBack()
    }

    override val currentState: State
        get() = viewModelState.currentState

    override val state: StateFlow<State>
        get() = viewModelState.state

    override val wrappedState: CFlow<State>
        get() = viewModelState.wrappedState

    /**
     * Reads the live state, so it reflects later updates rather than only
     * guideItem.showTemperatures.
     */
    fun shouldShowTemperatureFlow(): Boolean = state.value.shouldShowTemperatureFlow

    fun hasSelectedTemperature(): Boolean = hasSelectedTrack.invoke()

    fun setTemperatures() {
        showTemperatureFlow.invoke()
    }

    fun startGuidePressed() {
        // MARK: - only allowed to start guides if purchased
        if (currentState.payment.isPurchased) {
            detailsInterface.startGuidePressed(id)
        }

    }

    fun isPurchased(): Boolean = currentState.payment.isPurchased

    fun helperPressed(type: HelperType) {
        detailsInterface.helperPressed(type, id)
    }

    fun nextPressed() {
        detailsInterface.nextPressed()
    }

    /**
     * The flag goes up before payment.purchaseGuide runs. A callback arriving during that call
     * still finds it set, and purchaseCancelled or purchaseFinished then clears it.
     */
    fun startPurchaseFlow() {
        updateState { state ->
            if (state is State) {
                state.copy(isPaymentInProgress = true)
            } else {
                state
            }
        }

        // currentState is read after the update, but only the product id is used, and the update
        // leaves it unchanged.
        payment.purchaseGuide(currentState.payment.id, paymentCompletion)

    }

    fun startRedeemOfferFlow() {
        updateState { state ->
            if (state is State) {
                state.copy(isPaymentInProgress = true)
            } else {
                state
            }
        }

        // No product id is passed here, yet a successful outcome still reaches guidePurchased
        // through paymentCompletion.
        payment.redeemOffer(paymentCompletion)
    }

    /**
     * The only route for state changes; init, the payment callbacks and both flows all go through
     * here to viewModelState.
     */
    override fun updateState(state: (State) -> State) {
        viewModelState.updateState(state)
    }
}

/*
 * Wraps Google Play Billing for a single yearly subscription product: checking whether it is
 * owned, reading its price and starting its purchase. Each instance builds one BillingClient with
 * a shared purchases listener and starts connecting at construction. All three operations are
 * asynchronous and answer through caller callbacks. purchaseGuidancePackage stores its callback in
 * a field that the purchases listener invokes when Play reports the result, so a newer purchase
 * call replaces the callback of an older one.
 */
package com.zentetor.onelib.provider.guidance

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zentetor.onelib.service.guidance.GuidancePaymentsService
import com.google.common.collect.ImmutableList

import java.util.ArrayList

/**
 * The one product id used for the purchase query and both product-details queries, and the id that
 * returned product details are matched against.
 */
private const val subscriptionProductId = "welrera_guides_yearly_subscription"

/**
 * Implementation of [GuidancePaymentsService].
 *
 * @param applicationContext application context
 */
class GuidancePaymentsProvider(val applicationContext: Context) : GuidancePaymentsService {

    /**
     * Starts as a no-op, so purchase updates that arrive before purchaseGuidancePackage is called
     * reach nobody.
     */
    private var purchaseCallback: ((Boolean) -> Unit) = {}

    private val purchasesUpdateListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { purchaseResult, purchases ->

            when (purchaseResult.responseCode) {
                // Calls back true at most once per update, for the first purchase that is both
                // acknowledged and PURCHASED. If none qualifies or the list is null, no callback
                // runs, and the canceled and other branches never call back either.
                BillingClient.BillingResponseCode.OK -> {
                    for (purchase in purchases ?: return@PurchasesUpdatedListener) {
                        if (purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            purchaseCallback.invoke(true)
                            break
                        }
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // premium package purchase canceled
                    return@PurchasesUpdatedListener
                }
                else -> {
                    // unable to purchase
                    return@PurchasesUpdatedListener
                }
            }
        }

    /**
     * Pending purchases are enabled on the builder, and the listener above receives every purchase
     * update from this client.
     */
    private val billingClient = BillingClient.newBuilder(applicationContext)
        .setListener(purchasesUpdateListener)
        .enablePendingPurchases()
        .build()

    init {
        // Connection starts once at construction; setup results and disconnects lead to no action
        // here.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {}
                    else -> {}
                }
            }
        })
    }

    /**
     * Returns as soon as the query is issued; the answer arrives only through purchasedCallback.
     */
    override suspend fun checkGuidancePackagePurchased(purchasedCallback: ((Boolean) -> Unit)) {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(subscriptionProductId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val queryPurchasesParams = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // Queries owned subscriptions and reports true for the first acknowledged purchase in
        // PURCHASED state. It reports false if there is none or on ERROR, and for other response
        // codes, such as SERVICE_DISCONNECTED, the callback is never invoked.
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            // Process the result
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    for (purchase in purchases) {
                        if (purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            purchasedCallback.invoke(true)
                            return@queryPurchasesAsync
                        }
                    }
                    purchasedCallback.invoke(false)
                }
                BillingClient.BillingResponseCode.ERROR -> {
                    // unable to query purchases
                    purchasedCallback.invoke(false)
                }
            }
        }
    }

    /**
     * Non-OK results and products without subscription offers produce no callback.
     */
    override suspend fun getSubscriptionPrice(subscriptionCallback: ((String) -> Unit)) {
        // Define the product list
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subscriptionProductId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        // Query for product details
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            // Check result
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Process the list of product details
                for (productDetails in productDetailsList) {
                    if (productDetails.productId == subscriptionProductId) {
                        val offerDetails = productDetails.subscriptionOfferDetails
                        // Invokes the callback once per offer, not once per product, so two offers
                        // give the caller two strings. Each string joins the offer's pricing
                        // phases with commas, with amounts in micro-units: a free trial followed
                        // by 4.99 USD gives "Price: 0, USD,Price: 4990000, USD".
                        offerDetails?.forEach { offerDetail ->
                            val priceDetails =
                                offerDetail.pricingPhases.pricingPhaseList.joinToString(
                                    ","
                                ) { pricingPhase ->
                                    "Price: ${pricingPhase.priceAmountMicros}, ${pricingPhase.priceCurrencyCode}"
                                }
                            subscriptionCallback.invoke(priceDetails)
                        }
                    }
                }
            }
        }
    }

    override fun purchaseGuidancePackage(
        appCompatActivity: AppCompatActivity,
        purchaseCallback: (isPurchased: Boolean) -> Unit
    ) {
        // Stored before the query so the purchases listener can report the result of this flow.
        this.purchaseCallback = purchaseCallback

        // Define the product list
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subscriptionProductId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        // Query for product details
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            // Check result
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Process the list of product details
                for (productDetails in productDetailsList) {
                    if (productDetails.productId == subscriptionProductId) {
                        // Only the first offer's token is used; an empty offer list throws
                        // IndexOutOfBoundsException at get(0), while a null offer list gives a
                        // null token.
                        val offerDetails = productDetails.subscriptionOfferDetails
                        // Use the first offer
                        val offerToken = offerDetails?.get(0)?.offerToken
                        val productDetailsParamsList =
                            listOf(
                                offerToken?.let {
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build()
                                }
                            )

                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        // Opens Play's purchase UI over the given activity; the outcome comes back
                        // through purchasesUpdateListener and the stored callback, not here.
                        billingClient.launchBillingFlow(appCompatActivity, billingFlowParams)
                    }
                }
            }
        }
    }
}

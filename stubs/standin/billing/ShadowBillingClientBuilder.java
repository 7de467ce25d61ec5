/*
 * Stand-in for Google Play's billing service behind the Play Billing client (the Play Store app,
 * which can't be had here). The client's builder hands out this stand-in's client, which answers
 * the calls the app makes: the connection is set up, each subscription asked for is listed as a
 * yearly plan with a price, every purchase query finds no purchase (the user is unpaid), and a
 * purchase flow ends as one the user left without buying. It never reports a purchase.
 * Registered in src/test/resources/robolectric.properties.
 */
package standin.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {

    /** The plan every subscription is listed with: one year for 9.99 EUR. */
    private static final long PRICE_MICROS = 9_990_000L;
    private static final String CURRENCY = "EUR";

    @RealObject
    private BillingClient.Builder realBuilder;

    private PurchasesUpdatedListener purchasesUpdatedListener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        if (purchasesUpdatedListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new StandInClient(purchasesUpdatedListener);
    }

    private static BillingResult result(int responseCode, String message) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message).build();
    }

    /** A product as the store lists it: a subscription with one yearly base plan. */
    private static ProductDetails subscription(String productId) throws Exception {
        JSONObject phase = new JSONObject()
                .put("priceAmountMicros", PRICE_MICROS)
                .put("priceCurrencyCode", CURRENCY)
                .put("formattedPrice", String.format(java.util.Locale.ROOT, "%.2f %s", PRICE_MICROS / 1e6, CURRENCY))
                .put("billingPeriod", "P1Y")
                .put("recurrenceMode", ProductDetails.RecurrenceMode.INFINITE_RECURRING)
                .put("billingCycleCount", 0);
        JSONObject offer = new JSONObject()
                .put("basePlanId", "yearly")
                .put("offerIdToken", "standin-" + productId + "-yearly")
                .put("offerTags", new JSONArray())
                .put("pricingPhases", new JSONArray().put(phase));
        JSONObject product = new JSONObject()
                .put("productId", productId)
                .put("type", BillingClient.ProductType.SUBS)
                .put("title", productId)
                .put("name", productId)
                .put("description", "")
                .put("subscriptionOfferDetails", new JSONArray().put(offer));
        // The client makes its product details only from the store's answer.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(product.toString());
    }

    /** The client the app's billing calls reach; it answers on the main thread, as Play's does. */
    static final class StandInClient extends BillingClient {
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile int connectionState = ConnectionState.DISCONNECTED;

        StandInClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // The state becomes CONNECTED at once, before the setup listener runs, unlike the
            // library, whose client reports CONNECTING until Play's billing service is bound.
            connectionState = ConnectionState.CONNECTED;
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            connectionState = ConnectionState.CLOSED;
        }

        @Override
        public boolean isReady() {
            return connectionState == ConnectionState.CONNECTED;
        }

        @Override
        public int getConnectionState() {
            return connectionState;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), Collections.emptyList()));
                return;
            }
            // The params keep the products asked for behind the library's own accessors:
            // zza() is the product list, a product's zza() its id and zzb() its type.
            List<ProductDetails> listed = new ArrayList<>();
            try {
                for (Object asked : params.zza()) {
                    QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) asked;
                    // Any subscription id is listed with the fixed yearly price, even one the
                    // store does not know, and in-app products are never listed; Play lists only
                    // the products set up for the app.
                    if (ProductType.SUBS.equals(product.zzb())) {
                        listed.add(subscription(product.zza()));
                    }
                }
            } catch (Exception e) {
                main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.toString()), Collections.emptyList()));
                return;
            }
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), listed));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
            // Nothing was ever bought here.
            main.post(() -> listener.onQueryPurchasesResponse(result(code, ""), Collections.emptyList()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The activity and the flow params are ignored in this stub, so no purchase page is
            // shown, unlike Play, which opens its purchase page over the activity.
            if (!isReady()) {
                return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            }
            // The purchase page is left without buying.
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "left without buying"), null));
            return result(BillingResponseCode.OK, "");
        }

        // The app makes none of the calls below.

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // This and each call below throw UnsupportedOperationException in this stub, unlike
            // the library, whose calls answer with a BillingResult or through their listener.
            throw new UnsupportedOperationException("isFeatureSupported");
        }

        @Override
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener listener) {
            throw new UnsupportedOperationException("showAlternativeBillingOnlyInformationDialog");
        }

        @Override
        public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
            throw new UnsupportedOperationException("showExternalOfferInformationDialog");
        }

        @Override
        public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
            throw new UnsupportedOperationException("showInAppMessages");
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            throw new UnsupportedOperationException("acknowledgePurchase");
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            throw new UnsupportedOperationException("consumeAsync");
        }

        @Override
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
            throw new UnsupportedOperationException("createAlternativeBillingOnlyReportingDetailsAsync");
        }

        @Override
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
            throw new UnsupportedOperationException("createExternalOfferReportingDetailsAsync");
        }

        @Override
        public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
            throw new UnsupportedOperationException("getBillingConfigAsync");
        }

        @Override
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
            throw new UnsupportedOperationException("isAlternativeBillingOnlyAvailableAsync");
        }

        @Override
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
            throw new UnsupportedOperationException("isExternalOfferAvailableAsync");
        }

        @Override
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
            throw new UnsupportedOperationException("queryPurchaseHistoryAsync");
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
            throw new UnsupportedOperationException("queryPurchaseHistoryAsync");
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            throw new UnsupportedOperationException("queryPurchasesAsync");
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            throw new UnsupportedOperationException("querySkuDetailsAsync");
        }
    }
}

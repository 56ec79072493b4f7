// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing; no served
// version has this API), as me/seldaza/android/billing/BillingClientLifecycle.java and
// unnamed/BillingsUnit.java call it. See BillingClient: a plain local store that never charges.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A plain stand-in for the Play store. It connects at once, answers product details from a small
 * fixed catalogue of the app's SKUs, and lets no purchase through: every purchase flow ends with
 * USER_CANCELED and nothing bought. Only a test's own call to {@link #completePurchaseForTest}
 * makes a purchase, which is then delivered to the PurchasesUpdatedListener of the client
 * connected last and stays owned until it is consumed. Every callback arrives on the main thread.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /**
     * The products for sale: the SKUs BillingClientLifecycle asks for, priced in won. The
     * description is read by BillingsUnit as "discount|list price".
     */
    static final Map<String, SkuDetails> CATALOGUE = new LinkedHashMap<>();

    static {
        addProduct("beans_30", "30 beans", "0%", "₩3,300", 3_300L);
        addProduct("beans_100", "100 beans", "10%|₩11,000", "₩9,900", 9_900L);
        addProduct("beans_200", "200 beans", "18%|₩22,000", "₩18,000", 18_000L);
        addProduct("beans_300", "300 beans", "24%|₩33,000", "₩25,000", 25_000L);
        addProduct("beans_400", "400 beans", "27%|₩44,000", "₩32,000", 32_000L);
        addProduct("beans_500_2", "500 beans", "31%|₩55,000", "₩38,000", 38_000L);
    }

    private static void addProduct(String sku, String title, String description, String price, long won) {
        CATALOGUE.put(sku, new SkuDetails(sku, SkuType.INAPP, title, description, price, won * 1_000_000L));
    }

    /** Purchases made and not consumed yet, shared by every client as one store account. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<BillingClient> connected = new ArrayList<>();
    private static final AtomicInteger nextOrder = new AtomicInteger(1);

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored here, while the library's builder keeps it to bind to the Play
        // billing service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // This only returns the builder, and build() here doesn't need it. In the library,
            // build() throws IllegalArgumentException when pending purchases were not enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * For tests only: buys one of sku as if the user had paid in the Play store. The purchase goes
     * to the PurchasesUpdatedListener of the client connected last, if any, and until it is
     * consumed queryPurchases returns it.
     */
    @NonNull
    public static Purchase completePurchaseForTest(@NonNull String sku) {
        if (!CATALOGUE.containsKey(sku)) {
            throw new IllegalArgumentException("Unknown SKU: " + sku);
        }
        int order = nextOrder.getAndIncrement();
        final Purchase purchase = new Purchase(sku, "GPA.0000-0000-0000-" + order,
                "test-purchase-token-" + order, System.currentTimeMillis());
        final BillingClient client;
        synchronized (BillingClient.class) {
            owned.add(purchase);
            client = connected.isEmpty() ? null : connected.get(connected.size() - 1);
        }
        if (client != null) {
            postToMain(() -> client.listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(@NonNull final BillingClientStateListener listener) {
        synchronized (BillingClient.class) {
            // The client is ready at once, before the callback runs, and setup always succeeds.
            // The library connects to the Play service asynchronously, can fail, and calls
            // onBillingServiceDisconnected when the link drops, which never happens here.
            ready = true;
            connected.add(this);
        }
        postToMain(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            connected.remove(this);
        }
    }

    /**
     * Answers with the catalogue entries of the asked SKUs; unknown SKUs are left out.
     */
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull final SkuDetailsResponseListener listener) {
        if (!ready) {
            postToMain(() -> listener.onSkuDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails product = CATALOGUE.get(sku);
            if (product != null && product.getType().equals(params.getSkuType())) {
                details.add(product);
            }
        }
        postToMain(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    @NonNull
    public Purchase.PurchasesResult queryPurchases(@NonNull String skuType) {
        // skuType is ignored, so every owned purchase comes back. When not connected, the library
        // also reports SERVICE_DISCONNECTED, while this gives only a null list.
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(owned));
        }
    }

    /**
     * The flow "opens" and the user leaves without paying: the listener gets USER_CANCELED and no
     * purchase.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        postToMain(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "No payment in the stand-in store"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Removes the purchase from the owned ones, so the SKU can be bought again.
     */
    public void consumeAsync(@NonNull ConsumeParams params, @NonNull final ConsumeResponseListener listener) {
        // There is no isReady check here. The library answers SERVICE_DISCONNECTED when the client
        // isn't connected.
        final String token = params.getPurchaseToken();
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).getPurchaseToken().equals(token)) {
                    owned.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        final BillingResult result = removed
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        postToMain(() -> listener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull final AcknowledgePurchaseResponseListener listener) {
        // Like consumeAsync, this works without a connection, where the library would answer
        // SERVICE_DISCONNECTED.
        boolean found = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledged = true;
                    found = true;
                }
            }
        }
        final BillingResult result = found
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        postToMain(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}

/*
 * Owns one BillingClient per observed lifecycle: ON_CREATE builds and connects it, and ON_DESTROY
 * ends the connection. A successful setup triggers two queries. The six fixed product ids are
 * looked up and published, cheapest first, through skuDetailsList. Owned in-app purchases are
 * fetched and handed to processPurchases. New purchases arrive in onPurchasesUpdated and take the
 * same path, where consumePurchases sends each one to the backend transactions endpoint and then
 * consumes it so it can be bought again. One shared instance comes from getInstance.
 */
package me.seldaza.android.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.seldaza.android.SeldaZaApp;

import org.jetbrains.annotations.NotNull;

/**
 * Connects to the Google Play Billing Library.
 * <p>
 * The BillingClientLifecycle is also responsible for maintaining a list of SKU details
 * that is used to build the user interface for making purchases.
 * <p>
 * The BillingClientLifecycle receives real-time purchase updates from Google Play.
 * It can also load the user's existing purchases from Google Play at any time by calling queryPurchases().
 * Every purchase is sent to the backend for verification and then consumed.
 */
public class BillingClientLifecycle implements LifecycleObserver,
        PurchasesUpdatedListener, BillingClientStateListener,
        SkuDetailsResponseListener {

    private static final String TAG = "BillingLifecycle";

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check of getInstance.
     */
    public static volatile BillingClientLifecycle INSTANCE;
    public final Application application;
    /**
     * Null until create() runs; every method that touches it, destroy included, needs ON_CREATE to
     * have been dispatched first.
     */
    public BillingClient billingClient;
    /**
     * Updated with postValue, which is allowed from any thread; it stays null until the first
     * successful details query, and an empty list means a successful query with no details.
     */
    public MutableLiveData<List<SkuDetails>> skuDetailsList = new MutableLiveData<>();

    public BillingClientLifecycle(Application application) {
        this.application = application;
    }

    /**
     * Orders by original price in micros, where 1,000,000 micros is one currency unit; for example
     * 1,100,000 sorts before 3,300,000 because Long.compare returns a negative number, with no
     * subtraction that could overflow.
     */
    public static int compareByPrice(SkuDetails oi, SkuDetails oj) {
        return Long.compare(oi.getOriginalPriceAmountMicros(), oj.getOriginalPriceAmountMicros());
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances. The application passed on later calls is ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends the acknowledgement asynchronously; the outcome is only logged and nothing retries on
     * failure.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "acknowledgePurchase");
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NotNull BillingResult billingResult) {
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode()
                        + " " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Goes through the list in order, and one listener handles every consume result, logging only
     * the successful ones. For each purchase the verification request is sent before the consume
     * call is issued, and both run asynchronously.
     */
    public final void consumePurchases(List<Purchase> totalPurchases) {
        // We should be able to consume each purchase individually.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, @NotNull String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "CoffeeBean Purchase Consumed!!");
                }
            }
        };

        for (Purchase purchase : totalPurchases) {
            verifyPurchase(purchase);
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // After we remove the old instance on onDestroy().
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // A freshly built client is not yet connected, so the connection starts here and its
        // result arrives in onBillingSetupFinished.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");
        // A client that never connected is skipped; the next ON_CREATE replaces it with a new one
        // anyway.
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logged; nothing reconnects, so queryPurchases and launchBillingFlow return early
        // until the next ON_CREATE builds a new client.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        // Both queries need a connected client, so they start only after setup reports OK; any
        // other code leaves skuDetailsList and the purchases untouched.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            //查詢所有非續訂生效的項目。
            queryPurchases();
        }
    }

    @Override
    public void onPurchasesUpdated(@NotNull BillingResult result, List<Purchase> purchases) {
        // A null result is logged as an impossible case and ignored.
        if (result == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage");
        Log.d(TAG, "Debug Message: " + debugMessage);
        switch (responseCode) {
            // On OK a null list still reaches processPurchases, which then only logs.
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            // When Play reports the item as already owned, any purchases it passes along are
            // verified and consumed directly, which frees the product to be bought again.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                if (purchases != null) {
                    consumePurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    /**
     * Query Google Play Billing for existing in-app purchases and process them.
     */
    public void queryPurchases() {
        // Guards against calls made before setup finished or after a disconnect. This
        // queryPurchases call answers synchronously from the library's cache, so the result is
        // processed on the calling thread.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            return;
        }
        Log.d(TAG, "queryPurchases: INAPP");
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A null result and a null list both end in processPurchases(null), which only logs.
        if (result == null) {
            Log.i(TAG, "queryPurchases: null purchase result");
            processPurchases(null);
        } else {
            if (result.getPurchasesList() == null) {
                Log.i(TAG, "queryPurchases: null purchase list");
                processPurchases(null);
            } else {
                processPurchases(result.getPurchasesList());
            }
        }
    }

    /**
     * Query Google Play Billing for in-app items (products) available for sale and returns the
     * results to [onSkuDetailsResponse].
     */
    public void querySkuDetails() {
        Log.d(TAG, "querySkuDetails getProducts");
        // These six ids are the only products queried; a new product has to be added here to
        // appear in skuDetailsList.
        List<String> skus = new ArrayList<>();
        skus.add("beans_30");
        skus.add("beans_100");
        skus.add("beans_200");
        skus.add("beans_300");
        skus.add("beans_400");
        skus.add("beans_500_2");
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skus)
                .build();
        Log.i(TAG, "querySkuDetailsAsync");
        // Passing this routes the answer to onSkuDetailsResponse. This method does not check
        // isReady; it is called from onBillingSetupFinished after an OK setup.
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = result.getResponseCode();
        String debugMessage = result.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // Posting an empty list still notifies observers that the query finished.
                if (skuDetailsList == null) {
                    Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                    this.skuDetailsList.postValue(Collections.emptyList());
                } else {
                    // Cheapest first
                    skuDetailsList.sort((a1, a2) -> compareByPrice(a1, a2));
                    // The copy is what gets posted, so later changes to the library's list do not
                    // reach observers.
                    List<SkuDetails> bikeList = new ArrayList<>(skuDetailsList);
                    this.skuDetailsList.postValue(bikeList);
                    Log.i(TAG, "onSkuDetailsResponse: count " + bikeList.size());
                }
                break;
            // Error codes are only logged and nothing retries the query, so skuDetailsList keeps
            // its previous value.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Launches the billing flow with the given params; returns -1 if the client is not ready.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The sku is logged before the readiness check, so params must be non-null even when the
        // client is not ready.
        Log.i(TAG, "launchBillingFlow: sku: " + params.getSku() + ", oldSku: " + params.getOldSku());

        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            return -1;
        }
        // The returned code only tells whether the purchase screen launched; the purchase itself
        // is reported later through onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        return responseCode;
    }

    /**
     * Consumes the purchases and logs their acknowledgement status.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        // Returns early only when hasPurchaseListChanged gives true; since it returns false, every
        // non-null list goes on to consumption.
        if (hasPurchaseListChanged(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }

        // The acknowledgement counts come from the Purchase objects as received, after their
        // consume calls have been issued.
        if (purchasesList != null) {
            consumePurchases(purchasesList);
            logAcknowledgementStatus(purchasesList);
        }
    }

    /**
     * 在後台驗證付款，並授予權利。
     */
    public final void verifyPurchase(Purchase purchase) {
        Log.i(TAG, "verifyPurchase");
        Log.i(TAG, "purchase Sku: " + purchase.getSku());
        Log.i(TAG, "purchase getOrderId: " + purchase.getOrderId());
        Log.i(TAG, "purchase getPurchaseToken: <redacted>");
        Log.i(TAG, "purchase getPurchaseTime: " + purchase.getPurchaseTime());

        // Sends sku, order id, token and purchase time to the backend; the response is not used
        // here.
        SeldaZaApp.get().api().transactions(
                purchase.getSku(),
                purchase.getOrderId(),
                purchase.getPurchaseToken(),
                purchase.getPurchaseTime()
        ).subscribe();
    }

    /**
     * Logs how many purchases are acknowledged and how many are not.
     */
    public final void logAcknowledgementStatus(List<Purchase> purchasesList) {
        // Example: three purchases with one acknowledged give acknowledged=1 unacknowledged=2.
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes
                + " unacknowledged=" + ack_no);
    }

    /**
     * Returns true when the purchase list is unchanged; currently always false.
     */
    public final boolean hasPurchaseListChanged(List<Purchase> purchasesList) {
        // Returns false for every input, so processPurchases never returns early.
        return false;
    }
}

// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing; no served
// version has this API), as me/seldaza/android/billing/BillingClientLifecycle.java and
// unnamed/BillingsUnit.java call it. See BillingClient: a plain local store that never charges.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}

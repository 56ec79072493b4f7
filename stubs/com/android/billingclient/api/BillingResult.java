// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing; no served
// version has this API), as me/seldaza/android/billing/BillingClientLifecycle.java and
// unnamed/BillingsUnit.java call it. See BillingClient: a plain local store that never charges.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    /**
     * Built only inside this package here, while the library's BillingResult also has a public
     * newBuilder().
     */
    BillingResult(int responseCode, @NonNull String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }
}

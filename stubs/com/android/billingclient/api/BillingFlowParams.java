// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing; no served
// version has this API), as me/seldaza/android/billing/BillingClientLifecycle.java and
// unnamed/BillingsUnit.java call it. See BillingClient: a plain local store that never charges.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getSku() {
        return skuDetails.getSku();
    }

    /**
     * The SKU replaced by this purchase; always null here, as nothing is a subscription.
     */
    @Nullable
    public String getOldSku() {
        return null;
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        @NonNull
        public Builder setSkuDetails(@NonNull SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}

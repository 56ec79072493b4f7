// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing; no served
// version has this API), as me/seldaza/android/billing/BillingClientLifecycle.java and
// unnamed/BillingsUnit.java call it. See BillingClient: a plain local store that never charges.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String description;
    private final String price;
    private final long priceAmountMicros;

    /**
     * Built from plain fields, while the library's SkuDetails parses a JSON string. This stub also
     * has no getPriceAmountMicros.
     */
    SkuDetails(String sku, String type, String title, String description, String price, long priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    /**
     * The formatted price, e.g. "₩3,300".
     */
    @NonNull
    public String getPrice() {
        return price;
    }

    /**
     * The price before any discount, in micro-units (1,000,000 per won). No product here is
     * discounted in the store, so this is the price.
     */
    public long getOriginalPriceAmountMicros() {
        return priceAmountMicros;
    }
}

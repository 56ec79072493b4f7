/*
 * Gson model for a payment action, a name paired with a bean amount, plus a Wrapper for the
 * payment_actions list in a response. The string constants are name values to compare against
 * getName.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PaymentAction {
    public static final String SIGN_IN_EVERYDAY = "sign_in_every_day";

    public static final String ONE_MORE_CARD = "one_more_card";

    public static final String WANT_COFFEE_MALE = "want_coffee_male";
    public static final String WANT_COFFEE_FEMALE = "want_coffee_female";


    public static final String FACEBOOK_PAGE_LIKED = "facebook_page_liked";

    public static final String EXTERNAL_EMAIL = "external_email";

    public static final String RECOMMENDATION = "recommendation";



    public static final String GUIDE_REWARD = "guide_reward";

    public static final String APP_REVIEW_REWARD = "app_review_reward";
    public static final String BLOG_VIRAL_REWARD = "blog_viral_reward";


    /**
     * This is a primitive int, so an absent beans key leaves it at 0 rather than null.
     */
    @SerializedName("beans") public int beans;
    @SerializedName("name") public String name;

    public int getBeans() {
        return beans;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PaymentAction{" +
                "beans=" + beans +
                ", name='" + name + '\'' +
                '}';
    }

    public static class Wrapper {
        @SerializedName("payment_actions") public List<PaymentAction> paymentActions;

        @Override
        public String toString() {
            return "Wrapper{" +
                    "paymentActions=" + paymentActions +
                    '}';
        }

        /**
         * Returns an immutable empty list when the response had no payment_actions key, so the
         * result is never null.
         */
        public List<PaymentAction> unwrap() {
            return paymentActions != null ? paymentActions : Collections.emptyList();
        }
    }
}

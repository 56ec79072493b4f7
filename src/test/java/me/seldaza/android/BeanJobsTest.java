/*
 * Drives the bean shop, its history and the out-of-beans dialog against the stub server's Store.
 * Each test signs in a seeded user, opens a screen, then waits on drawn views or on Store state
 * before checking both sides. Purchases go through the test's BillingClient, whose
 * completePurchaseForTest and queries feed the app's BillingClientLifecycle, which reports them to
 * the server and consumes them. Each test reads the user's beans before acting and checks later
 * totals against that baseline. The private helpers read the lifecycle's log, started intents,
 * animated counters and list rows.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import me.seldaza.android.billing.BillingClientLifecycle;
import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.billing.BillingsHistoryActivity;
import me.seldaza.android.ui.main.CandidatesActivity;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.settings.SettingsEmailActivity;
import me.seldaza.android.ui.settings.SettingsRecommendActivity;
import me.seldaza.android.util.Intents;
import stubserver.Store;

public class BeanJobsTest extends JobTest {

    /** The bean shop from the main screen's bean counter. */
    @Test
    public void shopListsProductsAndCreditsOnlyACompletedPurchase() {
        Store store = server.store();
        Store.User me = store.users.get(2L);
        signIn(me.email, Store.SEED_PASSWORD);
        // These are the baseline. The canceled tap must leave both unchanged, and the later totals
        // add the like's 5 and the purchase's 100 to before.
        int before = me.beans(), bought = store.transactions.size();
        framesFollowTheClock();
        MainActivity main = launch(MainActivity.class, MainActivity.intent(RuntimeEnvironment.getApplication()));
        click(main, R.id.beans);
        BillingsActivity shop = follow(main, BillingsActivity.class);
        ViewGroup products = shop.findViewById(R.id.products);
        // Each reward price is a fetch of its own, answered at its own time.
        awaitDrawn(() -> products.getChildCount() == 6 && "10".equals(text(shop, R.id.recommend_beans))
                && "5".equals(text(shop, R.id.email_beans)) && "5".equals(text(shop, R.id.like_beans)));
        // Row 0 is the cheapest product, 30 beans at ₩3,300, shown without a discount.
        assertEquals("30", rowText(products, 0, R.id.title));
        assertEquals("₩3,300", rowText(products, 0, R.id.price));
        assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.discount).getVisibility());
        // Row 5 is the dearest, 500 beans, whose fixed_price view holds ₩55,000.
        assertEquals("500", rowText(products, 5, R.id.title));
        assertEquals("₩55,000", rowText(products, 5, R.id.fixed_price));
        // shown runs the count animation to its end first, so the counter is compared with before
        // only once it has settled.
        await(() -> String.valueOf(before).equals(shown(shop, R.id.count)));

        // The user taps a product: the store's purchase flow ends unpaid and nothing is credited.
        products.getChildAt(1).performClick();
        // Row 1 is beans_100, as the launchBillingFlow log line checked next confirms. The flow's
        // cancel is known only from the lifecycle's log, so the test waits for that line.
        awaitDrawn(() -> logged("onPurchasesUpdated: User canceled the purchase"));
        assertTrue(logged("launchBillingFlow: sku: beans_100"));
        // After a canceled flow, neither the user's beans nor the Store's transaction count may
        // move.
        assertEquals(before, me.beans());
        assertEquals(bought, store.transactions.size());

        // Free beans: recommend, personal e-mail, the Facebook page (liked once, credited).
        click(shop, R.id.recommend);
        // next pops the started intent, so each click is checked against the intent that click
        // alone started.
        assertEquals(SettingsRecommendActivity.class.getName(), next(shop).getComponent().getClassName());
        click(shop, R.id.email);
        assertEquals(SettingsEmailActivity.class.getName(), next(shop).getComponent().getClassName());
        click(shop, R.id.like);
        // Only the page's URL is checked here. The credit of 5 for the like comes back from the
        // server later, hence the wait below.
        assertEquals(Intents.FACEBOOK_PAGE_URL, next(shop).getDataString());
        awaitDrawn(() -> me.beans() == before + 5);

        // A purchase paid in the store is sent to the server, credited and consumed.
        BillingClient.completePurchaseForTest("beans_100");
        // 105 is the like's 5 plus the 100 of beans_100, matched both on the animated counter and
        // in the Store.
        await(() -> String.valueOf(before + 105).equals(shown(shop, R.id.count)));
        assertEquals(before + 105, me.beans());
        // The newest bean record is the purchase's entry, written when the server credited it.
        assertEquals("커피콩 100개 구매", me.beanRecords.get(me.beanRecords.size() - 1).description);
        // An empty purchase list shows that the purchase was consumed after crediting, so it
        // cannot be reported again.
        assertTrue(lifecycle().billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
    }

    /** The bean records, newest first, from the shop's history link. */
    @Test
    public void historyShowsTheUsersBeanRecords() {
        Store store = server.store();
        Store.User me = store.users.get(4L);
        signIn(me.email, Store.SEED_PASSWORD);
        // A debit of 15 makes the newest record a known one, so row 0 can be matched against it.
        store.credit(me, -15, "커피 신청");

        BillingsActivity shop = launch(BillingsActivity.class, BillingsActivity.intent(RuntimeEnvironment.getApplication()));
        click(shop, R.id.history);
        BillingsHistoryActivity history = follow(shop, BillingsHistoryActivity.class);
        RecyclerView recycler = history.findViewById(R.id.recycler);
        // One row per record means every record has been drawn.
        await(() -> recycler.getChildCount() == me.beanRecords.size());
        assertEquals("커피 신청", rowText(recycler, 0, R.id.description));
        assertEquals("-15", rowText(recycler, 0, R.id.variation));
        // accumulation is the balance after the record, so on the newest row it equals the user's
        // current beans.
        assertEquals(String.valueOf(me.beans()), rowText(recycler, 0, R.id.accumulation));
        int last = me.beanRecords.size() - 1;
        // The last row is the oldest record: a +50 credit whose running total is 50.
        assertEquals("가입 축하", rowText(recycler, last, R.id.description));
        assertEquals("+50", rowText(recycler, last, R.id.variation));
        assertEquals("50", rowText(recycler, last, R.id.accumulation));
        assertFalse(rowText(recycler, 0, R.id.date).isEmpty());
    }

    /** Not enough beans for one more card: the billing dialog shows the server message and opens the shop. */
    @Test
    public void notEnoughBeansDialogLeadsToTheShop() {
        Store store = server.store();
        Store.User me = store.users.get(6L);
        signIn(me.email, Store.SEED_PASSWORD);
        // Adding the difference sets the balance to exactly 5. With 12 beans that is -7, leaving
        // 5, fewer than the 10 the card needs.
        store.credit(me, 5 - me.beans(), "테스트");

        CandidatesActivity candidates = launch(CandidatesActivity.class, CandidatesActivity.intent(RuntimeEnvironment.getApplication()));
        // The purchase button is waited for because it shows only once the candidates have loaded.
        await(() -> candidates.findViewById(R.id.purchase).getVisibility() == View.VISIBLE);
        click(candidates, R.id.purchase);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // OK in the first dialog leads to the fragment tagged BillingsDialog; its dialog is then
        // the latest one shown.
        await(() -> candidates.getSupportFragmentManager().findFragmentByTag("BillingsDialog") != null);
        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals("커피콩이 부족해요. 커피콩 10개가 필요해요.", ((TextView) billing.findViewById(R.id.title)).getText().toString());
        // The refused card leaves the balance untouched at 5.
        assertEquals(5, me.beans());

        billing.findViewById(R.id.ok).performClick();
        // Idling runs the click's posted work, so the shop has been started and the dialog
        // dismissed before either is checked.
        shadowOf(Looper.getMainLooper()).idle();
        follow(candidates, BillingsActivity.class);
        assertFalse(billing.isShowing());
    }

    /** A purchase token is credited once; a new token of a SKU is credited by the number in its name. */
    @Test
    public void purchaseTokenIsCreditedOnlyOnce() {
        Store store = server.store();
        Store.User me = store.users.get(8L);
        signIn(me.email, Store.SEED_PASSWORD);
        int before = me.beans();
        BillingsActivity shop = launch(BillingsActivity.class, BillingsActivity.intent(RuntimeEnvironment.getApplication()));
        await(() -> ((ViewGroup) shop.findViewById(R.id.products)).getChildCount() == 6);

        // completePurchaseForTest returns the Purchase it made, so its sku, order id, token and
        // time can be sent again below.
        Purchase purchase = BillingClient.completePurchaseForTest("beans_30");
        await(() -> me.beans() == before + 30);
        // The same purchase sent again (e.g. reported again before it was consumed) credits nothing.
        SeldaZaApp.get().api().transactions(purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseToken(),
                purchase.getPurchaseTime()).toBlocking().lastOrDefault(null);
        // toBlocking().lastOrDefault(null) waits for the call to end, so this check runs after the
        // server has answered the repeat.
        assertEquals(before + 30, me.beans());

        // beans_500_2 is a new token whose sku names 500, so the balance rises from before + 30 by
        // 500 to before + 530.
        BillingClient.completePurchaseForTest("beans_500_2");
        await(() -> me.beans() == before + 530);
    }

    /** Products are listed cheapest first whatever order the store answers in. */
    @Test
    public void productsAreOrderedByPrice() {
        signIn("yuna@hanbit.example", Store.SEED_PASSWORD);
        BillingsActivity shop = launch(BillingsActivity.class, BillingsActivity.intent(RuntimeEnvironment.getApplication()));
        ViewGroup products = shop.findViewById(R.id.products);
        // Six rows mean the first query's answer has been drawn, so the lifecycle's SKU list is
        // filled before it is read.
        await(() -> products.getChildCount() == 6);

        // The store answers dearest first when asked in that order.
        List<String> skus = new ArrayList<>();
        // Inserting each sku at index 0 reverses the held list, which is cheapest first, so the
        // new query asks dearest first.
        for (SkuDetails details : lifecycle().skuDetailsList.getValue()) skus.add(0, details.getSku());
        // Passing the lifecycle as listener sends the answer down the same path as the app's own
        // query, replacing the listed products.
        lifecycle().billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP).setSkusList(skus).build(), lifecycle());
        // Idling delivers the answer and redraws the product list before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = {"30", "100", "200", "300", "400", "500"};
        assertEquals(titles.length, products.getChildCount());
        // Rows still run 30 to 500, so the order comes from sorting by price and not from the
        // store's answer.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], rowText(products, i, R.id.title));
    }

    /**
     * The application owns the lifecycle, so these helpers reach the same billing client and SKU
     * list the shop uses.
     */
    private static BillingClientLifecycle lifecycle() {
        return SeldaZaApp.get().getBillingClientLifecycle();
    }

    /**
     * Matches by prefix, so text logged after the checked words does not matter. It is false when
     * nothing under the BillingLifecycle tag starts that way.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingLifecycle")) {
            if (item.msg.startsWith(message)) return true;
        }
        return false;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls never yield the same one.
     * With no started activity the test fails here.
     */
    private static Intent next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** The text of a view after its count animation has run. */
    private static String shown(android.app.Activity activity, int id) {
        // One second on the main looper's clock lets the count animation reach its final value
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(activity, id);
    }

    /**
     * getChildAt only sees attached rows, so a row index beyond them gives null and the lookup
     * throws.
     */
    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}

/*
 * Deep-linkable shop screen. createActivityGraph builds a BillingsUnit in the container and
 * attaches the application's shared BillingClientLifecycle to this activity's lifecycle. Each
 * non-null BillingFlowParams the unit emits starts a Play purchase flow. Activity results go to
 * the unit first and reach the superclass only when the unit leaves them unhandled.
 */
package me.seldaza.android.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.android.billingclient.api.BillingFlowParams;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

import unnamed.BillingsUnit;

@DeepLink("coffee://bean/shop")
public class BillingsActivity extends CoffeeActivity implements Verifiable {

    public BillingsUnit billingUnit;


    public BillingClientLifecycle billingClientLifecycle;

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, BillingsActivity.class);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        Log.d("BillingsActivity", "createActivityGraph()");
        billingUnit = new BillingsUnit(this, this::onBackPressed);
        billingClientLifecycle = ((SeldaZaApp) getApplication()).getBillingClientLifecycle();
        // Adding the observer makes the client connect when this activity is created and end its
        // connection when it is destroyed; LifecycleRegistry replays events the activity has
        // already passed.
        getLifecycle().addObserver(billingClientLifecycle);
        billingUnit.purchaseEvent.observe(this, new Observer<BillingFlowParams>() {
            @Override
            public void onChanged(BillingFlowParams params) {
                Log.i("BillingsActivity", "onChanged");
                // The response code from launchBillingFlow, including -1 for a client that is not
                // ready, is not used.
                if (params != null) {
                    //使用參數啟動計費流。
                    SeldaZaApp.get()
                            .getBillingClientLifecycle()
                            .launchBillingFlow(BillingsActivity.this, params);
                }
            }
        });

        return new ActivityGraph.Builder()
                .layoutResId(R.layout.billings)
                .unit(R.id.container, billingUnit)
                .build();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        final boolean isUsed = billingUnit.handleActivityResult(requestCode, resultCode, data);
        if (!isUsed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Hosts the address search unit in its own screen and returns the address the user picks through a
 * static relay, finishing itself right after. Callers launch it with intent() and subscribe to
 * getAddressObservable().
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

import rx.Observable;

public class SignUpSearchAddressActivity extends CoffeeActivity {
  static {
    // Lets AppCompat load vector drawables from resources on older platforms; being static, it
    // runs once when the class loads.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Shared by all instances; as a PublishRelay it passes on only addresses published after a
   * subscriber joins and replays nothing.
   */
  public static final PublishRelay<String> addressRelay = PublishRelay.create();

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.sign_up_search_address)
        .unit(R.id.container, new SignUpSearchAddressUnit(this, this::publishAddress, this::finish))
        .build();
  }

  public static Observable<String> getAddressObservable() {
    return addressRelay;
  }

  public static Intent intent(@NonNull Context context) {
    return new Intent(context, SignUpSearchAddressActivity.class);
  }

  /**
   * Publishes before finishing so subscribers get the address while this screen is still open.
   */
  private void publishAddress(String address) {
    addressRelay.call(address);
    finish();
  }
}

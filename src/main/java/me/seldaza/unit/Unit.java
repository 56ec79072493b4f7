/*
 * A Coordinator that binds its fields to the attached view and ties Rx subscriptions to that
 * attachment: every bind call goes through one RxBinder, and detach cancels them all.
 * Subscriptions made before attach or after detach are tracked the same way and end at the next
 * detach.
 */
package me.seldaza.unit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.squareup.coordinators.Coordinator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class Unit extends Coordinator {

  public View view;

  public RxBinder rxBinder = new RxBinder();

  public View getView() {
    return view;
  }

  @Override
  public void attach(@NonNull View view) {
    // Kept so getView returns the attached view; detach does not reset it.
    this.view = view;
    ButterKnife.bind(this, view);
  }

  @Override
  public void detach(@NonNull View view) {
    // Clears rather than disposes, so the same Unit can be attached again and bind new streams.
    rxBinder.unsubscribe();
  }

  public <T> Subscription bind(@NonNull Observable<T> observable, @NonNull Action1<? super T> action) {
    // No error action is passed, so an error here is only logged.
    return rxBinder.subscribe(observable, action, null);
  }

  public <T> Subscription bind(@NonNull Observable<T> observable, @NonNull Action1<? super T> action, @Nullable Action1<Throwable> errorAction) {
    return rxBinder.subscribe(observable, action, errorAction, null);
  }

  public <T> Subscription bind(@NonNull Observable<T> observable,
                               @NonNull Action1<? super T> action,
                               @Nullable Action1<Throwable> errorAction,
                               @Nullable Action0 completedAction) {
    return rxBinder.subscribe(observable, action, errorAction, completedAction);
  }

  public <T> Subscription bind(@NonNull Observable<T> observable, @NonNull Subscriber<T> subscriber) {
    return rxBinder.subscribe(observable, subscriber);
  }

  /**
   * Callback for units that handle a back press.
   */
  public interface OnBackPressed {
    void onBackPressed();
  }

}

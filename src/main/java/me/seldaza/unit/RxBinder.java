/*
 * Subscribes observables on the Android main thread and keeps every resulting subscription in one
 * CompositeSubscription so they can be cancelled together. The shorter subscribe overloads wrap
 * plain callbacks in a logging Subscriber and pass it to the last overload, where observeOn and
 * tracking happen.
 */
package me.seldaza.unit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class RxBinder {

  public final CompositeSubscription subscriptions = new CompositeSubscription();

  public RxBinder() {
  }

  public void unsubscribe() {
    // clear unsubscribes everything held but leaves the composite usable, so this binder can take
    // new subscriptions afterwards; unsubscribing the composite itself would instead cancel every
    // later add at once.
    subscriptions.clear();
  }

  public <T> Subscription subscribe(@NonNull Observable<T> observable, @NonNull Action1<? super T> action) {
    return subscribe(observable, action, null, null);
  }

  public <T> Subscription subscribe(@NonNull Observable<T> observable, @NonNull Action1<? super T> action, @Nullable Action1<Throwable> errorAction) {
    return subscribe(observable, action, errorAction, null);
  }

  public <T> Subscription subscribe(@NonNull Observable<T> observable,
                                    @NonNull Action1<? super T> action,
                                    @Nullable Action1<Throwable> errorAction,
                                    @Nullable Action0 completedAction) {
    return subscribe(observable, new Subscriber<T>() {

      @Override
      public void onCompleted() {
        Timber.i("onCompleted");
        if (completedAction != null) {
          completedAction.call();
        }
      }

      @Override
      public void onError(Throwable e) {
        Timber.e(e, e.getMessage());
        // With no errorAction the error is only logged; because onError is implemented, RxJava
        // does not rethrow it as OnErrorNotImplementedException.
        if (errorAction != null) {
          errorAction.call(e);
        }
      }

      @Override
      public void onNext(T t) {
        // Logs each emitted value through toString, with null shown as "null".
        Timber.i("onNext: " + (t == null ? "null" : t.toString()));
        action.call(t);
      }
    });
  }

  public <T> Subscription subscribe(@NonNull Observable<T> observable, @NonNull Subscriber<T> subscriber) {
    // observeOn moves only the callbacks to the main thread; where upstream work runs is left to
    // the observable.
    final Subscription subscription = observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);

    subscriptions.add(subscription);
    return subscription;
  }

}

/*
 * Shows a paged list of notifications with pull-to-refresh and endless scrolling. attach builds
 * the adapter, hooks Mugen to the recycler and fetches page 1; Mugen then calls onLoadMore, gated
 * by isLoading and hasLoadedAllItems. Every request goes through fetchPage, which raises the
 * loading flag, records the page's wrapper and hands the list to onPageLoaded, where page 1
 * replaces the items and later pages append. The refresh argument picks the indicator: true drives
 * the full-screen animation, and false only clears the swipe spinner.
 */
package me.seldaza.android.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.annimon.stream.Optional;
import com.facebook.rebound.SpringSystem;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.squareup.coordinators.Coordinators;

import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Springs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Notification;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import unnamed.NotificationItemUnit;

public class NotificationsUnit extends Unit implements MugenCallbacks {
  public Context context;
  @BindView(R.id.refresh) public SwipeRefreshLayout refreshView;
  @BindView(R.id.recycler) public RecyclerView recyclerView;
  @BindView(R.id.empty) public View emptyView;
  @BindView(R.id.loading) public LottieAnimationView loadingView;
  public RecyclerAdapter<Notification> adapter;

  /**
   * Wrapper of the latest response, whichever page it was; empty until the first one arrives, so
   * hasLoadedAllItems reports false before then.
   */
  public Optional<Notification.Wrapper> lastWrapper;
  public int page;
  /**
   * Raised by startLoading, lowered by stopLoading on success or error, and reported to Mugen
   * through isLoading.
   */
  public boolean loading;

  public NotificationsUnit(@NonNull Context context) {
    this.context = context;

    lastWrapper = Optional.empty();
    page = 1;
  }

  private void refresh() {
    loadPage(1);
  }

  private void openScheme(Notification notification) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getScheme())));
    } catch (ActivityNotFoundException ignore) {
      Toasts.warning(context, R.string.error_scheme);
    }
  }

  private RecyclerAdapter.ViewHolder createItemHolder(Integer index) {
    final View view =
      LayoutInflater.from(context).inflate(R.layout.notifications_item, recyclerView, false);
    // The adapter::updateItem reference reads adapter when each holder is made, which only happens
    // after attach has assigned it.
    final NotificationItemUnit itemUnit =
      new NotificationItemUnit(context, this::openScheme, adapter::updateItem);

    Coordinators.bind(view, v->itemUnit);

    return new RecyclerAdapter.ViewHolder<>(view, itemUnit);
  }

  private void storeWrapper(Notification.Wrapper wrapper) {
    this.lastWrapper = Optional.of(wrapper);
  }

  private void onPageLoaded(boolean refresh, int forPage, List<Notification> notifications) {
    stopLoading(refresh);

    if (forPage == 1) {
      adapter.setItems(notifications);
      recyclerView.scrollToPosition(0);

      page = 1;

      if (!Views.isVisible(recyclerView) && !notifications.isEmpty()) {
        // The recycler's visibility is checked before it is updated below, so the slide-in runs
        // only when page 1 brings items into a list that was hidden.
        Springs.createSlideY(SpringSystem.create(), recyclerView).setEndValue(1);
      }
    } else {
      adapter.addItems(notifications);
      // Only a page that arrived moves the counter on.
      page = forPage;
    }

    // Visibility follows the whole list, not only the page that arrived.
    Views.setVisibleOrGone(recyclerView, !adapter.getItems().isEmpty());
    Views.setVisibleOrGone(emptyView, adapter.getItems().isEmpty());
  }

  private void onPageError(boolean refresh, Throwable error) {
    stopLoading(refresh);
  }

  @Override public void attach(@NonNull View container) {
    super.attach(container);

    // Pull-to-refresh goes through loadPage(1), so it passes refresh as false; the layout's own
    // spinner is the indicator, and stopLoading clears it.
    refreshView.setOnRefreshListener(this::refresh);
    refreshView.setColorSchemeResources(R.color.primary);

    adapter = new RecyclerAdapter<>(this::createItemHolder);
    recyclerView.setAdapter(adapter);
    Mugen.with(recyclerView, this).start();

    // The first load passes refresh as true to show the full-screen loading animation instead.
    fetchPage(1, true);
  }

  @Override public boolean hasLoadedAllItems() {
    return lastWrapper.isPresent() &&
      (lastWrapper.get().isLastPage() || lastWrapper.get().getNextPage() == null);
  }

  public final void stopLoading(boolean refresh) {
    if (refresh) {
      Views.setGone(loadingView);
      loadingView.pauseAnimation();
    } else {
      refreshView.setRefreshing(false);
    }

    loading = false;
  }

  @Override public boolean isLoading() {
    return loading;
  }

  @Override public void onLoadMore() {
    // Asks for the page after the last one that arrived; a failed page is asked for again.
    loadPage(page + 1);
  }

  public final void loadPage(int page) {
    fetchPage(page, false);
  }

  public final void fetchPage(int targetPage, boolean refresh) {
    startLoading(refresh);

    // The wrapper is stored before unwrapping, so hasLoadedAllItems already sees the new page's
    // last-page and next-page data when the list is shown.
    bind(SeldaZaApp.get().api().getNotifications(targetPage)
           .doOnNext(this::storeWrapper)
           .map(Notification.Wrapper::unwrap),
         notifications -> onPageLoaded(refresh, targetPage, notifications),
         error -> onPageError(refresh, error));
  }

  public void reload() {
    fetchPage(1, true);
  }

  public final void startLoading(boolean refresh) {
    if (refresh) {
      Views.setVisible(loadingView);
      loadingView.playAnimation();
    }

    loading = true;
  }
}

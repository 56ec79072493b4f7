/*
 * Drives a multi-select picker: attach sets the title and limit text, starts a spinner and
 * subscribes to the item source. Once a list arrives, showItems hides the spinner and fills the
 * recycler. Each row holder gets its own MultiPickerItemUnit wired to the shared selectedItems
 * set, to canSelectMore for the limit, and to updateCount and showLimitWarning for feedback. The
 * OK button confirms the set only when it does not exceed maxCount; cancel just calls onCancel.
 */
package me.seldaza.android.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.coordinators.Coordinators;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;
import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Selectable;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class MultiPickerUnit<T extends Selectable> extends Unit {
  @BindView(R.id.loading)
  public RotateLoading loadingView;
  @BindView(R.id.title)
  public TextView titleView;
  @BindView(R.id.count)
  public TextView countView;
  @BindView(R.id.max)
  public TextView maxView;
  @BindView(R.id.recycler)
  public RecyclerView recyclerView;
  public final int titleRes;
  public final int maxCount;
  public final int itemLayoutRes;
  public final Observable<List<T>> itemsSource;
  public final Action1<Set<T>> onConfirm;
  public final Action0 onCancel;
  /**
   * Passed in by the caller and edited in place by the rows, so the object handed to onConfirm is
   * this same set holding the current picks.
   */
  public final Set<T> selectedItems;

  public MultiPickerUnit (@StringRes int titleRes, int maxCount, @LayoutRes int itemLayoutRes, @NonNull Observable<List<T>> itemsSource, @NonNull Set<T> selectedItems, @NonNull Action1<Set<T>> onConfirm, @NonNull Action0 onCancel) {
    this.titleRes = titleRes;
    this.maxCount = maxCount;
    this.itemLayoutRes = itemLayoutRes;
    this.itemsSource = itemsSource;
    this.onConfirm = onConfirm;
    this.onCancel = onCancel;
    this.selectedItems = selectedItems;
  }

  private Boolean canSelectMore () {
    // Strictly less than, so with maxCount 5, a sixth pick is refused once five are selected.
    return selectedItems.size() < maxCount;
  }

  private void updateCount (Integer count) {
    countView.setText(String.valueOf(count));
    countView.setTextColor(getView().getContext()
                                    .getResources()
                                    .getColor(count <= maxCount ? R.color.blue : R.color.red));
  }

  private void showLimitWarning (View parent) {
    Toasts.warning(parent.getContext(), getView().getContext().getString(R.string.warning_can_not_select_more, maxCount));
  }

  private RecyclerAdapter.ViewHolder createItemHolder (List<T> items, View parent, Integer viewType) {
    // Swap selected entries for the loaded instances so they match the list items.
    for (T item : items) {
      // contains and remove rely on the items' equals and hashCode; the swap leaves the set size
      // unchanged.
      if (selectedItems.contains(
          item)) {
        selectedItems.remove(item);
        selectedItems.add(
            item);
      }
    }
    View itemView = LayoutInflater.from(parent.getContext())
                                  .inflate(itemLayoutRes, recyclerView, false);
    // The warning uses the parent view's context, and the count callback receives the set size
    // after each toggle.
    MultiPickerItemUnit<T> itemUnit = new MultiPickerItemUnit<>(selectedItems, this::canSelectMore, this::updateCount, () -> this.showLimitWarning(parent));
    Coordinators.bind(itemView, view -> itemUnit);
    return new RecyclerAdapter.ViewHolder<>(itemView, itemUnit);
  }

  private void showItems (View parent, List<T> items) {
    loadingView.stop();
    Views.setGone(loadingView);
    Views.setVisible(recyclerView);
    // The starting count uses the same colour rule as updateCount, so preselected items are
    // counted before any click, and a preselected set over the limit starts red.
    countView.setText(String.valueOf(selectedItems.size()));
    countView.setTextColor(getView().getContext()
                                    .getResources()
                                    .getColor(selectedItems.size() <= maxCount ? R.color.blue : R.color.red));
    recyclerView.setAdapter(new RecyclerAdapter<>(items, viewType -> this.createItemHolder(items, parent, viewType)));
  }

  private void onLoadError (Throwable error) {
    // On error the spinner stops, but it stays visible and no list is shown.
    loadingView.stop();
  }

  @Override
  public void attach (@NonNull View view) {
    super.attach(view);
    titleView.setText(titleRes);
    maxView.setText(" / " + maxCount);
    loadingView.start();
    // The attached view is passed on as the parent, so row holders inflate with its context and
    // the limit warning uses it.
    bind(itemsSource, items -> showItems(view, items), this::onLoadError);
  }

  @OnClick(R.id.cancel)
  public void onCancelClick () {
    onCancel.call();
  }

  @OnClick(R.id.ok)
  public void onOkClick () {
    // Rows never add past the limit, so this branch is reached when the set already exceeded
    // maxCount before or outside row clicks.
    if (selectedItems.size() > maxCount) {
      Toasts.warning(getView().getContext(), getView().getContext().getString(R.string.warning_can_not_select_more, maxCount));
    } else {
      onConfirm.call(selectedItems);
    }
  }
}

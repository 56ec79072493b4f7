/*
 * Renders one row of a multi-select list and toggles that row's item in a selection set shared
 * with MultiPickerUnit. onBindViewHolder paints the row from set membership and installs a click
 * handler. Each click asks canSelect whether the limit allows another pick, updates the check mark
 * and text colour, edits the set and reports the new size through onSelectionChanged.
 * onLimitReached is called when an unchecked row is tapped at the limit.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.annimon.stream.function.Supplier;

import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.api.source.remote.Selectable;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.functions.Action0;
import rx.functions.Action1;

public class MultiPickerItemUnit<T extends Selectable> extends Unit implements RecyclerAdapter.OnBindViewHolderListener<T> {
  @BindView(R.id.name)
  public TextView nameView;
  @BindView(R.id.check)
  public View checkView;
  /**
   * Owned by MultiPickerUnit and shared by every row, so a change made by one row shows up in the
   * count and limit checks for all.
   */
  public final Set<T> selectedItems;
  public final Supplier<Boolean> canSelect;
  public final Action1<Integer> onSelectionChanged;
  public final Action0 onLimitReached;

  public MultiPickerItemUnit (@NonNull Set<T> selectedItems, @NonNull Supplier<Boolean> canSelect, @NonNull Action1<Integer> onSelectionChanged, @NonNull Action0 onLimitReached) {
    this.selectedItems = selectedItems;
    this.canSelect = canSelect;
    this.onSelectionChanged = onSelectionChanged;
    this.onLimitReached = onLimitReached;
  }

  private void toggleSelection (T item, View view) {
    boolean canPick = canSelect.get();
    // At the limit the warning fires for an unchecked row and selectItem is forced false, so the
    // click can only uncheck and remove the item.
    if (!canPick && !Views.isVisible(checkView)) {
      onLimitReached.call();
    }
    // Example with a limit of 3 and 3 selected: tapping a checked row gives selectItem false, so
    // the row is unchecked, the item is removed and the reported size drops to 2.
    boolean selectItem = canPick && !Views.isVisible(checkView);
    nameView.setTextColor(getView().getContext()
                                   .getResources()
                                   .getColor(selectItem ? R.color.primary : R.color.black));
    Views.setVisibleOrInvisible(checkView, selectItem);
    if (selectItem) {
      selectedItems.add(item);
    } else {
      selectedItems.remove(item);
    }
    // The size is reported after the add or remove, so the count text follows the set after each
    // click.
    onSelectionChanged.call(selectedItems.size());
  }

  @Override
  public void onBindViewHolder (T item, int position) {
    nameView.setText(item.getText());
    nameView.setTextColor(getView().getContext()
                                   .getResources()
                                   .getColor(selectedItems.contains(item) ? R.color.primary : R.color.black));
    Views.setVisibleOrInvisible(checkView, selectedItems.contains(item));
    // The listener is replaced on each bind, so a recycled row toggles the item it currently
    // shows.
    getView().setOnClickListener(view -> toggleSelection(item, view));
  }
}

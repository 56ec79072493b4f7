/*
 * Drives an address search screen. Each edit of the search box is stripped of whitespace and
 * pushed into queryRelay. attach subscribes to that relay, sends non-empty, debounced queries to
 * the app API, and shows the results in a RecyclerView. Each row gets its own AddressItemUnit,
 * whose click passes the row's address to onAddressSelected; the close button calls onClose.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.coordinators.Coordinators;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SignUpSearchAddressUnit extends Unit {
  /**
   * Goes through the app-wide API object; the switchMap in attach unsubscribes from it when a
   * newer query arrives.
   */
  public static Observable<List<String>> searchAddress(String query) {
    return SeldaZaApp.get().api().searchAddress(query);
  }

  public final Context context;
  public final Action1<String> onAddressSelected;
  public final Action0 onClose;
  /**
   * Per instance, unlike the activity's static relay. As a PublishRelay it drops any query typed
   * before attach subscribes.
   */
  public final PublishRelay<String> queryRelay;

  @BindView(R.id.placeholder) public TextView placeholderView;
  @BindView(R.id.recycler) public RecyclerView recyclerView;

  /**
   * Null until attach, so showResults must not run before it.
   */
  public RecyclerAdapter<String> adapter;

  public SignUpSearchAddressUnit(@NonNull Context context,
      @NonNull Action1<String> onAddressSelected,
      @NonNull Action0 onClose) {
    this.context = context;
    this.onAddressSelected = onAddressSelected;
    this.onClose = onClose;
    queryRelay = PublishRelay.create();
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);
    // The adapter builds each row through createViewHolder.
    recyclerView.setAdapter(adapter = new RecyclerAdapter<>(this::createViewHolder));
    // Empty queries are dropped before the debounce, so clearing the box sends no request. A
    // request goes out only after 300 ms without further typing. switchMap drops an older
    // request once a newer one starts, so only the latest query's results reach showResults.
    bind(queryRelay
        .filter(Strings::isNotEmpty)
        .debounce(300, TimeUnit.MILLISECONDS)
        .switchMap(SignUpSearchAddressUnit::searchAddress), this::showResults);
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    onClose.call();
  }

  @OnTextChanged(R.id.search)
  public void onSearchChanged(@NonNull Editable editable) {
    // Strip whitespace from the query
    queryRelay.call(editable.toString().replaceAll("\\s+", ""));
    // Reset on every keystroke so an earlier no-results message does not linger once the text
    // changes.
    placeholderView.setText(R.string.search_address_2);
    // Visibility follows the raw text length, not the stripped query. Typing three spaces shows
    // the list, but the stripped query is empty, so it is filtered out and no search runs.
    Views.setVisibleOrGone(placeholderView, editable.length() == 0);
    Views.setVisibleOrGone(recyclerView, editable.length() > 0);
  }

  /**
   * Runs with the latest query's results. For an empty list it swaps the placeholder to the
   * no-results message and hides the list; otherwise it scrolls to the top so new results start at
   * the first row. The adapter items are replaced in both cases.
   */
  private void showResults(List<String> results) {
    if (results.isEmpty()) {
      placeholderView.setText(R.string.empty_search_results);
      Views.setVisibleOrGone(placeholderView, true);
      Views.setVisibleOrGone(recyclerView, false);
    } else {
      recyclerView.scrollToPosition(0);
    }

    adapter.setItems(results);
  }

  /**
   * The type argument is ignored because all rows use one layout. The row is inflated against
   * recyclerView for its layout params but not attached, since the RecyclerView adds it.
   * Coordinators ties the new AddressItemUnit to the row view, so the unit attaches and detaches
   * with that view.
   */
  private RecyclerAdapter.ViewHolder createViewHolder(Integer type) {
    View itemView = LayoutInflater.from(context)
        .inflate(R.layout.sign_up_search_address_item, recyclerView, false);
    AddressItemUnit itemUnit = new AddressItemUnit(onAddressSelected);
    Coordinators.bind(itemView, boundView -> itemUnit);
    return new RecyclerAdapter.ViewHolder<>(itemView, itemUnit);
  }

  /**
   * One per view holder; it shows one address and reports clicks on it.
   */
  public static class AddressItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<String> {

    public final Action1<String> onAddressClick;

    @BindView(R.id.name) public TextView nameView;

    public AddressItemUnit(@NonNull Action1<String> onAddressClick) {
      this.onAddressClick = onAddressClick;
    }

    /**
     * The click listener is replaced on each bind, so a recycled row reports the address it
     * currently shows rather than an older one.
     */
    @Override
    public void onBindViewHolder(@NonNull String address, int position) {
      nameView.setText(address);
      getView().setOnClickListener(view -> handleClick(address, view));
    }

    private void handleClick(String address, View view) {
      onAddressClick.call(address);
    }
  }
}

/*
 * Shows a list in a RecyclerView with optional header and footer rows around it. Adapter positions
 * run headers first, then items, then footers, and getItemViewType encodes which part a position
 * falls in, so onCreateViewHolder can pick the matching supplier or the factory from the type
 * alone. Only item rows are bound; header and footer holders come from their suppliers and never
 * receive data. Item mutators shift notified positions by the header count, while header and
 * footer lists change without any notify call, so callers refresh the adapter themselves.
 */
package me.seldaza.unit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

  public static final int HEADER = -1;
  /**
   * First footer's view type; item types must stay within 0..999, since a larger one reads as a
   * footer and a negative one as a header.
   */
  public static final int FOOTER = 1000;
  public static final int ITEM   = 0;

  public static class ViewHolder<T> extends RecyclerView.ViewHolder {

    public final OnBindViewHolderListener<T> listener;

    public ViewHolder(@NonNull View itemView,
                      @NonNull OnBindViewHolderListener<T> listener) {
      super(itemView);
      this.listener = listener;
      // Binds the subclass's annotated view fields to itemView once, at creation.
      ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull T item, int position) {
      // position here is the index in items, not the adapter position.
      listener.onBindViewHolder(item, position);
    }

  }

  public interface OnBindViewHolderListener<T> {
    void onBindViewHolder(T item, int position);
  }

  /**
   * Shared with the caller when a constructor receives a list; this empty default holds only for
   * constructors without one.
   */
  public List<T> items = new ArrayList<>();
  public final Function<Integer, ViewHolder> viewHolderFactory;
  /**
   * Null when not given, and then every item row gets ITEM.
   */
  public Function<Integer, Integer> itemViewTypeFunction;

  public final List<Supplier<ViewHolder>> headers = new ArrayList<>();
  public final List<Supplier<ViewHolder>> footers = new ArrayList<>();

  public RecyclerAdapter(@NonNull List<T> items,
                         @NonNull Function<Integer, ViewHolder> viewHolderFactory) {
    this.items = items;
    this.viewHolderFactory = viewHolderFactory;
  }

  public RecyclerAdapter(@NonNull List<T> items,
                         @NonNull Function<Integer, Integer> itemViewTypeFunction,
                         @NonNull Function<Integer, ViewHolder> viewHolderFactory) {
    this.items = items;
    this.itemViewTypeFunction = itemViewTypeFunction;
    this.viewHolderFactory = viewHolderFactory;
  }

  public RecyclerAdapter(@NonNull Function<Integer, ViewHolder> viewHolderFactory) {
    this.viewHolderFactory = viewHolderFactory;
  }

  public RecyclerAdapter(@NonNull Function<Integer, Integer> itemViewTypeFunction,
                         @NonNull Function<Integer, ViewHolder> viewHolderFactory) {
    this.itemViewTypeFunction = itemViewTypeFunction;
    this.viewHolderFactory = viewHolderFactory;
  }

  @Override
  public int getItemCount() {
    // Example: 1 header, 3 items and 2 footers give 6 rows.
    return headers.size() + items.size() + footers.size();
  }

  public List<T> getItems() {
    return items;
  }

  public int getHeaderCount() {
    return headers.size();
  }

  public int getFooterCount() {
    return footers.size();
  }

  // Headers get negative view types, footers FOOTER and above, items the range in between
  @Override
  public int getItemViewType(final int position) {
    final int viewType;
    if (headers.size() > position) {
      // Position 0 maps to -1 and position 1 to -2, so each header gets its own type below every
      // item type.
      viewType = (-1 - position);
      Timber.i("[ViewType] Header - " + viewType + ", headerSize : " + headers.size() + ", total: " + getItemCount());
    } else {
      if (headers.size() + items.size() <= position) {
        final int footerPosition = position - (headers.size() + items.size());
        Timber.i("[ViewType] Footer - " + footerPosition);
        // Example: with 1 header and 3 items, position 4 is the first footer with type 1000, and
        // position 5 gets 1001.
        viewType = FOOTER + position - (headers.size() + items.size());
      } else {
        // The function receives the adapter position, header offset included, not the item index.
        viewType = itemViewTypeFunction != null ?
            itemViewTypeFunction.apply(position) : ITEM;
      }
    }
    return viewType;
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewHolder viewHolder;
    if (viewType < 0) {
      Timber.i("[CreateViewHolder] Header - " + (Math.abs(viewType) - 1));
      // Reverses the header encoding: type -2 gives header index 1.
      viewHolder = headers.get(Math.abs(viewType) - 1).get();
    } else {
      if (viewType >= FOOTER) {
        // Reverses the footer encoding: type 1001 gives footer 1.
        final int footer = viewType - FOOTER;
        Timber.i("[CreateViewHolder] Footer - " + footer);
        viewHolder = footers.get(footer).get();
      } else {
        viewHolder = viewHolderFactory.apply(viewType);
      }
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Recomputes the type from the position instead of reading it from the holder.
    final int viewType = getItemViewType(position);
    if (viewType > -1 && viewType < FOOTER){
      // Example: with 2 headers, adapter position 5 binds items.get(3) with index 3.
      final int index = position - getHeaderCount();
      holder.bind(items.get(index), index);
    }
  }

  public T getItemByViewPosition(final int viewPosition) {
    // Both branches subtract the header count, which is zero in the second; the position must fall
    // in the item range or the list throws.
    return getHeaderCount() > 0 ?
        items.get(viewPosition - getHeaderCount()) : items.get(viewPosition);
  }

  public void setItems(@NonNull List<T> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void addItems(@NonNull List<T> collection, int start, int count) {
    items.addAll(collection);
    // Reports the range as changed, not inserted, taking start as given without adding the header
    // count; the collection itself is appended at the end whatever start is.
    notifyItemRangeChanged(start, count);
  }

  public void addItems(@NonNull List<T> collection) {
    int start = items.size();
    items.addAll(collection);
    // start is the old size, so with 2 headers and 5 items, appending 3 reports insertion at
    // adapter position 7 for 3 rows.
    notifyItemRangeInserted(start + getHeaderCount(), collection.size());
  }

  public void addItems(int position, @NonNull List<T> collection) {
    items.addAll(position, collection);
    // position is an item index; adding the header count turns it into the adapter position.
    notifyItemRangeInserted(position + getHeaderCount(), collection.size());
  }

  public void updateItem(@NonNull T item) {
    // indexOf relies on equals; an item not in the list gives -1, which set rejects with an
    // exception.
    final int position = items.indexOf(item);
    items.set(position, item);
    notifyItemChanged(position + getHeaderCount());
  }

  public void removeItem(@NonNull T item) {
    // Index is taken before removal, since the item is gone afterwards.
    final int position = items.indexOf(item);
    items.remove(item);
    notifyItemRemoved(position + getHeaderCount());
  }

  public void addFooter(@NonNull Supplier<ViewHolder> footer) {
    footers.add(footer);
  }

  public void addHeader(@NonNull Supplier<ViewHolder> header) {
    headers.add(header);
  }

  public void removeHeader(final int position) {
    headers.remove(position);
  }

  public void removeItems(@NonNull List<T> items) {
    // removeAll drops every equal element, duplicates included, so a full refresh replaces per-row
    // notifications.
    this.items.removeAll(items);
    notifyDataSetChanged();
  }

  public void removeFooters() {
    footers.clear();
  }

}

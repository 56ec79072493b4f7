/*
 * Shows the user's bean records in a list. On attach it opens a loading dialog and passes the API
 * request, bindRecords, an error handler and dismissLoading to the Unit's bind helper; bindRecords
 * then installs an adapter over the returned records. Each row view is inflated from the item
 * layout and gets its own HistoryItemUnit, attached through Coordinators, which fills in the row's
 * date, description, variation and accumulation. The close button runs the action the caller
 * supplied.
 */
package me.seldaza.android.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.widget.IconTextView;
import me.seldaza.android.util.Dates;
import me.seldaza.api.source.remote.BeanRecords;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

/**
 * Shows bean's records.
 */
@DeepLink("coffee://bean/records")
public class BillingsHistoryUnit extends Unit {

  public final Context context;
  public final Action0 closeAction;
  @BindView(R.id.recycler) public RecyclerView recyclerView;

  /**
   * Created on the first showLoading call and reused after that; dismissLoading does nothing while
   * it is still null.
   */
  public LoadingDialog loadingDialog;

  public BillingsHistoryUnit(@NonNull Context context, @NonNull Action0 closeAction) {
    this.context = context;
    this.closeAction = closeAction;
  }

  /**
   * The view type is ignored, so every row uses the same layout. The row is inflated against
   * recyclerView to get its layout params but is not attached, because RecyclerView adds rows
   * itself; the coordinator factory hands back this row's own unit.
   */
  private RecyclerAdapter.ViewHolder createItemViewHolder(Integer viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.billings_history_item, recyclerView, false);
    HistoryItemUnit itemUnit = new HistoryItemUnit(context);
    Coordinators.bind(view, v -> createItemCoordinator(itemUnit, v));
    return new RecyclerAdapter.ViewHolder<>(view, itemUnit);
  }

  /**
   * Each call replaces the adapter with one over the unwrapped record list.
   */
  private void bindRecords(BeanRecords records) {
    recyclerView.setAdapter(new RecyclerAdapter<>(records.unwrap(), this::createItemViewHolder));
  }

  /**
   * super.attach runs first, and the dialog is shown before the request starts; dismissLoading is
   * handed to bind as the last callback.
   */
  @Override public void attach(@NonNull View view) {
    super.attach(view);
    showLoading();
    bind(
        SeldaZaApp.get().api().getBeanRecords(),
        this::bindRecords,
        BillingsHistoryUnit::handleError,
        this::dismissLoading
    );
  }

  public final void dismissLoading() {
    if (null != loadingDialog) {
      loadingDialog.dismiss();
    }
  }

  public final void showLoading() {
    if (null == loadingDialog) {
      loadingDialog = new LoadingDialog();
    }
    loadingDialog.show(context);
  }

  @OnClick(R.id.close) public void onCloseClick() {
    closeAction.call();
  }

  public static Coordinator createItemCoordinator(HistoryItemUnit itemUnit, View view) {
    return itemUnit;
  }

  public static void handleError(Throwable e) {

  }

  public static class HistoryItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<BeanRecords.Record> {

    @BindView(R.id.date) public TextView dateView;
    @BindView(R.id.description) public TextView descriptionView;
    @BindView(R.id.variation) public IconTextView variationView;
    @BindView(R.id.accumulation) public TextView accumulationView;

    public HistoryItemUnit(@NonNull Context context) {
    }

    /**
     * A variation above zero gets the plus icon and a '+' prefix, so 5 shows '+5'. Zero and
     * negative values get the minus icon and the plain number, so -3 shows '-3' and 0 shows '0'.
     */
    @Override public void onBindViewHolder(@NonNull BeanRecords.Record data, int position) {
      dateView.setText(Dates.toBeansHistoryFormat(Dates.getDefaultDateFormats().parseDateTime(data.getCreatedAt()).getMillis()));
      descriptionView.setText(data.getDescription());
      variationView.setIcon(data.getVariation() > 0 ? R.drawable.history_icon_plus_01 : R.drawable.history_icon_minus_01);
      variationView.setText(data.getVariation() > 0 ? "+" + data.getVariation() : String.valueOf(data.getVariation()));
      accumulationView.setText(String.valueOf(data.getAccumulation()));
    }

  }

}

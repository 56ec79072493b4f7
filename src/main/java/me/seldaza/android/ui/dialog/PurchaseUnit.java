/*
 * Fills the purchase dialog's views from values fixed at construction and forwards ok and cancel
 * clicks to the supplied actions. The view fields are read only after super.attach(view) returns.
 * Labels replace the layout's text only when they are non-empty, and the cancel button is hidden
 * when it has no label. A price is shown only when one is present and above zero.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Optional;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.IconTextView;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class PurchaseUnit extends Unit {

  public final CharSequence title;
  public final CharSequence message;
  @Nullable
  public final String okLabel;
  @Nullable
  public final String cancelLabel;
  public final Action0 okAction;
  public final Action0 cancelAction;
  @NonNull
  public final Optional<Integer> price;

  @BindView(R.id.title)
  public TextView titleView;
  @BindView(R.id.message)
  public TextView messageView;
  @BindView(R.id.ok_label)
  public TextView okView;
  @BindView(R.id.cancel)
  public TextView cancelView;
  @BindView(R.id.price)
  public IconTextView priceView;

  @OnClick(R.id.ok)
  public void onOkClick() {
    okAction.call();
  }

  @OnClick(R.id.cancel)
  public void onCancelClick() {
    cancelAction.call();
  }

  public PurchaseUnit(@NonNull Context context,
               @NonNull CharSequence title,
               @NonNull CharSequence message,
               @Nullable String okLabel,
               @Nullable String cancelLabel,
               @NonNull Action0 okAction,
               @NonNull Action0 cancelAction,
               @NonNull Optional<Integer> price) {
    this.title = title;
    this.message = message;
    this.okLabel = okLabel;
    this.cancelLabel = cancelLabel;
    this.okAction = okAction;
    this.cancelAction = cancelAction;
    this.price = price;
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);
    titleView.setText(title);
    messageView.setText(message);
    // Without a non-empty okLabel, the ok text from the layout stays.
    if (Strings.isNotEmpty(okLabel)) {
      okView.setText(okLabel);
    }
    if (Strings.isNotEmpty(cancelLabel)) {
      cancelView.setText(cancelLabel);
    }
    // Cancel is visible only with a label, so a dialog built without setOnCancelClickAction offers
    // only ok.
    Views.setVisibleOrGone(cancelView, Strings.isNotEmpty(cancelLabel));

    price.ifPresent(this::showPrice);
  }

  private void showPrice(Integer price) {
    priceView.setText(String.valueOf(price));
    // For example, a price of 0 sets the text "0" but hides the view, while 150 shows "150".
    Views.setVisibleOrGone(priceView, price > 0);
  }
}

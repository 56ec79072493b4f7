/*
 * Hosts a purchase confirmation in a dialog fragment. The caller sets title, message, labels,
 * actions, price and modality through chained setters. When the dialog is built, those values go
 * into a PurchaseUnit bound to the purchase layout, and its ok and cancel clicks come back to
 * fireOkAction and fireCancelAction. Each of those runs its action if one is set and then
 * dismisses. When modal, the dialog ignores outside touches and back finishes the hosting
 * activity.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.annimon.stream.Optional;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;

import rx.functions.Action0;

public class PurchaseDialog extends DialogFragment {

  @Nullable
  public CharSequence title;
  @Nullable
  public CharSequence message;
  @Nullable
  public Action0 okAction;
  @Nullable
  public String okLabel;
  @Nullable
  public String cancelLabel;
  @Nullable
  public Action0 cancelAction;
  /**
   * Empty means no price was set, so PurchaseUnit leaves the price view as the layout defines it.
   */
  @NonNull
  public Optional<Integer> price = Optional.empty();
  /**
   * Stored inverted by setModal, so setModal(true) puts false here.
   */
  public boolean cancelable = true;

  private Coordinator createUnit(View container) {
    return new PurchaseUnit(
        getContext(),
        title,
        message,
        okLabel,
        cancelLabel,
        this::fireOkAction,
        this::fireCancelAction,
        price
    );
  }

  private void fireOkAction() {
    // A null action is skipped, so a button with no action only closes the dialog.
    Optional.ofNullable(okAction).ifPresent(Action0::call);
    dismiss();
  }

  private void fireCancelAction() {
    Optional.ofNullable(cancelAction).ifPresent(Action0::call);
    dismiss();
  }

  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View contentsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_purchase, null, false);
    Coordinators.bind(contentsView, this::createUnit);

    AlertDialog dialog;

    // The builder's dialog has no view yet, so the setView call below applies to both branches
    // alike.
    if (cancelable) {
      dialog = builder.create();
    } else {
      // A modal dialog closes the whole screen on back.
      dialog = new AlertDialog(getActivity()) {
        @Override
        public void onBackPressed() {
          // getActivity here resolves to the enclosing fragment's method, since the anonymous
          // dialog subclass can see the fragment's members.
          getActivity().finish();
        }
      };
    }

    // Set on the dialog itself rather than on the builder, so the anonymous modal subclass also
    // gets the contents.
    dialog.setView(contentsView);
    dialog.setCancelable(cancelable);
    // Outside touches close the dialog only when it is cancelable.
    dialog.setCanceledOnTouchOutside(cancelable);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return view;
  }

  public PurchaseDialog setMessage(@NonNull String message) {
    this.message = message;
    return this;
  }

  public PurchaseDialog setModal(boolean modal) {
    this.cancelable = !modal;
    return this;
  }

  public PurchaseDialog setOnCancelClickAction(@NonNull String cancelLabel, @NonNull Action0 cancelAction) {
    this.cancelLabel = cancelLabel;
    this.cancelAction = cancelAction;
    return this;
  }

  /**
   * Leaves okLabel untouched, so the ok text stays as the layout has it unless a label was set
   * earlier.
   */
  public PurchaseDialog setOnOkClickAction(@NonNull Action0 okAction) {
    this.okAction = okAction;
    return this;
  }

  /**
   * Zero or negative values are stored as given; PurchaseUnit then hides the price view.
   */
  public PurchaseDialog setPrice(int price) {
    this.price = Optional.of(price);
    return this;
  }

  public PurchaseDialog setTitle(@NonNull String title) {
    this.title = title;
    return this;
  }

  /**
   * Sets both the label and the action. A later call to the one-argument overload replaces only
   * the action.
   */
  public PurchaseDialog setOnOkClickAction(@NonNull String okLabel, @NonNull Action0 okAction) {
    this.okLabel = okLabel;
    this.okAction = okAction;
    return this;
  }
}

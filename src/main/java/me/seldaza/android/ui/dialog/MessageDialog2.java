/*
 * Shows a titled alert with a first message and an optional second one, as a retained
 * DialogFragment whose content is driven by a MessageUnit2. Callers fill the public fields through
 * the chained setters before showing. onCreateDialog inflates the two-message layout and binds a
 * MessageUnit2 built from the current field values. Clicks in the unit come back to onOkClick or
 * onCancelClick, which run the caller's action if set and dismiss. There is no state-loss guard
 * here, so showing goes through the inherited show.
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

public class MessageDialog2 extends DialogFragment {
  public CharSequence title;
  public CharSequence message1;
  public CharSequence message2;
  public boolean cancelable = true;
  public String okText;
  public Action0 okAction;
  public String cancelText;
  public Action0 cancelAction;

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fields set before show() are kept when a configuration change rebuilds the activity.
    setRetainInstance(true);
  }

  private Coordinator createCoordinator (@NonNull View view) {
    // message2 may stay null, which MessageUnit2 turns into an empty string and hides; the unit
    // copies these values, so later setter calls do not reach the shown view.
    return new MessageUnit2(getContext(), title, message1, message2, okText, cancelText, () -> onOkClick(), () -> onCancelClick());
  }

  private void onOkClick () {
    // A null okAction is allowed; the click then only dismisses.
    Optional.ofNullable(okAction).ifPresent(Action0::call);
    dismiss();
  }

  private void onCancelClick () {
    Optional.ofNullable(cancelAction).ifPresent(Action0::call);
    dismiss();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog (@Nullable Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View content = LayoutInflater.from(getActivity())
                                 .inflate(R.layout.dialog_message_2, null, false);
    Coordinators.bind(content, this::createCoordinator);
    AlertDialog dialog;
    // Modal dialogs use an anonymous subclass so the back key finishes the hosting activity, since
    // setCancelable(false) below would otherwise make back do nothing.
    if (cancelable) {
      dialog = builder.create();
    } else {
      dialog = new AlertDialog(getActivity()) {
        @Override
        public void onBackPressed () {
          getActivity().finish();
        }
      };
    }
    dialog.setView(content);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelable);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // A transparent window background lets the inflated layout draw the visible shape.
    getDialog().getWindow()
               .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return view;
  }

  public MessageDialog2 setMessage1 (@NonNull String message1) {
    this.message1 = message1;
    return this;
  }

  public MessageDialog2 setMessage2 (@NonNull String message2) {
    this.message2 = message2;
    return this;
  }

  public MessageDialog2 setModal (boolean modal) {
    // Stored inverted: modal true means the dialog cannot be cancelled by the back key or an
    // outside touch.
    this.cancelable = !modal;
    return this;
  }

  public MessageDialog2 setOnCancelClickAction (@NonNull String cancelText, @NonNull Action0 cancelAction) {
    this.cancelText = cancelText;
    this.cancelAction = cancelAction;
    return this;
  }

  public MessageDialog2 setOnOkClickAction (@NonNull Action0 okAction) {
    this.okAction = okAction;
    return this;
  }

  public MessageDialog2 setTitle (@NonNull String title) {
    this.title = title;
    return this;
  }

  public MessageDialog2 setOnOkClickAction (@NonNull String okText, @NonNull Action0 okAction) {
    this.okText = okText;
    this.okAction = okAction;
    return this;
  }
}

/*
 * Shows a one-message alert as a retained DialogFragment whose content view is driven by a
 * MessageUnit. Callers chain the setters to fill the public fields, then call show or
 * showAllowingStateLoss. onCreateDialog then inflates the layout and binds a MessageUnit built
 * from those fields. Button clicks in the unit come back through onOkClick or onCancelClick here,
 * which run the caller's action if one is set and then dismiss. The stateSaved flag, set in
 * onSaveInstanceState, lets showAllowingStateLoss skip showing once this fragment's state has been
 * saved.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Optional;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;

import rx.functions.Action0;

public class MessageDialog extends DialogFragment {
  public CharSequence message;
  public boolean cancelable = true;
  public String okText;
  public Action0 okAction;
  public String cancelText;
  public Action0 cancelAction;
  /**
   * Set to true by onSaveInstanceState and never reset in this class, so once state has been
   * saved, showAllowingStateLoss on this instance does nothing.
   */
  public boolean stateSaved;

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fields set before show() are kept when a configuration change rebuilds the activity.
    setRetainInstance(true);
  }

  private Coordinator createCoordinator (@NonNull View view) {
    // The unit copies the current field values, so setters called after the dialog is created do
    // not change the shown view.
    return new MessageUnit(getContext(), message, okText, cancelText, () -> onOkClick(), () -> onCancelClick());
  }

  private void onOkClick () {
    // okAction may be null when only a message was set; the click then just dismisses.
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
                                 .inflate(R.layout.dialog_message, null, false);
    Coordinators.bind(content, this::createCoordinator);
    AlertDialog dialog;
    // A non-modal dialog comes from the builder. A modal one uses an anonymous subclass so the
    // back key finishes the hosting activity, because setCancelable(false) below would otherwise
    // make back do nothing.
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
    // Both calls use the same flag, so a modal dialog ignores outside touches and cannot be
    // cancelled, while back still finishes the activity through the override above.
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelable);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Clearing the window background leaves only the inflated layout's own background visible.
    getDialog().getWindow()
               .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return view;
  }

  @Override
  public void onSaveInstanceState (Bundle outState) {
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  public MessageDialog setMessage (@NonNull String message) {
    this.message = message;
    return this;
  }

  public MessageDialog setModal (boolean modal) {
    this.cancelable = !modal;
    return this;
  }

  public MessageDialog setOnCancelClickAction (@NonNull String cancelText, @NonNull Action0 cancelAction) {
    this.cancelText = cancelText;
    this.cancelAction = cancelAction;
    return this;
  }

  public MessageDialog setOnOkClickAction (@NonNull Action0 okAction) {
    this.okAction = okAction;
    return this;
  }

  public MessageDialog setOnOkClickAction (@NonNull String okText, @NonNull Action0 okAction) {
    this.okText = okText;
    this.okAction = okAction;
    return this;
  }

  public void showAllowingStateLoss (FragmentManager manager, String tag) {
    // The manager's own saved-state check is consulted only on API 26 and above; below that, only
    // the stateSaved flag prevents showing after state is saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isStateSaved()) {
      return;
    }
    if (stateSaved) {
      return;
    }
    show(manager, tag);
  }
}

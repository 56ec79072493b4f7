/*
 * Fills the single-message dialog layout and forwards its two button clicks to actions supplied by
 * MessageDialog. The annotated views are set through MessageUnit_ViewBinding before attach reads
 * them. attach then writes the stored text into them.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class MessageUnit extends Unit {
  @BindView(R.id.message)
  public TextView messageView;
  @BindView(R.id.ok)
  public TextView okView;
  @BindView(R.id.cancel)
  public TextView cancelView;
  public final CharSequence message;
  public final String okText;
  public final String cancelText;
  public final Action0 okAction;
  public final Action0 cancelAction;

  public MessageUnit (@NonNull Context context, @NonNull CharSequence message, @Nullable String okText, @Nullable String cancelText, @NonNull Action0 okAction, @NonNull Action0 cancelAction) {
    this.message = message;
    this.okText = okText;
    this.cancelText = cancelText;
    this.okAction = okAction;
    this.cancelAction = cancelAction;
  }

  @Override
  public void attach (@NonNull View view) {
    super.attach(view);
    messageView.setText(message);
    // Null or empty okText leaves whatever label the layout already gives the OK button.
    if (Strings.isNotEmpty(okText)) {
      okView.setText(okText);
    }
    if (Strings.isNotEmpty(cancelText)) {
      cancelView.setText(cancelText);
    }
    // No cancel text means no cancel button: the view is removed from the layout rather than
    // showing its default label, even though cancelAction is still held.
    Views.setVisibleOrGone(cancelView, Strings.isNotEmpty(cancelText));
  }

  @OnClick(R.id.cancel)
  public void onCancelClick () {
    cancelAction.call();
  }

  @OnClick(R.id.ok)
  public void onOkClick () {
    okAction.call();
  }
}

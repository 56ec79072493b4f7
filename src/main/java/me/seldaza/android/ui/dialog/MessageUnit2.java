/*
 * Fills the titled two-message dialog layout and forwards its button clicks to the actions given
 * by MessageDialog2. Views are assigned through MessageUnit2_ViewBinding before attach copies the
 * stored title, messages and button labels into them.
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

public class MessageUnit2 extends Unit {
  @BindView(R.id.title)
  public TextView titleView;
  @BindView(R.id.message_1)
  public TextView messageView1;
  @BindView(R.id.message_2)
  public TextView messageView2;
  @BindView(R.id.ok_label)
  public TextView okView;
  @BindView(R.id.cancel)
  public TextView cancelView;
  public final CharSequence title;
  public final CharSequence message1;
  public final CharSequence message2;
  public final String okText;
  public final String cancelText;
  public final Action0 okAction;
  public final Action0 cancelAction;

  public MessageUnit2 (@NonNull Context context, @NonNull CharSequence title, @NonNull CharSequence message1, @Nullable CharSequence message2, @Nullable String okText, @Nullable String cancelText, @NonNull Action0 okAction, @NonNull Action0 cancelAction) {
    this.title = title;
    this.message1 = message1;
    // Null becomes Strings.EMPTY, so attach can set the text unconditionally and decide visibility
    // with the same emptiness check.
    this.message2 = message2 == null ? Strings.EMPTY : message2;
    this.okText = okText;
    this.cancelText = cancelText;
    this.okAction = okAction;
    this.cancelAction = cancelAction;
  }

  @Override
  public void attach (@NonNull View view) {
    super.attach(view);
    titleView.setText(title);
    messageView1.setText(message1);
    messageView2.setText(message2);
    // An empty second message collapses its view, so no blank line takes up space.
    Views.setVisibleOrGone(messageView2, Strings.isNotEmpty(message2));
    // Without okText, the OK label keeps its layout default.
    if (Strings.isNotEmpty(okText)) {
      okView.setText(okText);
    }
    if (Strings.isNotEmpty(cancelText)) {
      cancelView.setText(cancelText);
    }
    // Cancel is shown only when cancelText is non-empty; for example, null text hides the button
    // even though cancelAction is set.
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

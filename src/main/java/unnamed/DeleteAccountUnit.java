/*
 * Unit for the delete-account confirmation. Its four TextViews are filled by
 * DeleteAccountUnit_ViewBinding. attach overwrites only the texts that were given, and the ok and
 * cancel clicks call the actions passed to the constructor. The unit holds only the constructor's
 * values, so every attach applies the same texts and actions.
 */
package unnamed;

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

/**
 * Fills the delete-account confirm layout and forwards button clicks to the dialog's wrappers.
 * A null or empty text keeps the text the layout already has.
 */
public class DeleteAccountUnit extends Unit {
  @BindView(R.id.title)
  public TextView titleView;
  @BindView(R.id.message)
  public TextView messageView;
  @BindView(R.id.ok)
  public TextView okView;
  @BindView(R.id.cancel)
  public TextView cancelView;
  public final CharSequence title;
  public final CharSequence message;
  public final String okText;
  public final String cancelText;
  public final Action0 okAction;
  public final Action0 cancelAction;

  public DeleteAccountUnit (@NonNull Context context, @Nullable CharSequence title, @Nullable CharSequence message, @Nullable String okText, @Nullable String cancelText, @NonNull Action0 okAction, @NonNull Action0 cancelAction) {
    this.title = title;
    this.message = message;
    this.okText = okText;
    this.cancelText = cancelText;
    this.okAction = okAction;
    this.cancelAction = cancelAction;
  }

  @Override
  public void attach (@NonNull View view) {
    // The bound view fields are read right after super.attach, so they must be set by then; if
    // they are still null, the setText calls throw.
    super.attach(view);
    // For example, with title null and cancelText "", the layout's own title stays and the cancel
    // button is not shown.
    if (Strings.isNotEmpty(title)) {
      titleView.setText(title);
    }
    if (Strings.isNotEmpty(message)) {
      messageView.setText(message);
    }
    if (Strings.isNotEmpty(okText)) {
      okView.setText(okText);
    }
    if (Strings.isNotEmpty(cancelText)) {
      cancelView.setText(cancelText);
    }
    // Cancel appears only with a non-empty label, the same rule as in MessageUnit.
    Views.setVisibleOrGone(cancelView, Strings.isNotEmpty(cancelText));
  }

  /**
   * Called through the binding's debounced listener. The unit dismisses nothing itself; that is
   * left to cancelAction.
   */
  @OnClick(R.id.cancel)
  public void onCancelClick () {
    cancelAction.call();
  }

  /**
   * Like cancel, ok only runs the action it was given.
   */
  @OnClick(R.id.ok)
  public void onOkClick () {
    okAction.call();
  }
}

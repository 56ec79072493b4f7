/*
 * Connects a ReportUnit to its view tree. The constructor looks up the scroll, content, confirm
 * and close views, stores them on the target, and routes text changes to onContentChanged and
 * clicks to onConfirmClick and onCloseClick. unbind undoes this and may run only once; a second
 * call throws IllegalStateException. The binding keeps its own references to the views that carry
 * its listeners, so unbind can still remove those listeners after clearing the target's fields.
 */
package me.seldaza.android.ui.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class ReportUnit_ViewBinding implements Unbinder {
  public ReportUnit target;

  public View contentView;

  public TextWatcher contentWatcher;

  public View confirmButton;

  public View close;

  @UiThread
  public ReportUnit_ViewBinding(final ReportUnit target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'contentView' and method 'onContentChanged'");
    target.contentView = Utils.castView(view, R.id.content, "field 'contentView'", EditText.class);
    contentView = view;
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; the cast to Editable holds because an EditText's text is an
        // Editable.
        target.onContentChanged(Utils.castParam(p0, "onTextChanged", 0, "onContentChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmButton = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not call onConfirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.contentView = null;
    target.confirmButton = null;

    ((TextView) contentView).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    contentView = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    close.setOnClickListener(null);
    close = null;
  }
}

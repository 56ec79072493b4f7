/*
 * Connects ChatUnit to its chat screen layout. It fills the unit's view fields, forwards each text
 * change in the message box to onMessageChanged, and routes clicks on send, leave, start chat,
 * close, menu, refuse and accept to the matching ChatUnit methods. The binding keeps its own
 * reference to every view that got a listener, so unbind can detach those listeners after it has
 * nulled the unit's fields. A binding is built once on the UI thread and unbound once; a later
 * unbind throws.
 */
package me.seldaza.android.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public class ChatUnit_ViewBinding implements Unbinder {
  public ChatUnit target;

  /**
   * These fields exist so unbind can remove listeners. Close, menu, refuse and accept have no
   * field on ChatUnit, so these references are the only handles on those views.
   */
  public View messageView;
  public TextWatcher messageWatcher;
  public View sendView;
  public View leaveView;
  public View startChatView;
  public View closeView;
  public View menuView;
  public View refuseView;
  public View acceptView;

  @UiThread
  public ChatUnit_ViewBinding(final ChatUnit target, View source) {
    this.target = target;

    // Reused as scratch for each lookup that also needs a listener.
    View view;
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.company, "field 'companyView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.paybackViewStub = Utils.findRequiredViewAsType(source, R.id.payback, "field 'paybackViewStub'", ViewStub.class);
    target.welcomeViewStub = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcomeViewStub'", ViewStub.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.message, "field 'messageView' and method 'onMessageChanged'");
    // castView checks that the view is an EditText for the target field, while the untyped view is
    // kept in messageView for removing the watcher later.
    target.messageView = Utils.castView(view, R.id.message, "field 'messageView'", EditText.class);
    messageView = view;
    // Only onTextChanged forwards to the unit; castParam casts the changed text to Editable for
    // onMessageChanged. The other two callbacks do nothing.
    messageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageChanged(Utils.castParam(p0, "onTextChanged", 0, "onMessageChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(messageWatcher);
    view = Utils.findRequiredView(source, R.id.send, "field 'sendView' and method 'onSendClick'");
    target.sendView = view;
    sendView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.inputView = Utils.findRequiredView(source, R.id.input, "field 'inputView'");
    target.connectView = Utils.findRequiredView(source, R.id.connect, "field 'connectView'");
    view = Utils.findRequiredView(source, R.id.leave, "field 'leaveView' and method 'onLeaveClick'");
    target.leaveView = view;
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'startChatView' and method 'onStartChatClick'");
    target.startChatView = view;
    startChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartChatClick();
      }
    });
    target.startChatMessageView = Utils.findRequiredViewAsType(source, R.id.start_chat_message, "field 'startChatMessageView'", TextView.class);
    // Close, menu, refuse and accept are method-only bindings: only the click listener is set, and
    // no ChatUnit field is assigned.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onMenuClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "method 'onRefuseClick'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'onAcceptClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUnit target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind hit the "already cleared" check.
    this.target = null;

    target.bottomSheetLayout = null;
    target.nameView = null;
    target.companyView = null;
    target.recyclerView = null;
    target.paybackViewStub = null;
    target.welcomeViewStub = null;
    target.dividerView = null;
    target.messageView = null;
    target.sendView = null;
    target.inputView = null;
    target.connectView = null;
    target.leaveView = null;
    target.startChatView = null;
    target.startChatMessageView = null;

    ((TextView) messageView).removeTextChangedListener(messageWatcher);
    messageWatcher = null;
    messageView = null;
    // Each anonymous listener captures target, so clearing the listeners stops the views from
    // keeping the unit reachable.
    sendView.setOnClickListener(null);
    sendView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    startChatView.setOnClickListener(null);
    startChatView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}

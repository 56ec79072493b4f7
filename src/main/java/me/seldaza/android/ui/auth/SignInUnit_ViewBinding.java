/*
 * Binds a SignInUnit to its inflated views. It looks up each required view by id, stores the ones
 * the unit uses in its fields, and attaches watchers and click listeners that call the unit's
 * handlers. Email and password text go to onEmailChanged and onPasswordChanged; clicks go to
 * sign-in, test accounts, close and reset password. Each listened-to view is kept here so that
 * unbind can detach its listener. Construction belongs on the UI thread, and unbind throws on a
 * second call.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public class SignInUnit_ViewBinding implements Unbinder {
  public SignInUnit target;

  public View viewClose;

  public View viewPassword;

  public TextWatcher viewPasswordTextWatcher;

  public View viewResetPassword;

  public View viewEmail;

  public TextWatcher viewEmailTextWatcher;

  public View viewSignIn;

  public View viewAccounts;

  @UiThread
  public SignInUnit_ViewBinding(final SignInUnit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and it throws with the description if the view
    // is missing or of the wrong type.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'emailView' and method 'onEmailChanged'");
    target.emailView = Utils.castView(view, R.id.email, "field 'emailView'", EditText.class);
    viewEmail = view;
    // Only onTextChanged forwards; the email text is cast to Editable to match onEmailChanged.
    viewEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(
          Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, Editable.class)
        );
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordView' and method 'onPasswordChanged'");
    target.passwordView = Utils.castView(view, R.id.password, "field 'passwordView'", EditText.class);
    viewPassword = view;
    viewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The password text goes through uncast because onPasswordChanged accepts any
        // CharSequence.
        target.onPasswordChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInButton' and method 'onSignInClick'");
    target.signInButton = view;
    viewSignIn = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not send two sign-in
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.accounts, "field 'testAccountsButton' and method 'onAccountsClick'");
    target.testAccountsButton = view;
    viewAccounts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountsClick();
      }
    });
    // Close and reset password have no field on the unit, so their views are kept only here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'onResetPasswordClick'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInUnit target = this.target;
    // The second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The unit's view fields are cleared first; listener removal below uses the references held in
    // this class instead.
    target.bottomSheetLayout = null;
    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.emailView = null;
    target.passwordView = null;
    target.signInButton = null;
    target.testAccountsButton = null;

    ((TextView) viewEmail).removeTextChangedListener(viewEmailTextWatcher);
    // Each watcher is removed using the same instance that was added, and only then dropped.
    viewEmailTextWatcher = null;
    viewEmail = null;
    ((TextView) viewPassword).removeTextChangedListener(viewPasswordTextWatcher);
    viewPasswordTextWatcher = null;
    viewPassword = null;
    // Clearing each click listener stops taps on retained views from reaching the detached unit.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewAccounts.setOnClickListener(null);
    viewAccounts = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
  }
}

/*
 * Lets the user type the local part of a sign-up e-mail, pick its domain from the company's domain
 * list, and then verify the combined address with the API. domainsRelay carries the selected
 * company's id and domain list. Its latest value sets the default domain, feeds the domain bottom
 * sheet and supplies the id sent for verification. progressRelay goes true when verification
 * starts and false when it ends either way, and onVerifiedAction receives the returned user id
 * with the full address.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.SimpleTextWatcher;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.EmailVerification;
import me.seldaza.unit.Unit;

import rx.functions.Action0;
import rx.functions.Action2;

public class SignUpEmailUnit extends Unit implements Unit.OnBackPressed
{
    @BindView(R.id.title_1)
    public TextView titleView1;
    @BindView(R.id.title_2)
    public TextView titleView2;
    @BindView(R.id.scroll)
    public NestedScrollView scrollView;
    @BindView(R.id.email)
    public EditText emailView;
    @BindView(R.id.domain)
    public TextView domainView;
    @BindView(R.id.indicator)
    public ImageView indicatorView;
    @BindView(R.id.confirm)
    public View confirmButton;
    @BindView(R.id.bottom_sheet)
    public BottomSheetLayout bottomSheetLayout;

    /**
     * Fed by onEmailChanged on each text change, and read by updateConfirmButton.
     */
    public final PublishRelay<CharSequence> emailChangeRelay;

    public final Context context;
    public final PublishRelay<Boolean> progressRelay;
    /**
     * Holds the latest company id and its domain names; first() on it gives the current pair, or
     * waits for one.
     */
    public final BehaviorRelay<Pair<Long, List<String>>> domainsRelay;
    public final Action0 onCloseAction;
    public final Action2<Long, String> onVerifiedAction;

    public SignUpEmailUnit(@NonNull Context context, @NonNull PublishRelay<Boolean> progressRelay,
                           @NonNull BehaviorRelay<Pair<Long, List<String>>> domainsRelay,
                           @NonNull Action0 onCloseAction,
                           @NonNull Action2<Long, String> onVerifiedAction)
    {
        this.context = context;
        this.progressRelay = progressRelay;
        this.domainsRelay = domainsRelay;
        this.onCloseAction = onCloseAction;
        this.onVerifiedAction = onVerifiedAction;

        emailChangeRelay = PublishRelay.create();
    }

    @Override
    public void attach(@NonNull View view)
    {
        super.attach(view);

        Toolbars.createCollapseAnimation(this, scrollView, titleView1, titleView2);

        // Only pairs with at least one domain reach onDomainsLoaded, which reads the first domain.
        bind(domainsRelay.filter((domains) -> hasDomains(domains)), (domains) -> onDomainsLoaded(domains));

        bind(emailChangeRelay, (text) -> updateConfirmButton(text));

        // Prefills from a saved non-empty address once; first() ends the subscription after that
        // value.
        bind(Preferences.signUpEmail().asObservable().filter(Strings::isNotEmpty)
                        .first(), (email) -> fillEmail(email));

        emailView.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        // Keeps '@' out of the local part. When the text ends in '@', every '@' is removed, the
        // cursor moves to the end and a warning is shown, so 'ab@' becomes 'ab'. The setText call
        // fires this watcher again, but the new text no longer ends in '@', so the loop stops.
        emailView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                if (editable.toString().length() > 0)
                {
                    if (editable.toString().charAt(editable.length() - 1) == '@')
                    {
                        emailView.setText(editable.toString().replace("@", Strings.EMPTY));
                        emailView.setSelection(emailView.getText().length());

                        Toasts.warning(context, R.string.warning_email);
                    }
                }
            }
        });
    }

    @OnTextChanged(R.id.email)
    public void onEmailChanged(@NonNull Editable editable)
    {
        emailChangeRelay.call(editable.toString());
    }

    @OnClick(R.id.domain)
    public void onDomainClick()
    {
        // The sheet opens only once the keyboard is gone: if the keyboard is showing, it is hidden
        // and the click is retried 200 ms later, repeating until it is hidden.
        if (Views.isKeyboardShown(emailView))
        {
            Views.hideSoftInput(emailView);

            emailView.postDelayed(this::onDomainClick, 200);
            return;
        }

        // The sheet is offered only with two or more domains; with one domain there is nothing to
        // choose.
        bind(domainsRelay.first().filter((domains) -> hasMultipleDomains(domains)), (domains) -> showDomainSheet(domains));
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick()
    {
        progressRelay.call(true);
        Views.hideSoftInput(emailView);

        // The field holds only the local part and domainView's text already starts with '@', so
        // joining them gives the full address.
        final String email = emailView.getText().toString() + domainView.getText().toString();

        // Waits for the current domains pair so that its company id is sent with the address.
        bind(domainsRelay.first(), (domains) -> verifyEmail(email, domains));
    }

    @OnClick(R.id.close)
    public void onCloseClick()
    {
        onCloseAction.call();
    }

    @Override
    public void onBackPressed()
    {
        onCloseClick();
    }

    public static Boolean hasDomains(Pair<Long, List<String>> domains)
    {
        return !domains.second.isEmpty();
    }

    /**
     * The confirm button is shown and enabled only from two characters on: 'a' hides it, while
     * 'ab' shows it and scrolls it into view.
     */
    private void updateConfirmButton(CharSequence text)
    {
        boolean visible = text.length() > 1;

        Views.setVisibleWithSlideOrNothing(confirmButton, visible).setEnabled(visible);

        if (visible)
        {
            scrollView.smoothScrollTo(0, scrollView.getBottom());
        }
    }

    /**
     * Splits the saved address at '@': the part before goes to the field, and '@' plus the part
     * after goes to domainView. The saved value must contain '@', or index 1 is out of range.
     */
    private void fillEmail(String email)
    {
        emailView.setText(email.split("@")[0]);
        domainView.setText("@" + email.split("@")[1]);
    }

    /**
     * While confirm is disabled, every editor action is consumed and ignored. Otherwise Done
     * confirms, and other actions fall through to default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (!confirmButton.isEnabled())
        {
            return true;
        }

        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            onConfirmClick();
            return true;
        }

        return false;
    }

    private void onVerified(String email, EmailVerification verification)
    {
        progressRelay.call(false);

        onVerifiedAction.call(verification.getUserId(), email);
    }

    private void onVerifyFailed(Throwable throwable)
    {
        progressRelay.call(false);
    }

    /**
     * Sends the pair's company id with the address; success and failure both end the progress, and
     * only success calls onVerifiedAction.
     */
    private void verifyEmail(String email, Pair<Long, List<String>> domains)
    {
        bind(SeldaZaApp.get().api().emailVerification(domains.first, email), (verification) -> onVerified(email, verification), (throwable) -> onVerifyFailed(throwable));
    }

    /**
     * Builds one row per domain, each showing '@' plus the name. The indicator shows the
     * open-sheet icon until dismissal restores the single- or multi-domain icon.
     */
    private void showDomainSheet(Pair<Long, List<String>> domains)
    {
        ViewGroup layout = (LinearLayoutCompat) LayoutInflater.from(context)
                                                              .inflate(R.layout.bottom_sheet_domains, bottomSheetLayout, false);

        for (int i = 0; i < domains.second.size(); i++)
        {
            // onDomainSelected copies the row's text into domainView.
            View rowView = LayoutInflater.from(context)
                                         .inflate(R.layout.bottom_sheet_domains_item, null, false);
            TextView domainTextView = rowView.findViewById(R.id.email);
            domainTextView.setText("@" + domains.second.get(i));
            domainTextView.setOnClickListener((view) -> onDomainSelected(domainTextView, view));
            layout.addView(rowView);
        }

        bottomSheetLayout.addOnSheetDismissedListener((sheetLayout) -> updateDropIcon(domains, sheetLayout));
        indicatorView.setImageResource(R.drawable.icon_drop_02);
        bottomSheetLayout.showWithSheetView(layout);
        bottomSheetLayout.requestFocus();
    }

    private void onDomainSelected(TextView domainTextView, View view)
    {
        domainView.setText(domainTextView.getText());
        bottomSheetLayout.dismissSheet();
    }

    private void updateDropIcon(Pair<Long, List<String>> domains, BottomSheetLayout layout)
    {
        indicatorView.setImageResource(domains.second.size() > 1 ? R.drawable.icon_drop_01 : R.drawable.icon_drop_03);
    }

    /**
     * Resets the field when a company's domains arrive, defaults the domain to the first entry and
     * picks the indicator by domain count; focus is requested 200 ms later.
     */
    private void onDomainsLoaded(Pair<Long, List<String>> domains)
    {
        emailView.getText().clear();
        emailView.postDelayed(this::focusEmail, 200);

        domainView.setText("@" + domains.second.get(0));
        indicatorView.setImageResource(domains.second.size() > 1 ? R.drawable.icon_drop_01 : R.drawable.icon_drop_03);
    }

    public static Boolean hasMultipleDomains(Pair<Long, List<String>> domains)
    {
        return domains.second.size() > 1;
    }

    private void focusEmail()
    {
        emailView.requestFocus();
    }
}

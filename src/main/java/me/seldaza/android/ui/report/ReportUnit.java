/*
 * Drives the report form: each text change goes through contentRelay, which shows or hides the
 * confirm button, and a confirm click pairs the current user id with the latest text into one
 * report request. A loading dialog covers the request. On success the dialog stays up for 1.5
 * seconds before a toast and onFinish close the screen; an HTTP error status or a failure only
 * dismisses it. attach casts context to Activity, so the unit needs an Activity as its context.
 */
package me.seldaza.android.ui.report;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.BehaviorRelay;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class ReportUnit extends Unit {

    public final Context context;
    public final long targetUserId;
    public final Action0 onFinish;

    @BindView(R.id.scroll) public ScrollView scrollView;
    @BindView(R.id.content) public EditText contentView;
    @BindView(R.id.confirm) public View confirmButton;

    public LoadingDialog loadingDialog;

    /**
     * A BehaviorRelay keeps the latest text, so the combineLatest in onConfirmClick gets it at
     * once instead of waiting for another edit.
     */
    public final BehaviorRelay<CharSequence> contentRelay;

    public ReportUnit(
            @Nullable Context context,
            long targetUserId,
            @NonNull Action0 onFinish) {
        this.context = context;
        this.targetUserId = targetUserId;
        this.onFinish = onFinish;

        contentRelay = BehaviorRelay.create();
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        bind(contentRelay, this::updateConfirmVisibility);

        // The filter keeps only true emissions, and each one scrolls the form down.
        bind(SoftInputs.asObservable((Activity) context)
                        .filter(ReportUnit::passThrough),
                this::onSoftInputShown);
        contentView.setOnEditorActionListener((textView, i, key) -> onEditorAction(textView, i, key));
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        onFinish.call();
    }

    private void updateConfirmVisibility(CharSequence text) {
        // Empty text hides and disables confirm, so deleting the last character sends a length of
        // 0 and hides it.
        final boolean visible = text.length() > 0;
        Views.setVisibleWithSlideOrNothing(confirmButton, visible)
                .setEnabled(visible);

        if (visible) {
            scrollView.smoothScrollTo(0, scrollView.getBottom());
        }
    }

    private void onSoftInputShown(Boolean isResizablePaneVisible) {
        scrollView.smoothScrollTo(0, scrollView.getHeight());
    }

    private void scrollToBottom() {
        scrollView.smoothScrollTo(0, scrollView.getHeight());
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The 100 ms delay lets the scroll run after the Enter key has been handled; returning
            // false leaves the action unconsumed.
            scrollView.postDelayed(this::scrollToBottom, 100);
        }
        return false;
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        showLoading();
        // first() takes one pair once both sources have emitted, so a click sends exactly one
        // request even though contentRelay keeps emitting on later edits.
        bind(Observable.combineLatest(
                SeldaZaApp.get().api().getUserId(),
                contentRelay,
                Pair::new)
                .first()
                .flatMap(this::reportUser),
                response -> onReportSuccess(response),
                this::onReportError);

        Views.hideSoftInput(contentView);
    }

    private Observable<Response<Body>> reportUser(Pair<Long, CharSequence> idAndContentPair) {
        return SeldaZaApp.get().api().reportUser(
                idAndContentPair.first,
                targetUserId,
                idAndContentPair.second.toString());
    }

    private void onReportSuccess(Response response) {
        // An HTTP error status has already been shown by the status callback; the screen stays.
        if (!response.isSuccessful()) {
            dismissLoading();
            return;
        }
        // The 1500 ms delay keeps the dialog up before the toast and the close.
        getView().postDelayed(this::onReportCompleted, 1500);
    }

    private void onReportError(Throwable error) {
        // A failure closes only the dialog, leaving the form and its text for another try.
        dismissLoading();
    }

    private void onReportCompleted() {
        Toasts.message(context, R.string.report_completed);
        dismissLoading();
        onFinish.call();
    }

    @OnTextChanged(R.id.content)
    public void onContentChanged(@NonNull Editable editable) {
        contentRelay.call(editable);
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The dialog object is created once and reused for later shows.
        loadingDialog.show(context);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Used as a filter: lets only true values through.
    public static Boolean passThrough(Boolean bool) {
        return bool;
    }
}

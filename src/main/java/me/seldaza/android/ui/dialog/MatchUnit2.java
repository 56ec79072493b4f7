/*
 * Fills the two-button match dialog when it is attached. It loads the photo URL with Glide, sets
 * the title, the message and the two button labels, and forwards clicks on the ok and cancel views
 * to the actions given at construction. A label that fails Strings.isNotEmpty leaves the layout's
 * own text in place.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class MatchUnit2 extends Unit {
    public final Context context;
    public final Action0 cancelAction;
    public final Action0 okAction;
    public final CharSequence title;
    public final CharSequence message;
    public final String photoUrl;

    public final String okLabel;
    public final String cancelLabel;

    @BindView(R.id.photo)
    public ImageView photoView;
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.message)
    public TextView messageView;
    /**
     * Only the label text lives at ok_label; clicks are taken from the separate ok view.
     */
    @BindView(R.id.ok_label)
    public TextView okView;
    @BindView(R.id.cancel)
    public TextView cancelView;

    public MatchUnit2(@NonNull Context context,
            @NonNull String photoUrl,
            @NonNull CharSequence title,
            @NonNull CharSequence message,
            @Nullable String okLabel,
            @Nullable String cancelLabel,
            @NonNull Action0 okAction,
            @NonNull Action0 cancelAction) {
        super();

        this.context = context;
        this.photoUrl = photoUrl;
        this.title = title;
        this.message = message;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        Glide.with(context)
                .load(photoUrl)
                .centerCrop()
                .crossFade()
                .into(photoView);
        titleView.setText(title);
        messageView.setText(message);
        // The setText calls are skipped when a check fails, so the layout's default text stays.
        if (Strings.isNotEmpty(okLabel)) {
            okView.setText(okLabel);
        }
        if (Strings.isNotEmpty(cancelLabel)) {
            cancelView.setText(cancelLabel);
        }

        // The cancel view's visibility is set from the same check as its text.
        Views.setVisibleOrGone(cancelView, Strings.isNotEmpty(cancelLabel));
    }

    /**
     * Both click handlers only run the actions; closing the dialog is left to MatchDialog2's
     * callbacks.
     */
    @OnClick(R.id.cancel)
    public void onCancelClick() {
        cancelAction.call();
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        okAction.call();
    }
}

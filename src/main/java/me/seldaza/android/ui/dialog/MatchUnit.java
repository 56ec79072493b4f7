/*
 * Fills the match dialog's views when it is attached. It loads the photo with Glide,
 * centre-cropped with a cross-fade, and sets the title, the message and the action label. All
 * values are fixed at construction. A click on the action view calls the handler passed in.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import me.seldaza.android.R;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class MatchUnit extends Unit {
    public final Context context;
    public final Action0 actionHandler;
    public final CharSequence title;
    public final CharSequence message;
    public final String photoUrl;
    @DrawableRes
    public final int photoResId;
    public final String actionLabel;

    @BindView(R.id.photo)
    public ImageView photoView;
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.message)
    public TextView messageView;
    @BindView(R.id.action)
    public TextView actionView;

    public MatchUnit(@NonNull Context context, @Nullable String photoUrl, @DrawableRes int photoResId,
            @NonNull CharSequence title, @NonNull CharSequence message,
            @NonNull String actionLabel, @NonNull Action0 actionHandler) {
        super();

        this.context = context;
        this.photoUrl = photoUrl;
        this.photoResId = photoResId;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.actionHandler = actionHandler;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // Glide is tied to the stored context, so the request follows that context's lifecycle.
        RequestManager requestManager = Glide.with(context);
        // Falls back to the drawable resource when no photo URL is set
        Object model = photoUrl == null ? Integer.valueOf(photoResId) : photoUrl;
        // Example: with photoUrl null and photoResId set to a drawable, the model is an Integer
        // and Glide loads the resource.
        requestManager.load(model)
                .centerCrop()
                .crossFade()
                .into(photoView);
        titleView.setText(title);
        messageView.setText(message);
        actionView.setText(actionLabel);
    }

    /**
     * This only runs the handler; MatchDialog's callback is what dismisses the dialog afterwards.
     */
    @OnClick(R.id.action)
    public void onActionClick() {
        actionHandler.call();
    }
}

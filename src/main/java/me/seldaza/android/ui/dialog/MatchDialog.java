/*
 * Shows a dialog with a photo, a title, a message and one action button, laid out by MatchUnit
 * from the fields set through the chained setters. The photo comes from photoUrl, or from
 * photoResId when no URL is set. Pressing the action runs actionHandler and closes the dialog. The
 * window background is left as the builder creates it.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;

import rx.functions.Action0;

public class MatchDialog extends DialogFragment {
    public String photoUrl;
    @DrawableRes
    public int photoResId;

    public CharSequence title;
    public CharSequence message;

    public String actionLabel;
    public Action0 actionHandler;

    /**
     * actionHandler is called without a null check, so setOnActionClick must be called before the
     * action can be pressed.
     */
    private void onActionInvoked() {
        actionHandler.call();
        dismiss();
    }

    private Coordinator createUnit(View view) {
        return new MatchUnit(
                getContext(),
                photoUrl,
                photoResId,
                title,
                message,
                actionLabel,
                this::onActionInvoked);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_match, null, false);
        Coordinators.bind(view, this::createUnit);
        return builder.setView(view).create();
    }

    public MatchDialog setAction(@NonNull String label) {
        actionLabel = label;
        return this;
    }

    public MatchDialog setMessage(@NonNull CharSequence message) {
        this.message = message;
        return this;
    }

    public MatchDialog setOnActionClick(@NonNull Action0 handler) {
        actionHandler = handler;
        return this;
    }

    public MatchDialog setPhotoUrl(@NonNull String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public MatchDialog setTitle(@NonNull CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * This overload stores a drawable resource id in photoResId and leaves photoUrl unchanged, so
     * a URL set earlier still takes priority.
     */
    public MatchDialog setPhotoUrl(@DrawableRes int drawableResId) {
        photoResId = drawableResId;
        return this;
    }
}

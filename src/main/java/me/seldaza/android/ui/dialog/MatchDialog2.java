/*
 * Shows a match dialog with a photo URL, a title, a message, an ok button and an optional cancel
 * button, laid out by MatchUnit2 from the fields set through the chained setters. Either button
 * runs its action if one was given and then dismisses the dialog. onCreateDialog chooses a plain
 * AlertDialog or one that overrides back handling, based on cancelable, and onCreateView makes the
 * window transparent. The unit reads the fields once, during binding, so all configuration has to
 * come before showing.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.annimon.stream.Optional;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;

import rx.functions.Action0;

public class MatchDialog2 extends DialogFragment {
    public String photoUrl;

    public CharSequence title;
    public CharSequence message;

    public String okLabel;
    public String cancelLabel;
    public Action0 okAction;
    public Action0 cancelAction;
    /**
     * setModal(true) sets this to false. It only takes effect when the dialog is next created.
     */
    public boolean cancelable = true;

    private Coordinator createUnit(View view) {
        // photoUrl goes to a parameter marked non-null, so setPhotoUrl is expected to be called
        // before showing.
        return new MatchUnit2(
                getContext(),
                photoUrl,
                title,
                message,
                okLabel,
                cancelLabel,
                this::onOkClicked,
                this::onCancelClicked);
    }

    private void onOkClicked() {
        Optional.ofNullable(okAction).ifPresent(Action0::call);
        dismiss();
    }

    /**
     * A null cancelAction is tolerated, and the dialog is dismissed either way.
     */
    private void onCancelClicked() {
        Optional.ofNullable(cancelAction).ifPresent(Action0::call);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_match_2, null, false);
        Coordinators.bind(view, this::createUnit);
        AlertDialog dialog;
        // When the dialog is not cancelable, the builder is bypassed and an AlertDialog subclass
        // replaces onBackPressed, which would otherwise do nothing on a non-cancelable dialog.
        if (cancelable) {
            dialog = builder.create();
        } else {
            // A modal dialog closes the whole activity on back press
            dialog = new AlertDialog(getActivity()) {
                @Override
                public void onBackPressed() {
                    getActivity().finish();
                }
            };
        }
        dialog.setView(view);
        dialog.setCancelable(cancelable);
        // Example: setModal(false) leaves cancelable true, so back or an outside tap cancels the
        // dialog without running cancelAction.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public MatchDialog2 setMessage(@NonNull String message) {
        this.message = message;
        return this;
    }

    public MatchDialog2 setModal(boolean modal) {
        cancelable = !modal;
        return this;
    }

    /**
     * The label given here sets both the text and the visibility of the cancel view in MatchUnit2.
     */
    public MatchDialog2 setOnCancelClickAction(@NonNull String label, @NonNull Action0 handler) {
        cancelLabel = label;
        cancelAction = handler;
        return this;
    }

    public MatchDialog2 setOnOkClickAction(@NonNull Action0 handler) {
        okAction = handler;
        return this;
    }

    public MatchDialog2 setPhotoUrl(@NonNull String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public MatchDialog2 setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    public MatchDialog2 setOnOkClickAction(@NonNull String label, @NonNull Action0 handler) {
        okLabel = label;
        okAction = handler;
        return this;
    }
}

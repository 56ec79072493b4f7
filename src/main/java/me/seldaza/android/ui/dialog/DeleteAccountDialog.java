/*
 * Shows a confirmation dialog with a title, a message and ok and cancel buttons, laid out by
 * DeleteAccountUnit from the fields set through the chained setters. Each button runs its action
 * if one was given and then dismisses the dialog. setModal(true) turns off cancelling by back
 * press and outside taps. The unit reads the fields once, when onCreateDialog binds it, so the
 * setters must be called before the dialog is shown.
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

import unnamed.DeleteAccountUnit;

public class DeleteAccountDialog extends DialogFragment {
    public CharSequence title;
    public CharSequence message;
    public String okLabel;
    public String cancelLabel;

    public Action0 okAction;
    public Action0 cancelAction;
    /**
     * setModal(true) clears this flag. It is read only in onCreateDialog, so a change made after
     * the dialog exists is not applied.
     */
    public boolean cancelable = true;

    private Coordinator createUnit(View view) {
        return new DeleteAccountUnit(
                getContext(),
                title,
                message,
                okLabel,
                cancelLabel,
                this::onOkClicked,
                this::onCancelClicked);
    }

    /**
     * A null okAction is skipped, so the dialog still closes when no handler was given.
     */
    private void onOkClicked() {
        Optional.ofNullable(okAction).ifPresent(Action0::call);
        dismiss();
    }

    private void onCancelClicked() {
        Optional.ofNullable(cancelAction).ifPresent(Action0::call);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_account, null, false);
        Coordinators.bind(view, this::createUnit);
        AlertDialog dialog;
        // Only the non-cancelable path needs a subclass, because the default onBackPressed does
        // nothing on a non-cancelable dialog. The builder goes unused there, and in both paths the
        // view is attached through dialog.setView.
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
        // Example: setModal(true) gives cancelable false, so neither back nor an outside tap
        // closes the dialog. With setModal(false), back or an outside tap cancels it without
        // running cancelAction.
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

    public DeleteAccountDialog setMessage(@NonNull String message) {
        this.message = message;
        return this;
    }

    public DeleteAccountDialog setModal(boolean modal) {
        cancelable = !modal;
        return this;
    }

    public DeleteAccountDialog setOnCancelClickAction(@NonNull String label, @NonNull Action0 handler) {
        cancelLabel = label;
        cancelAction = handler;
        return this;
    }

    public DeleteAccountDialog setOnOkClickAction(@NonNull Action0 handler) {
        okAction = handler;
        return this;
    }

    public DeleteAccountDialog setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike the one-argument overload, this one also sets okLabel; the other form leaves okLabel
     * as it was.
     */
    public DeleteAccountDialog setOnOkClickAction(@NonNull String label, @NonNull Action0 handler) {
        okLabel = label;
        okAction = handler;
        return this;
    }
}

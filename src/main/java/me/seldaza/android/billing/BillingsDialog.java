/*
 * Dialog fragment that inflates its own layout and binds it to a BillingDialogCoordinator, which
 * gets the title and the fragment's dismiss as its close callback. The window background is made
 * transparent so that only the layout's own drawing shows.
 */
package me.seldaza.android.billing;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import me.seldaza.android.R;

import unnamed.BillingDialogCoordinator;

public class BillingsDialog extends DialogFragment {
    public String title;

    /**
     * Coordinators.bind calls this while onCreateDialog runs, so setTitle must be called before
     * the dialog is created; a title set later is not seen.
     */
    private Coordinator createCoordinator(View view) {
        return new BillingDialogCoordinator(getContext(), title, this::dismiss);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d("BillingsActivity", "onCreateDialog()");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, so the root layout params in the layout file are not applied;
        // the AlertDialog supplies the frame.
        View content = LayoutInflater.from(getContext())
                .inflate(
                        R.layout.dialog_billings,
                        null,
                        false
                );
        Coordinators.bind(
                content,
                this::createCoordinator
        );
        return builder.setView(content).create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getDialog() is already set here, because DialogFragment builds the dialog before
        // creating its view.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public BillingsDialog setTitle(@NonNull final String title) {
        this.title = title;
        return this;
    }
}

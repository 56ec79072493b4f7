/*
 * Lets the user choose interests from the list the API returns, preselected from the set given
 * through setSelections, and passes the chosen set to the setOkAction handler. onCreateDialog
 * inflates the shared multi-picker layout and binds a MultiPickerUnit whose confirm and cancel
 * callbacks are confirmSelection and dismiss. onCreateView makes the window background
 * transparent. Both setters are read when the dialog is created.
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

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.api.source.remote.Interest;

import rx.functions.Action1;

public class InterestsPickerDialog extends DialogFragment {
    public Set<Interest> selections;
    public Action1<Set<Interest>> okAction;

    /**
     * The handler is called before dismiss and without a null check, so setOkAction is required
     * before the user confirms.
     */
    private void confirmSelection(Set<Interest> selections) {
        okAction.call(selections);
        dismiss();
    }

    private Coordinator createPickerUnit(View view) {
        // Coordinators.bind calls this right away, so the API request and the selections passed in
        // are the ones present when onCreateDialog runs.
        return new MultiPickerUnit<>(
                R.string.interests,
                7,
                R.layout.dialog_multi_picker_item,
                SeldaZaApp.get().api().getInterests(),
                selections,
                this::confirmSelection,
                this::dismiss);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_picker, null, false);
        Coordinators.bind(view, this::createPickerUnit);
        return builder.setView(view).create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Transparent, so the layout draws its own background rather than the dialog frame.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public InterestsPickerDialog setOkAction(@NonNull Action1<Set<Interest>> handler) {
        okAction = handler;
        return this;
    }

    public InterestsPickerDialog setSelections(@NonNull Set<Interest> selections) {
        this.selections = selections;
        return this;
    }
}

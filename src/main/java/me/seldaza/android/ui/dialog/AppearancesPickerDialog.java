/*
 * Shows a dialog where the user picks appearances from the set the API returns, starting from the
 * set passed to setSelections, and hands the confirmed set to the setOkAction handler. The caller
 * chains both setters before showing it. onCreateDialog inflates the picker layout and binds a
 * MultiPickerUnit to it, and that unit calls back into confirmSelection or dismiss. onCreateView
 * then clears the window background.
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
import me.seldaza.api.source.remote.Appearance;

import rx.functions.Action1;

public class AppearancesPickerDialog extends DialogFragment {
    public Set<Appearance> selections;
    public Action1<Set<Appearance>> okAction;

    /**
     * The caller's handler runs before the dialog closes, and it is called without a null check,
     * so setOkAction must be called before the user can confirm.
     */
    private void confirmSelection(Set<Appearance> selections) {
        okAction.call(selections);
        dismiss();
    }

    private Coordinator createPickerUnit(View view) {
        // Coordinators.bind calls this at once, so the appearances request and the selections
        // value it gets are the ones present when onCreateDialog runs; setters called later do not
        // reach the open picker.
        return new MultiPickerUnit<>(
                R.string.appearances,
                7,
                R.layout.dialog_multi_picker_item,
                SeldaZaApp.get().api().getAppearances(),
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
        Window window = getDialog().getWindow();
        // A transparent window background lets the inflated layout supply its own shape instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public AppearancesPickerDialog setOkAction(@NonNull Action1<Set<Appearance>> handler) {
        okAction = handler;
        return this;
    }

    public AppearancesPickerDialog setSelections(@NonNull Set<Appearance> selections) {
        this.selections = selections;
        return this;
    }
}

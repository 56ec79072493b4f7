/*
 * Shows a multi-select personality picker inside a dialog fragment. onCreateDialog inflates the
 * picker layout and binds a MultiPickerUnit to it. That unit gets the title, the number 7, the
 * item layout, the API's personality list and the current selections. Picking passes the chosen
 * set to okAction and then dismisses, while cancelling only dismisses. The chained setters take
 * effect only if they are called before the unit is built, because createMultiPicker reads the
 * fields at that point.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.HashSet;
import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.api.source.remote.Personality;

import rx.functions.Action1;

public class PersonalitiesPickerDialog extends DialogFragment {

  @StringRes
  public int titleRes;
  /**
   * Receives the set the user confirmed; the constructor leaves it null.
   */
  @Nullable
  public Action1<Set<Personality>> okAction;
  @Nullable
  public Set<Personality> selections;

  public PersonalitiesPickerDialog() {
    titleRes = R.string.personalities;
    selections = new HashSet<>();
  }

  /**
   * okAction runs before dismiss, and this path expects okAction to be set. Selections start
   * empty until setSelections replaces them.
   */
  private void onPicked(Set<Personality> picked) {
    okAction.call(picked);
    dismiss();
  }

  /**
   * Supplies the coordinator that Coordinators.bind attaches to the inflated contents; the
   * container argument is not used.
   */
  private Coordinator createMultiPicker(View container) {
    return new MultiPickerUnit<>(
        titleRes,
        7,
        R.layout.dialog_multi_picker_item,
        SeldaZaApp.get().api().getPersonalities(),
        selections,
        this::onPicked,
        this::dismiss);
  }

  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View contentsView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_picker, null, false);
    // The picker is bound to the contents before they become the dialog's view, so the unit is in
    // place when the dialog shows them.
    Coordinators.bind(contentsView, this::createMultiPicker);

    return builder.setView(contentsView).create();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The dialog already exists here because onCreateDialog has run. A transparent window
    // background lets the layout's own background show instead.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return view;
  }

  public PersonalitiesPickerDialog setOkAction(@NonNull Action1<Set<Personality>> okAction) {
    this.okAction = okAction;
    return this;
  }

  public PersonalitiesPickerDialog setSelections(@NonNull Set<Personality> selections) {
    this.selections = selections;
    return this;
  }

  public PersonalitiesPickerDialog setTitle(@StringRes int titleRes) {
    this.titleRes = titleRes;
    return this;
  }
}

/*
 * Shows a frameless, undimmed, non-cancelable loading indicator as a DialogFragment. show(Context)
 * adds it through the activity's support FragmentManager only when no show is pending and no state
 * has been saved. dismiss clears the pending flag, so the same instance can be shown again. The
 * back key is taken from the dialog and passed to the activity.
 */
package me.seldaza.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.seldaza.android.R;

public class LoadingDialog extends DialogFragment {
    /**
     * True from show until dismiss, which stops a second show call from adding the fragment twice.
     */
    public boolean showRequested;
    /**
     * Set once the fragment's state is saved. Nothing here resets it, so after that this instance
     * refuses to show.
     */
    public boolean instanceStateSaved;

    /**
     * The context argument is not used; each call returns a fresh instance.
     */
    public static LoadingDialog create(@NonNull Context context) {
        return new LoadingDialog();
    }

    // Forwards the back key to the activity instead of closing the dialog, once per press (on key up)
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) getActivity().onBackPressed();
            return true;
        }
        // Other keys return false and keep the dialog's default handling.
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showRequested = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_loading, null, false);
        AlertDialog dialog = builder.setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0);
        dialog.setOnKeyListener(this::onDialogKey);
        // With the dialog non-cancelable, neither back nor an outside tap cancels it, and back is
        // instead handled by onDialogKey.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        instanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    public void show(@NonNull Context context) {
        // The context must be a FragmentActivity, or this cast fails.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Committing a transaction after state is saved throws IllegalStateException, so the
            // call returns without showing.
            if (fm.isStateSaved()) {
                return;
            }
        }
        if (instanceStateSaved) {
            return;
        }
        if (!showRequested) {
            showRequested = true;
            show(fm, "LoadingDialog");
        }
    }
}

/*
 * Strips spaces from an EditText as the user types: after each edit the text is cleaned, and it is
 * written back only when something was removed.
 */
package me.seldaza.android.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import static me.seldaza.android.util.Strings.EMPTY;
import static me.seldaza.android.util.Strings.SPACE;
import static me.seldaza.android.util.Strings.isNotEquals;

public class FilterWhiteSpaceTextWatcher implements TextWatcher {

    public final EditText editText;

    public FilterWhiteSpaceTextWatcher(@NonNull EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        // replaceAll treats SPACE as a regular expression and replaces every match with EMPTY.
        String filteredText = s.toString().replaceAll(SPACE, EMPTY);
        // The inequality check stops endless recursion: setText fires afterTextChanged again, and
        // that second pass finds nothing to remove, so it exits here; the cursor is then put at
        // the end.
        if (isNotEquals(s, filteredText)) {
            editText.setText(filteredText);
            editText.setSelection(filteredText.length());
        }
    }
}

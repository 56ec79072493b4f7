/*
 * A header row with no fields, callbacks or content; binding an item leaves it unchanged.
 */
package me.seldaza.android.ui.main;

import androidx.annotation.NonNull;

import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

public class NameCardsHeaderWelcomeItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Object> {

    @Override
    public void onBindViewHolder(@NonNull Object item, int position) {
        // Do nothing.
    }

}

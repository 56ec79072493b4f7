/*
 * A header row with no per-item data; clicks on its action view, wired through @OnClick, call the
 * Action0 given at construction each time.
 */
package me.seldaza.android.ui.main;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import me.seldaza.android.R;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class NameCardsHeaderPreferenceItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Object> {
    public final Action0 action;

    public NameCardsHeaderPreferenceItemUnit(@NonNull Action0 action) {
        this.action = action;
    }

    /**
     * The row shows no item data, so any item type is accepted and ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull Object item, int position) {
        // Do nothing.
    }

    @OnClick(R.id.action)
    public void onActionClick() {
        action.call();
    }
}

/*
 * Connects MainUnit's view fields to the views in a source layout by id and wires the beans view's
 * click to onBeansClick. Every lookup goes through findRequired* helpers, which throw if an id is
 * missing or has the wrong type. unbind reverses the work once: it nulls the fields and removes
 * the click listener, releasing the view references.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daasuu.cat.CountAnimationTextView;
import com.google.android.material.tabs.TabLayout;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public class MainUnit_ViewBinding implements Unbinder {

    public MainUnit target;
    /**
     * Held separately so unbind can remove the click listener after the target's field has been
     * nulled.
     */
    public View beansClickView;

    @UiThread
    public MainUnit_ViewBinding(MainUnit target, View source) {
        this.target = target;

        target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.betaView = Utils.findRequiredView(source, R.id.beta, "field 'betaView'");
        View view;
        // One lookup fills both the beansView field and the click target, so they are always the
        // same view.
        view = Utils.findRequiredView(source, R.id.beans, "field 'beansView' and method 'onBeansClick'");
        target.beansView = view;
        beansClickView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not open the
        // billing screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeansClick();
            }
        });
        target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", CountAnimationTextView.class);
        target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes unbind one-shot: a second call throws IllegalStateException.
        MainUnit target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bottomSheetLayout = null;
        target.titleView = null;
        target.betaView = null;
        target.beansView = null;
        target.countView = null;
        target.pagerView = null;
        target.tabLayout = null;

        beansClickView.setOnClickListener(null);
        beansClickView = null;
    }
}

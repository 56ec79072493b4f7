/*
 * Connects a height list row to its HeightItemUnit: the constructor finds the row's required
 * TextView with id text and stores it in the target's textView field, and unbind clears that field
 * and the target reference.
 */
package me.seldaza.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

@SuppressWarnings("unchecked")
public class SettingsProfileEditUnit$HeightItemUnit_ViewBinding implements Unbinder {

    public SettingsProfileEditUnit.HeightItemUnit target;

    @UiThread
    public SettingsProfileEditUnit$HeightItemUnit_ViewBinding(SettingsProfileEditUnit.HeightItemUnit target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsProfileEditUnit.HeightItemUnit target = this.target;
        // A second unbind finds the target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;
        this.target = null;
    }
}

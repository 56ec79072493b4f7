/*
 * Applies AppCompat-style button drawables and tinting to one CompoundButton. loadFromAttributes
 * reads the drawable and tint from XML attributes. The setters store a tint list or mode, mark it
 * as set and call applyButtonTint, which wraps and mutates the current drawable, tints it and sets
 * it back on the button. skipNextApply lets onSetButtonDrawable ignore the drawable change that
 * applyButtonTint itself causes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public class CompoundButtonHelper {
    @NonNull
    public final CompoundButton button;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;

    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    /**
     * Toggled by onSetButtonDrawable; true means the next drawable change came from
     * applyButtonTint and must not trigger a second apply.
     */
    public boolean skipNextApply;

    public CompoundButtonHelper(@NonNull CompoundButton button) {
        this.button = button;
    }

    public void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        Context context = button.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), R.styleable.CompoundButton, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            // buttonCompat wins over android:button. If its resource is missing, the
            // NotFoundException is swallowed and the flag stays false, so android:button is tried
            // instead.
            boolean differentResourceLoaded = false;
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                int id = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                if (id != 0) {
                    try {
                        button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), id));
                        differentResourceLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }

            if (!differentResourceLoaded && a.hasValue(R.styleable.CompoundButton_android_button)) {
                int id = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (id != 0) {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), id));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(button, a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // An absent or unknown mode value parses to the null default passed here.
                CompoundButtonCompat.setButtonTintMode(button, DrawableUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycling in finally returns the typed array even if a drawable lookup throws.
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        buttonTintList = tint;
        // The flag records that a tint was set explicitly, even to null, so applyButtonTint
        // applies it.
        hasButtonTint = true;

        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return buttonTintList;
    }

    public void setButtonTintMode(@Nullable PorterDuff.Mode tintMode) {
        buttonTintMode = tintMode;
        // As with the tint list, a null mode still counts as set once this runs.
        hasButtonTintMode = true;

        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return buttonTintMode;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
        // Nothing happens without a drawable, or when neither tint was ever set, so a drawable
        // loaded from XML stays untouched.
        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // mutate gives this button its own drawable state, so tinting does not change other
            // views that share the same drawable resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();

            if (hasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable, buttonTintList);
            }

            if (hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, buttonTintMode);
            }

            // Copying the button's current state makes a stateful tint show the right colour at
            // once, e.g. the checked colour on a checked box, without waiting for the next state
            // change.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(button.getDrawableState());
            }

            button.setButtonDrawable(buttonDrawable);
        }
    }

    /**
     * Below API 17 the drawable's intrinsic width is added to the given width, e.g. 100 plus a
     * 32-pixel drawable gives 132; from API 17 on, the width comes back unchanged.
     */
    public int addDrawableWidth(int width) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
            if (buttonDrawable != null) {
                width += buttonDrawable.getIntrinsicWidth();
            }
        }
        return width;
    }

    // Called when the button drawable is set; skips the call that applyButtonTint's own
    // setButtonDrawable causes.
    public void onSetButtonDrawable() {
        // With skipNextApply false, an outside drawable change sets it true and tints.
        // applyButtonTint's setButtonDrawable then comes back here, finds it true and only resets
        // it, so tinting runs once per outside change.
        if (this.skipNextApply) {
            this.skipNextApply = false;
        } else {
            this.skipNextApply = true;
            this.applyButtonTint();
        }
    }
}

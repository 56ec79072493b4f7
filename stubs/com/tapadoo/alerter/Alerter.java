// Stand-in for com.tapadoo.android:alerter (no version is served by any registry here): only the
// members CoffeeActivity calls. show() puts a coloured banner with the title and text at the top of
// the activity's window; it goes away when tapped or after a few seconds.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public final class Alerter {

    public static final long DURATION_MILLIS = 3000;

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private View.OnClickListener onClickListener;
    @ColorRes private int backgroundColorRes;
    @StyleRes private int titleAppearance;

    private Alerter(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public static Alerter create(@NonNull Activity activity) {
        // Only keeps the activity; the library's create() also clears any alert already on screen,
        // so here banners from earlier calls stack until each is tapped or times out.
        return new Alerter(activity);
    }

    @NonNull
    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @NonNull
    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    @NonNull
    public Alerter setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @NonNull
    public Alerter setBackgroundColorRes(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    @NonNull
    public Alerter setTitleAppearance(@StyleRes int titleAppearance) {
        this.titleAppearance = titleAppearance;
        return this;
    }

    /**
     * This stand-in never shows an icon.
     */
    @NonNull
    public Alerter hideIcon() {
        return this;
    }

    public void show() {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout alert = new LinearLayout(activity);
        alert.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        alert.setPadding(padding, padding * 2, padding, padding);
        if (backgroundColorRes != 0) {
            alert.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }

        TextView titleView = new TextView(activity);
        if (titleAppearance != 0) {
            TextViewCompat.setTextAppearance(titleView, titleAppearance);
        }
        titleView.setText(title);
        alert.addView(titleView);

        TextView textView = new TextView(activity);
        textView.setText(text);
        alert.addView(textView);

        final Runnable dismiss = () -> decorView.removeView(alert);
        alert.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dismiss.run();
        });

        // The banner is added at once with no slide-in or slide-out animation, unlike the
        // library's alert.
        decorView.addView(alert, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(dismiss, DURATION_MILLIS);
    }
}

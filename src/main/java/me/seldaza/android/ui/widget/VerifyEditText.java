/*
 * Lays a transparent EditText over a row of boxes and mirrors its text into them. The EditText
 * owns input, focus and the length limit. After every change its TextWatcher copies each character
 * into its box and passes the whole string to the listener. The boxes only display: nothing writes
 * to them but showText.
 */
package me.seldaza.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Entry for a 5-character verification code: one box per character. The typing goes to an
 * invisible EditText laid over the boxes, so it takes focus and the soft keyboard.
 */
public class VerifyEditText extends FrameLayout {

    /**
     * Also the size of boxViews and the input length limit, so the three always agree.
     */
    public static final int LENGTH = 5;

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    public final EditText editView;
    public final TextView[] boxViews = new TextView[LENGTH];
    public OnTextChangedListener onTextChangedListener;

    public VerifyEditText(@NonNull Context context) {
        this(context, null);
    }

    public VerifyEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = getResources().getDisplayMetrics().density;

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setStroke(Math.round(density), Color.GRAY);
            box.setBackground(background);
            // Width 0 with weight 1 splits the row equally among the boxes; each is 52 dp tall
            // with 4 dp on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Math.round(52 * density), 1f);
            int margin = Math.round(4 * density);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(box, params);
            boxViews[i] = box;
        }
        // Added before the EditText, so the EditText lies on top and receives the taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editView = new EditText(context);
        // Longer input, typed or pasted, is cut to LENGTH characters, so the text never outruns
        // the boxes.
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Visible-password text without suggestions asks the keyboard not to autocorrect or
        // predict what is typed.
        editView.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editView.setBackground(null);
        // Background, text colour and cursor are all hidden so only the boxes show; turning off
        // long click keeps the selection menu from opening on a long press.
        editView.setTextColor(Color.TRANSPARENT);
        editView.setCursorVisible(false);
        editView.setLongClickable(false);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, deletions included, so the boxes always match the field.
                showText(s.toString());
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
        addView(editView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The code typed so far, from zero to LENGTH characters.
     */
    public String getText() {
        return editView.getText().toString();
    }

    public void setOnTextChangedListener(@Nullable OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    private void showText(String text) {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes past the end of the text are cleared, e.g. "12" fills the first two and
            // empties the other three.
            boxViews[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }
}

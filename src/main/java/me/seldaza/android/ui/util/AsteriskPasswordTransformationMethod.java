/*
 * Masks password fields with asterisks by wrapping the typed text in a CharSequence that reports
 * the source's real length but answers every charAt call with '*', whatever the index.
 */
package me.seldaza.android.ui.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(@NonNull CharSequence source, @NonNull View view) {
        return new MaskedCharSequence(source);
    }

    public static class MaskedCharSequence implements CharSequence {
        public CharSequence text;

        public MaskedCharSequence(@NonNull CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // subSequence returns the unmasked slice of the source, so only single-character reads
            // are hidden.
            return text.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            return '*';
        }
    }
}

/*
 * Builds styled text by appending pieces to a SpannableStringBuilder and applying spans as a
 * stack: pushSpan records where a span starts, and popSpan applies the most recently pushed one up
 * to the current end. build closes any still-open spans, innermost first, and returns the builder
 * itself.
 */
package me.seldaza.android.ui.util;

import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

@SuppressWarnings("ALL")
public class Truss {

    public final SpannableStringBuilder text = new SpannableStringBuilder();
    public final Deque<Span> spans = new ArrayDeque<>();

    public Truss append(String text) {
        this.text.append(text);
        return this;
    }

    public Truss append(CharSequence text) {
        this.text.append(text);
        return this;
    }

    public Truss append(char text) {
        this.text.append(text);
        return this;
    }

    public Truss append(int text) {
        this.text.append(String.valueOf(text));
        return this;
    }

    public Truss pushSpan(Object span) {
        spans.addLast(new Span(text.length(), span));
        return this;
    }

    public Truss popSpan() {
        Span span = spans.removeLast();
        // Inclusive-exclusive means text later inserted at the span start is covered and text at
        // the end is not; popping with no pushed span throws NoSuchElementException from the
        // deque.
        text.setSpan(span.span, span.start, text.length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        while (!spans.isEmpty()) {
            popSpan();
        }
        return text;
    }

    public static final class Span {
        public final int start;
        public final Object span;

        public Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}

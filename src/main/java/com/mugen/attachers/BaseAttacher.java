/*
 * Shared state and setup for load-more attachers: the watched view, its callbacks, an optional
 * extra scroll listener, scroll-direction tracking and the trigger offset. Subclasses supply
 * init() to hook the view's listener. start() runs init() and only then sets mIsLoadMoreEnabled.
 * The setters return this, so calls chain, for example with(view,
 * callbacks).loadMoreOffset(5).start().
 */
package com.mugen.attachers;

import android.view.View;

import com.mugen.MugenCallbacks;
import com.mugen.ScrollDirection;

/**
 * Watches a list view's scrolling and asks the callbacks for more items near the end. Nothing is
 * watched until start().
 *
 * @param <V> the list view
 * @param <L> the view's scroll listener type
 */
public abstract class BaseAttacher<V extends View, L> {

    /**
     * Items from the end at which more are loaded, unless loadMoreOffset sets another.
     */
    public static final int DEFAULT_LOAD_MORE_OFFSET = 2;

    public V mAdapterView;
    public MugenCallbacks mMugenCallbacks;

    /**
     * Also gets every scroll event when set; null by default.
     */
    public L mOnScrollListener;

    /**
     * Null until the first scroll after a scroll-state change.
     */
    public ScrollDirection mCurScrollingDirection;
    public int mPrevFirstVisibleItem;
    /**
     * Stays false until start() has run init().
     */
    public boolean mIsLoadMoreEnabled;
    public int mLoadMoreOffset = DEFAULT_LOAD_MORE_OFFSET;

    public BaseAttacher(V view, MugenCallbacks callbacks) {
        mAdapterView = view;
        mMugenCallbacks = callbacks;
    }

    /**
     * Installs the scroll listener on the view.
     */
    public abstract void init();

    /**
     * Stores the offset as given, with no range check, so 0 or a negative value is kept unchanged.
     */
    public BaseAttacher<V, L> loadMoreOffset(int offset) {
        mLoadMoreOffset = offset;
        return this;
    }

    /**
     * init() runs before the flag is set, and calling start() twice runs init() twice.
     */
    public BaseAttacher<V, L> start() {
        init();
        mIsLoadMoreEnabled = true;
        return this;
    }
}

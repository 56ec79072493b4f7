/*
 * Does the same job for a RecyclerView as the list attacher does for a list. Because RecyclerView
 * scroll callbacks give only pixel deltas, the first and last visible positions and the item count
 * are read from a position helper instead. init adds scrollListener to the view. Each onScrolled
 * updates the inherited direction state, may call onLoadMore, and then forwards the event to
 * mOnScrollListener. A scroll-state change clears the direction so that the next onScrolled only
 * sets a baseline.
 */
package com.mugen.attachers;

import androidx.recyclerview.widget.RecyclerView;

import com.mugen.MugenCallbacks;
import com.mugen.ScrollDirection;

import unnamed.RecyclerViewPositionHelper;

public class RecyclerViewAttacher extends BaseAttacher<RecyclerView, RecyclerView.OnScrollListener> {

    public RecyclerViewAttacher(RecyclerView view, MugenCallbacks callbacks) {
        super(view, callbacks);
        // The helper is built once from this view, and every callback reads positions and the item
        // count through it.
        layoutHelper = RecyclerViewPositionHelper.createHelper(view);
    }

    public RecyclerViewPositionHelper layoutHelper;

    @Override
    public void init() {
        // addOnScrollListener adds to the view's listeners rather than replacing them, so other
        // scroll listeners on the RecyclerView keep receiving events.
        mAdapterView.addOnScrollListener(scrollListener);
    }

    /**
     * The actual scroll listener that will be added to the {@link RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)}
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // After a state reset this call only records the baseline and sets SAME, so a load can
            // start only on a later onScrolled.
            if (mCurScrollingDirection == null) {
                mCurScrollingDirection = ScrollDirection.SAME;
                mPrevFirstVisibleItem = layoutHelper.findFirstVisibleItemPosition();
            } else {
                int firstVisibleItem = layoutHelper.findFirstVisibleItemPosition();
                if (firstVisibleItem > mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.UP;
                } else if (firstVisibleItem < mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.DOWN;
                } else {
                    mCurScrollingDirection = ScrollDirection.SAME;
                }

                mPrevFirstVisibleItem = firstVisibleItem;
            }

            if (mIsLoadMoreEnabled &&
                    mCurScrollingDirection == ScrollDirection.UP &&
                    !mMugenCallbacks.isLoading() &&
                    !mMugenCallbacks.hasLoadedAllItems()) {
                final int totalItemCount = layoutHelper.getItemCount();
                // The position is read again here because the variable set in the else branch is
                // not in scope at this point.
                int firstVisibleItem = layoutHelper.findFirstVisibleItemPosition();
                // This is the helper's last position. For example, first=10 and last=15 give
                // 10+5=15. With total=20 and offset=4, 15 >= 15 triggers onLoadMore. Math.abs
                // keeps the span non-negative.
                int lastVisibleItem = firstVisibleItem + Math.abs(layoutHelper.findLastVisibleItemPosition() - firstVisibleItem);
                if (lastVisibleItem >= (totalItemCount - 1 - mLoadMoreOffset)) {
                    mMugenCallbacks.onLoadMore();
                }
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Clearing the direction means that a new drag or fling does not compare its first
            // position against one from an earlier gesture.
            mCurScrollingDirection = null;

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }
    };
}

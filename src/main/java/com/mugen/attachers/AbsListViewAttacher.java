/*
 * Watches an AbsListView's scrolling, works out the direction from changes in the first visible
 * position, and asks the callbacks to load more when the list moves toward its end near the last
 * items. init must be called to install scrollListener. After that, every event is also passed on
 * to mOnScrollListener when one is set. The direction state is kept in inherited fields and is
 * reset to null on each scroll-state change, so the next onScroll only records a new baseline.
 */
package com.mugen.attachers;

import android.widget.AbsListView;

import com.mugen.MugenCallbacks;
import com.mugen.ScrollDirection;

public class AbsListViewAttacher extends BaseAttacher<AbsListView, AbsListView.OnScrollListener> {

    public AbsListViewAttacher(AbsListView view, MugenCallbacks callbacks) {
        super(view, callbacks);
    }

    @Override
    public void init() {
        mAdapterView.setOnScrollListener(scrollListener);
    }

    /**
     * The actual scroll listener that will be added to the {@link AbsListView#setOnScrollListener(AbsListView.OnScrollListener)}
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The first event after a reset only stores the baseline position, and the direction
            // is SAME, so this event never triggers a load.
            if (mCurScrollingDirection == null) {
                mCurScrollingDirection = ScrollDirection.SAME;
                mPrevFirstVisibleItem = firstVisibleItem;
            } else {
                if (firstVisibleItem > mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.UP;
                } else if (firstVisibleItem < mPrevFirstVisibleItem) {
                    mCurScrollingDirection = ScrollDirection.DOWN;
                } else {
                    mCurScrollingDirection = ScrollDirection.SAME;
                }

                mPrevFirstVisibleItem = firstVisibleItem;
            }

            // This check runs on every onScroll while the conditions hold, so only isLoading()
            // stops onLoadMore from being called again and again once loading has started.
            if (mIsLoadMoreEnabled &&
                    mCurScrollingDirection == ScrollDirection.UP &&
                    !mMugenCallbacks.isLoading() &&
                    !mMugenCallbacks.hasLoadedAllItems()) {
                // The left side is the last visible index. With first=10 and visible=6 it is 15,
                // and with total=20 and offset=4 the check is 15 >= 15, so onLoadMore fires. An
                // offset of 0 needs the final item to be visible.
                if ((firstVisibleItem + visibleItemCount - 1) >= (totalItemCount - 1 - mLoadMoreOffset)) {
                    mMugenCallbacks.onLoadMore();
                }
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mCurScrollingDirection = null;

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };
}

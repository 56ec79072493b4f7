/*
 * Static factory that pairs a list view with its load-more callbacks. The overload chosen by the
 * view's static type decides which attacher class is built. Each call only constructs and returns
 * the attacher, so the caller does any further setup.
 */
package com.mugen;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mugen.attachers.AbsListViewAttacher;
import com.mugen.attachers.RecyclerViewAttacher;

/**
 * Static entry points that pair a list view with its load-more callbacks. Each call builds and
 * returns a new attacher, so calling twice gives two independent attachers.
 */
public class Mugen {

    /**
     * Entry point to load more via an AbsListView.
     *
     * @param absListView  AbsListView
     * @param callbacks MugenCallbacks
     * @return AbsListViewAttacher
     */
    public static AbsListViewAttacher with(AbsListView absListView, MugenCallbacks callbacks) {
        return new AbsListViewAttacher(absListView, callbacks);
    }

    /**
     * Entry point to load more via a RecyclerView.
     *
     * @param recyclerView RecyclerView
     * @param callbacks    MugenCallbacks
     * @return RecyclerViewAttacher
     */
    public static RecyclerViewAttacher with(RecyclerView recyclerView, MugenCallbacks callbacks) {
        // Java picks this overload over the AbsListView one by the compile-time type of the first
        // argument.
        return new RecyclerViewAttacher(recyclerView, callbacks);
    }
}

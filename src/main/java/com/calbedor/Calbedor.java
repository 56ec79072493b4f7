package com.calbedor;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.attachers.AbsListViewAttacher;
import com.calbedor.attachers.RecyclerViewAttacher;

/**
 * Static entry points that pair a list view with its load-more callbacks. Each call builds and
 * returns a new attacher, so calling twice gives two independent attachers.
 */
public class Calbedor {

    /**
     * Entry point to load more via an AbsListView.
     *
     * @param absListView  AbsListView
     * @param callbacks CalbedorCallbacks
     * @return AbsListViewAttacher
     */
    public static AbsListViewAttacher with(AbsListView absListView, CalbedorCallbacks callbacks) {
        return new AbsListViewAttacher(absListView, callbacks);
    }

    /**
     * Entry point to load more via a RecyclerView.
     *
     * @param recyclerView RecyclerView
     * @param callbacks    CalbedorCallbacks
     * @return RecyclerViewAttacher
     */
    public static RecyclerViewAttacher with(RecyclerView recyclerView, CalbedorCallbacks callbacks) {
        return new RecyclerViewAttacher(recyclerView, callbacks);
    }
}

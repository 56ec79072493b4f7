/*
 * Lets an attacher ask the list about its loading state and request the next page.
 */
package com.mugen;

/**
 * What a list tells its attacher. onLoadMore is called only while isLoading and hasLoadedAllItems
 * are both false.
 */
public interface MugenCallbacks {

    void onLoadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();
}

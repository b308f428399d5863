package com.telmenia.teacherguide.utils;

/**
 * Provides a method that is responsible to communicate with Pagination Adapter from the View.
 */
public interface PaginationAdapterCallback {
    /**
     * Takes no page argument, so the implementer must know which page to load again.
     */
    void retryPageLoad();
}

/*
 * Pairs the query isPagingCalled with the action callPaging for implementers to define.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

interface PagingListener {
    boolean isPagingCalled();
    void callPaging();
}

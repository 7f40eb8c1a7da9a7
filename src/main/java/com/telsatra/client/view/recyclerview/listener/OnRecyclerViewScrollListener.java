/*
 * Two callbacks with the same arguments as RecyclerView.OnScrollListener: scroll-state changes and
 * dx/dy scroll offsets.
 */
package com.telsatra.client.view.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerViewScrollListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}

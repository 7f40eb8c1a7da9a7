package com.telsatra.client.view.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

// when recyclerview scrolled, this listener would response to whether it is at the top or at the bottom
public interface OnRecyclerViewScrollLocationListener {

    /**
     * Each edge has its own callback, and both receive the RecyclerView itself.
     */
    void onBottomWhenScrollIdle(RecyclerView recyclerView);

    void onTopWhenScrollIdle(RecyclerView recyclerView);
}

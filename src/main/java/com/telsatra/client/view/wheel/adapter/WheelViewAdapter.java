package com.telsatra.client.view.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based counterpart of WheelAdapter: items come back as views rather than strings. Valid
 * getItem indexes run from 0 to getItemsCount() - 1, so a count of 5 gives 0..4. Registered
 * observers are how a wheel learns that this data changed.
 */
public interface WheelViewAdapter {
    /**
     * Get a View that displays an empty wheel item.
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Get a View that displays the data at the specified position in the data set.
     * 
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get an overall items count in wheel view.
     * 
     * @return The count of wheel items
     */
    int getItemsCount();

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer
     *            the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * 
     * @param observer
     *            the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

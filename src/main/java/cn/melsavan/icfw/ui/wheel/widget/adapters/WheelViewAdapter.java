package cn.melsavan.icfw.ui.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies one view per wheel index. getItem and getEmptyItem may be handed a previously used view
 * in cachedView to refill instead of inflating a new one, and getEmptyItem may return null.
 * Registered observers are told when the data behind getItemsCount changes.
 */
public interface WheelViewAdapter {
	
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns view to prepare for displaying at specified <code>index</code>
	 * position
	 * 
	 * @param index
	 *            the number of view to get
	 * @param cachedView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Returns view to prepare for displaying an empty item.
	 * 
	 * @param cachedView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the empty item view or null
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
}

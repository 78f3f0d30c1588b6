/*
 * Supplies a generic ListAdapter base: subclasses name a row layout, build a holder from an
 * inflated row and fill that holder for a position, while this class keeps the backing list, the
 * observer registry and the row recycling. getView inflates a row only when no recycled view is
 * passed in, stores the holder in the view's tag, and reads it back from the tag on reuse, so a
 * row keeps one holder for its whole life. addAll, addAllAt and clear change the list under the
 * shared lock, then notify the registered observers outside it.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends ViewHolder> implements ListAdapter {

	/**
	 * Holds the observers the list view registers; notifyDataChanged tells every one of them to
	 * refresh.
	 */
	private final DataSetObservable observable = new DataSetObservable();

	protected List<T> items;

	protected LayoutInflater inflater;

	protected Context context;

	protected final Object lock = new Object();

	public BaseListAdapter(Context context, List<T> items) {
		// A null list becomes an empty ArrayList, so getCount and the add methods never see null.
		// A non-null list is used as given, so later changes the caller makes to it show up here.
		this.items = (items == null ? new ArrayList<T>() : items);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		this.observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		this.observable.unregisterObserver(observer);
	}

	public void notifyDataChanged() {
		this.observable.notifyChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id shifts when items are inserted before it,
		// for example by addAllAt at index 0.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		// A position whose item is null is reported as disabled, so that row cannot be clicked or
		// selected.
		return getItem(position) != null;
	}

	public void addAll(Collection<? extends T> collection) {
		if (collection != null) {
			synchronized (this.lock) {
				this.items.addAll(collection);
			}
			// Observers are notified only when the collection is non-null, and outside the lock.
			notifyDataChanged();
		}
	}

	public void addAllAt(Collection<? extends T> collection, int index) {
		if (collection != null) {
			synchronized (this.lock) {
				// index must lie between 0 and getCount() inclusive; otherwise the list throws and
				// no notification is sent.
				this.items.addAll(index, collection);
			}
			notifyDataChanged();
		}
	}

	public void clear() {
		synchronized (this.lock) {
			this.items.clear();
		}
		notifyDataChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled row is available, so inflate one without attaching it to parent, because the
		// list view attaches it itself.
		if (convertView == null) {
			convertView = this.inflater.inflate(getLayoutId(), parent, false);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, for new and recycled rows alike, so bindViewHolder must
		// reset every view it touches.
		bindViewHolder((VH) holder, position);
		return convertView;
	}

	protected abstract int getLayoutId();

	protected abstract VH createViewHolder(View view);

	protected abstract void bindViewHolder(VH holder, int position);
}

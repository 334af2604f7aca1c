/*
 * Base list adapter that holds its own copy of the items and splits getView into two steps:
 * creating a view once and binding an item to it each time. Subclasses implement newView and
 * bindView, while add and addAll append items and redraw the list.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quasalor.mobile.QuasaLorApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over its own copy of the items: newView makes a row's view, bindView fills it.
 */
public abstract class BindingAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<T> items;

    public BindingAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copied, so changes to the caller's list after construction do not reach the adapter.
        this.items = new ArrayList<>(items);

        // Injection runs before the subclass constructor body.
        QuasaLorApplication.getInstance().inject(this);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; items are only ever appended, so the id of an existing item
        // does not change.
        return position;
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may still show another item, so bindView runs every time and must set
        // all of the row's content.
        View view = convertView != null ? convertView : newView(inflater, position, parent);
        bindView(getItem(position), position, view);
        return view;
    }
}

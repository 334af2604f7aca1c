/*
 * Stand-in for com.commonsware.cwac:endless (no registry serves it), written from this project's
 * callers: the called members only.
 */
package com.commonsware.cwac.endless;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Shows the wrapped adapter's rows and, while more may come, one pending row after them. When the
 * pending row is shown, cacheInBackground() runs off the main thread; then appendCachedData() runs
 * on the main thread. An exception ends the pending row.
 */
public abstract class EndlessAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View pendingView;
    private boolean keepOnAppending = true;
    private boolean loading = false;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;

        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Runs off the main thread.
     *
     * @return whether more data may follow
     */
    protected abstract boolean cacheInBackground() throws Exception;

    /**
     * Runs on the main thread after cacheInBackground succeeded.
     */
    protected abstract void appendCachedData();

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < wrapped.getCount() ? wrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < wrapped.getCount()) {
            return wrapped.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
        }
        if (!loading) {
            loading = true;
            loadInBackground();
        }
        return pendingView;
    }

    private void loadInBackground() {
        // Each load runs on a new plain thread in this stub, while the library runs
        // cacheInBackground() through an AsyncTask. The result is posted to the main looper, so
        // under Robolectric appendCachedData() and the row-count change wait until that looper is
        // run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean more;
                boolean cached;
                try {
                    more = cacheInBackground();
                    cached = true;
                } catch (Exception e) {
                    more = false;
                    cached = false;
                }
                final boolean keepOn = more;
                final boolean append = cached;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (append) {
                            appendCachedData();
                        }
                        keepOnAppending = keepOn;
                        loading = false;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}

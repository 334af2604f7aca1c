/*
 * Stand-in for the PoppyView library (no registry serves it), written from this project's
 * callers: the called members only.
 */
package com.fourmob.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Lays a bar over the top or bottom edge of a list; the bar slides away while the list scrolls on
 * and comes back when it scrolls back.
 */
public class PoppyViewHelper {

    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private final Activity activity;
    private final PoppyViewPosition position;

    private View poppyView;
    private boolean poppyShown = true;
    private int lastFirstItem = 0;
    private int lastTop = 0;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Inflates the bar, puts the list and the bar in one frame where the list stood, and returns
     * the bar.
     */
    public View createPoppyViewOnListView(int listViewId, int poppyViewResId) {
        AbsListView listView = (AbsListView) activity.findViewById(listViewId);
        ViewGroup parent = (ViewGroup) listView.getParent();
        int index = parent.indexOfChild(listView);
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        parent.removeView(listView);

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        poppyView = LayoutInflater.from(activity).inflate(poppyViewResId, frame, false);
        frame.addView(poppyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == PoppyViewPosition.TOP ? Gravity.TOP : Gravity.BOTTOM));
        parent.addView(frame, index, listParams);

        // The list's first (or last) rows start clear of the bar and scroll under it.
        poppyView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = poppyView.getMeasuredHeight();
        listView.setClipToPadding(false);
        if (position == PoppyViewPosition.TOP) {
            listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop() + height,
                    listView.getPaddingRight(), listView.getPaddingBottom());
        } else {
            listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                    listView.getPaddingRight(), listView.getPaddingBottom() + height);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChild = view.getChildAt(0);
                int top = firstChild == null ? 0 : firstChild.getTop();
                if (firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && top < lastTop)) {
                    showPoppyView(false);
                } else if (firstVisibleItem < lastFirstItem || top > lastTop) {
                    showPoppyView(true);
                }
                lastFirstItem = firstVisibleItem;
                lastTop = top;
            }
        });
        return poppyView;
    }

    private void showPoppyView(boolean show) {
        if (show == poppyShown) {
            return;
        }
        poppyShown = show;
        int hidden = position == PoppyViewPosition.TOP ? -poppyView.getHeight() : poppyView.getHeight();
        poppyView.animate().translationY(show ? 0 : hidden);
    }
}

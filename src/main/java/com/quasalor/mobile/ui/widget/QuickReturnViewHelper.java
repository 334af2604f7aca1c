/*
 * Slides a header view away as a list scrolls down and back as it scrolls up, then snaps it fully
 * in or out once scrolling pauses. Scroll callbacks turn list positions into a pixel offset for
 * onScrollChanged, which moves the view through on-screen, off-screen and returning states. A
 * touch down blocks snapping, and a lift or cancel allows it. The settle handler shares the state,
 * minRawY and the view's translation with onScrollChanged.
 */
package com.quasalor.mobile.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

public class QuickReturnViewHelper {

    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 2;

    private final View quickReturnView;
    private AbsListView absListView;
    private int quickReturnHeight;
    /**
     * Caps the offset fed to onScrollChanged; it is zero until the first layout, then
     * Integer.MAX_VALUE, after which the cap never bites.
     */
    private int maxScrollY;
    /**
     * Lowest rawY seen while off-screen; the returning state measures how far the list has
     * scrolled back up from this point.
     */
    private int minRawY = 0;
    private int state = STATE_ONSCREEN;
    private ScrollSettleHandler scrollSettleHandler;

    public QuickReturnViewHelper(View quickReturnView, AbsListView listView) {
        this.quickReturnView = quickReturnView;
        this.absListView = listView;
        this.scrollSettleHandler = new ScrollSettleHandler();

        initAbsListView();
    }

    private void initAbsListView() {
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View topChild = view.getChildAt(0);
                int scrollY;
                if (topChild == null) {
                    scrollY = 0;
                } else {
                    // Treats every row as tall as the top child: rows above times height, plus how
                    // far the top row is scrolled past the edge, so position 3, height 100, top
                    // -40 gives 340.
                    scrollY = -topChild.getTop() + view.getFirstVisiblePosition() * topChild.getHeight();
                }
                onScrollChanged(scrollY);
            }
        });

        absListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        onDownMotionEvent();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onUpOrCancelMotionEvent();
                        break;
                }
                return false;
            }
        });

        absListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Re-places the view as if the list were at offset 0 on each layout pass, using
                // the height stored by the previous pass.
                onScrollChanged(0);
                maxScrollY = Integer.MAX_VALUE;
                quickReturnHeight = quickReturnView.getHeight();
            }
        });
    }

    public void onScrollChanged(int scrollY) {
        scrollY = Math.min(maxScrollY, scrollY);
        scrollSettleHandler.onScroll(scrollY);
        int rawY = quickReturnView.getTop() - scrollY;
        int translationY = 0;
        switch (state) {
            case STATE_OFFSCREEN:
                if (rawY <= minRawY) {
                    minRawY = rawY;
                } else {
                    state = STATE_RETURNING;
                }
                translationY = rawY;
                break;

            case STATE_ONSCREEN:
                // Hides once the content has scrolled past the view's own height: top 0, height 50
                // and scrollY 80 give rawY -80, which switches to off-screen.
                if (rawY < -quickReturnHeight) {
                    state = STATE_OFFSCREEN;
                    minRawY = rawY;
                }
                translationY = rawY;
                break;

            case STATE_RETURNING:
                // Distance scrolled back up since minRawY, less the view height: minRawY -300,
                // height 50 and rawY -280 give -30, so 20 pixels show.
                translationY = rawY - minRawY - quickReturnHeight;
                if (translationY > 0) {
                    translationY = 0;
                    // Clamps at fully shown and moves minRawY along, so further upward scrolling
                    // keeps the view pinned.
                    minRawY = rawY - quickReturnHeight;
                }

                if (rawY > 0) {
                    state = STATE_ONSCREEN;
                    translationY = rawY;
                }

                if (translationY < -quickReturnHeight) {
                    state = STATE_OFFSCREEN;
                    minRawY = rawY;
                }
                break;
        }
        // Cancelling any settle animation stops it from overriding this translation; adding
        // scrollY back turns the content-relative offset into the view's translation.
        quickReturnView.animate().cancel();
        quickReturnView.setTranslationY(translationY + scrollY);
    }

    public void onDownMotionEvent() {
        scrollSettleHandler.setSettleEnabled(false);
    }

    /**
     * Restarts the settle timer from the list's scroll offset, unless that value equals the one
     * already pending.
     */
    public void onUpOrCancelMotionEvent() {
        // Enabling first matters: if the offset equals the pending value, no new message is
        // posted, and the pending one now sees settling allowed.
        scrollSettleHandler.setSettleEnabled(true);
        View topChild = absListView.getChildAt(0);
        if (topChild != null) {
            scrollSettleHandler.onScroll(-topChild.getTop() + absListView.getFirstVisiblePosition() * topChild.getHeight());
        }
    }

    private class ScrollSettleHandler extends Handler {
        private static final int SETTLE_DELAY_MILLIS = 100;

        /**
         * Integer.MIN_VALUE marks that no value is pending, so the first scroll after a reset
         * always posts.
         */
        private int settledScrollY = Integer.MIN_VALUE;
        private boolean settleEnabled;

        public void onScroll(int scrollY) {
            if (settledScrollY != scrollY) {
                // Clear any pending messages and post delayed
                removeMessages(0);
                sendEmptyMessageDelayed(0, SETTLE_DELAY_MILLIS);
                settledScrollY = scrollY;
            }
        }

        public void setSettleEnabled(boolean settleEnabled) {
            this.settleEnabled = settleEnabled;
        }

        @Override
        public void handleMessage(Message msg) {
            // We've settled, check if we need to hide/show the quickReturnView
            if (STATE_RETURNING == state && settleEnabled) {
                int destTranslationY;
                // settledScrollY minus the translation is how much of the view is hidden; more
                // than half hides it, e.g. height 50, settled 400 and translation 370 give 30,
                // which is over 25.
                if (settledScrollY - quickReturnView.getTranslationY() > quickReturnHeight / 2) {
                    state = STATE_OFFSCREEN;
                    destTranslationY = Math.max(
                            settledScrollY - quickReturnHeight,
                            quickReturnView.getTop());
                } else {
                    destTranslationY = settledScrollY;
                }

                // Rebases minRawY so that the returning formula yields destTranslationY at the
                // settled offset, letting the next scroll continue from the animated position.
                minRawY = quickReturnView.getTop() - quickReturnHeight - destTranslationY;
                quickReturnView.animate().translationY(destTranslationY);
            }
            settledScrollY = Integer.MIN_VALUE; // reset
        }
    }
}

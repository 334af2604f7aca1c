/*
 * Extends the platform media controller so that a registered listener hears about each show or
 * hide call, receiving the controller's visibility as read right after the superclass has acted.
 */
package com.quasalor.mobile.ui.widget;

import android.content.Context;
import android.widget.MediaController;

public class NotifiyingMediaController extends MediaController {

    private OnVisibleStateChangedListener onVisibleStateChangedListener;

    public NotifiyingMediaController(Context context) {
        super(context);
    }

    public void setOnVisibleStateChangedListener(OnVisibleStateChangedListener onVisibleStateChangedListener) {
        this.onVisibleStateChangedListener = onVisibleStateChangedListener;
    }

    @Override
    public void show() {
        super.show();
        notifyVisibleStateChanged();
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        notifyVisibleStateChanged();
    }

    @Override
    public void hide() {
        super.hide();
        notifyVisibleStateChanged();
    }

    /**
     * Reads isShowing after the super call, so the listener gets the resulting state; with no
     * listener set the call does nothing.
     */
    private void notifyVisibleStateChanged() {
        if (onVisibleStateChangedListener != null) {
            onVisibleStateChangedListener.onVisibleStateChanged(isShowing());
        }
    }

    public interface OnVisibleStateChangedListener {
        void onVisibleStateChanged(boolean isVisible);
    }
}

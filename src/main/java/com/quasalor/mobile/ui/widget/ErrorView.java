/*
 * Builds a vertical error panel by inflating a layout into itself. It exposes setters for the
 * message text, the button label and the button's click listener. Every constructor runs init, so
 * both child views are looked up before any setter can be called.
 */
package com.quasalor.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalor.mobile.R;

public class ErrorView extends LinearLayout {

    private TextView title;
    private Button tryAgainButton;

    public ErrorView(Context context) {
        super(context);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this container and the lookups below search it.
        View errorView = inflate(getContext(), R.layout.view_error, this);

        title = (TextView) errorView.findViewById(R.id.tv_error_title);
        tryAgainButton = (Button) errorView.findViewById(R.id.bt_try_again);
    }

    public void setTitle(String textTitle) {
        title.setText(textTitle);
    }

    public void setTitle(int resTitle) {
        title.setText(resTitle);
    }

    public void setButtonTitle(String buttonTitle) {
        tryAgainButton.setText(buttonTitle);
    }

    public void setButtonTitle(int resButtonTitle) {
        tryAgainButton.setText(resButtonTitle);
    }

    public void setTryAgainListener(OnClickListener onClickListener) {
        tryAgainButton.setOnClickListener(onClickListener);
    }
}

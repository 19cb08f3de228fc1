/*
 * The title bar at the top of a screen: a title and a left (back) button.
 */
package com.hikvision.hikconnect.library.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    public final Button leftButton;
    public final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1F4E79);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftButton = new Button(context);
        leftButton.setText("Back");
        leftButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the button with the image (0 keeps its text) and the listener. */
    public void setButton(View button, int imageRes, View.OnClickListener listener) {
        if (imageRes != 0) {
            button.setBackgroundResource(imageRes);
        }
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    /** A back button that closes the screen. */
    public void addBackButton() {
        setButton(leftButton, 0, v -> ((Activity) getContext()).onBackPressed());
    }
}

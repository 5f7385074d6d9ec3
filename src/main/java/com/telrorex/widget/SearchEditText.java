/*
 * An edit text with a clear icon drawn at its right edge. A tap on the icon area empties the text
 * and notifies the clear listener, and any editor action notifies the search listener.
 */
package com.telrorex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 搜索输入框：键盘的搜索键触发搜索，右侧清除图标清空内容
 */

public class SearchEditText extends AppCompatEditText {
    private OnSearchClickListener onSearchClickListener;
    private OnClearClickListener onClearClickListener;

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public interface OnClearClickListener {
        void onClearClick(View view);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to one line of text so it scales with the font; setCompoundDrawables
        // needs explicit bounds, unlike its WithIntrinsicBounds variant.
        clear.setBounds(0, 0, getLineHeight(), getLineHeight());
        setCompoundDrawables(null, null, clear, null);
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Default handling runs first, and the search listener is then called for every action
        // code, not only the search action.
        super.onEditorAction(actionCode);
        if (onSearchClickListener != null) {
            onSearchClickListener.onSearchClick(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event is tested. The hit area is everything right of the start of the
        // right padding, which holds the icon; with width 600 and 80 px of total right padding,
        // any release at x above 520 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onClearClickListener != null) {
                onClearClickListener.onClearClick(this);
            }
            // Returning true here keeps this release from reaching the default touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * A flow layout that places children left to right and wraps to a new line when the next child
 * would overflow the width inside the padding. onMeasure and onLayout apply the same wrap rule, so
 * the positions agree with the measured size. Both cast each child's layout params to
 * MarginLayoutParams, so children must carry them.
 */
package com.telrorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：子 View（带 MarginLayoutParams）从左到右排列，放不下时换行
 */

public class TagsLayout extends ViewGroup {

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width available to each line excludes the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when its line already holds something, so a child wider than the
            // whole line gets a line of its own. With maxWidth 300 and children 120, 120 and 100
            // wide, the third would push x to 340, so it starts line two.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            // width tracks the widest line so far, margins included.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, h);
        }
        // Height is the completed lines plus the last line's height plus the padding; resolveSize
        // keeps each value within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as in onMeasure, measured from the left padding instead of zero.
            if (x > getPaddingLeft() && x + w > right) {
                y += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // Each child is placed inside its margins at its measured size, and every line is
            // top-aligned.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

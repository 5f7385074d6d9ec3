/*
 * Draws a divider after each item of a linear RecyclerView list: below each item in a vertical
 * list and to its right in a horizontal one. The divider's thickness is the drawable's intrinsic
 * size.
 */
package com.telrorex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线，粗细取 drawable 的高度（纵向列表）或宽度（横向列表）
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private int orientation;
    private Drawable divider;

    public RecycleViewDivider(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Reserves the drawable's own height below each item, so a 2 px tall shape adds 2 px
            // of spacing under every row, including the last.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider spans the list's width inside its padding rather than just the
                // child's width, and starts at the child's bottom edge.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // Horizontal case: a vertical strip starting at the child's right edge and
                // spanning the list's height inside its padding.
                divider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}

/*
 * Draws grid dividers by reserving width pixels to the right of and below every cell and painting
 * the drawable into those strips.
 */
package com.telrorex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目的右侧和下方留出 width 像素，用 drawable 填充
 */

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private int width;
    private Drawable divider;

    public DividerGridItemDecoration(Context context, int width, int drawableRes) {
        this.width = width;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same right and bottom gap, including items in the last column and
        // the last row.
        outRect.set(0, 0, width, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs width pixels past the cell's right edge to fill the corner
            // where two gaps meet; a cell from x 0 to 100 with width 2 is underlined from 0 to
            // 102.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + width);
            divider.draw(c);
            // The right strip covers only the cell's own height; the corner below it is painted by
            // the bottom strip.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
            divider.draw(c);
        }
    }
}

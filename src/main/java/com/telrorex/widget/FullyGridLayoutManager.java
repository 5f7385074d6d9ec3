/*
 * Adds nothing to GridLayoutManager except its four-argument constructor; spanCount, orientation
 * and reverseLayout go straight to the parent class.
 */
package com.telrorex.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可嵌套在滚动布局中的网格布局，高度随内容展开（RecyclerView 的自动测量）
 */

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}

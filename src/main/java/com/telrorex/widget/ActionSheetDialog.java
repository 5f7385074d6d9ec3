/*
 * Builds a bottom sheet in code: a column of caller-added text rows above a separate cancel row.
 * builder must be called first because it creates the layout and the Dialog that every other
 * method uses; items are added after that, and show comes last. Each row closes the dialog before
 * calling its listener with the row's 1-based position.
 */
package com.telrorex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.shopping.R;

/**
 * 底部弹出菜单
 */

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Holds only the caller-added items, which lets addSheetItem number rows by its child count;
     * the cancel row sits in the outer layout.
     */
    private LinearLayout lLayoutContent;

    public enum SheetItemColor {
        ThemeColor(R.color.appThemeColor);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(lLayoutContent);
        // The cancel row is added after the item container, so it stays at the bottom, separated
        // from the items by an 8 dp gap.
        TextView tvCancel = addItem(root, "取消", R.color.textColor, dp(8));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created once the content exists; requestWindowFeature has to come before
        // setContentView.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The window background shows through the gaps between rows, so it serves as the divider
        // colour.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.bgColor)));
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, height of the content, anchored to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * which 从 1 开始，按添加顺序编号
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbered from the current item count, so the third item added gets which 3; the final
        // copy is captured by its click handler.
        final int which = lLayoutContent.getChildCount() + 1;
        // The first item gets no top margin and each later item a 1 px gap (raw pixels, not dp)
        // that reads as a thin divider line.
        addItem(lLayoutContent, strItem, color.colorRes, which == 1 ? 0 : 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView addItem(LinearLayout parent, String text, int colorRes, int topMargin) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(ContextCompat.getColor(context, colorRes));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(0, dp(14), 0, dp(14));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        parent.addView(item, lp);
        return item;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates; 14 dp at density 2.75 gives 38.5,
        // stored as 38.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}

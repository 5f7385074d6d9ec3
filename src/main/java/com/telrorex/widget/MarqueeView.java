/*
 * Shows a list of titles one at a time in a ViewFlipper, fading between them every three seconds.
 * startWithList rebuilds every child view from the list. Each row reports its list position and
 * its TextView to the click listener set on this view.
 */
package com.telrorex.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telrorex.entity.MarqueeEntity;
import com.telrorex.shopping.R;

import java.util.List;

/**
 * 公告跑马灯：逐条轮播标题，点击回调当前条目的位置
 */

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<MarqueeEntity> list) {
        // Stopping and clearing first lets startWithList be called again with new data without
        // leaving old rows behind or an old flip running.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i).getTitle());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener is read when the click happens, so setting it after
                        // startWithList still takes effect.
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one title nothing flips, so a single notice stays still.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

// Stand-in replacement for EasyCalendar (com.sch.calendar), written for this project: only the members the app calls; it shows the current month.
package com.sch.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;

import java.util.Calendar;

public class CalendarView extends LinearLayout {
    /**
     * year and month are fixed to the current month when the view is constructed, so this stub
     * only ever shows that one month.
     */
    private final int year;
    private final int month;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Date today = DateUtil.today();
        year = today.getYear();
        month = today.getMonth();
    }

    /**
     * This setter and the next three do nothing in this stub, so the view cannot be dragged or
     * scaled, shows no overflow dates and never calls a month-change listener.
     */
    public void setCanDrag(boolean canDrag) {
    }

    public void setScaleEnable(boolean scaleEnable) {
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
    }

    public void setVagueAdapter(VagueAdapter adapter) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setText(DateUtil.formatDate(year, month, 1, "yyyy年M月"));
        addView(title);
        LinearLayout row = newRow();
        for (char c : "日一二三四五六".toCharArray()) {
            TextView week = new TextView(getContext());
            week.setGravity(Gravity.CENTER);
            week.setText(String.valueOf(c));
            row.addView(week, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Calendar first = Calendar.getInstance();
        first.set(year, month, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        int cells = offset + first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < (cells + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = newRow();
            }
            if (i < offset || i >= cells) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
                continue;
            }
            View day = adapter.getDayView(this, row, year, month, i - offset + 1);
            LayoutParams lp = (LayoutParams) day.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            row.addView(day, lp);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}

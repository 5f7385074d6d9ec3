// Stand-in replacement for EasyCalendar (com.sch.calendar), written for this project: only the members the app calls.
package com.sch.calendar.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sch.calendar.CalendarView;
import com.sch.calendar.entity.Date;
import com.sch.calendar.util.DateUtil;
import com.telrorex.shopping.R;

public class VagueAdapter<T> {
    private final int dayLayoutRes;
    private CalendarView calendarView;
    protected T data;

    public VagueAdapter(@LayoutRes int dayLayoutRes) {
        this.dayLayoutRes = dayLayoutRes;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Does nothing until getDayView has run once, because only that call records the calendar view
     * to redraw.
     */
    public void notifyDataSetChanged() {
        if (calendarView != null) {
            calendarView.setVagueAdapter(this);
        }
    }

    /**
     * year and month are ignored, and the calendar redraws the month it was built with.
     */
    public void notifyDataSetChanged(int year, int month) {
        notifyDataSetChanged();
    }

    public void onBindVague(View dayView, int year, int month, int dayOfMonth) {
    }

    public void flagToday(View todayView) {
    }

    public void flagNotToday(View dayView, Date date) {
    }

    public View getDayView(CalendarView calendarView, ViewGroup parent, int year, int month, int dayOfMonth) {
        this.calendarView = calendarView;
        View view = LayoutInflater.from(parent.getContext()).inflate(dayLayoutRes, parent, false);
        ((TextView) view.findViewById(R.id.tv_day_of_month)).setText(String.valueOf(dayOfMonth));
        Date today = DateUtil.today();
        if (today.getYear() == year && today.getMonth() == month && today.getDayOfMonth() == dayOfMonth) {
            flagToday(view);
        } else {
            flagNotToday(view, new Date(year, month, dayOfMonth));
        }
        onBindVague(view, year, month, dayOfMonth);
        return view;
    }
}

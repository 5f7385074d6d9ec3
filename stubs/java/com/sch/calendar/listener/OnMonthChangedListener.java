// Stand-in replacement for EasyCalendar (com.sch.calendar), written for this project: only the members the app calls.
package com.sch.calendar.listener;

import com.sch.calendar.entity.Date;

public interface OnMonthChangedListener {
    void onMonthChanged(Date date);
}

// Stand-in replacement for EasyCalendar (com.sch.calendar), written for this project: only the members the app calls.
package com.sch.calendar.util;

import com.sch.calendar.entity.Date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static Date today() {
        Calendar c = Calendar.getInstance();
        return new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDate(int year, int month, int dayOfMonth, String template) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        return new SimpleDateFormat(template, Locale.CHINA).format(c.getTime());
    }
}

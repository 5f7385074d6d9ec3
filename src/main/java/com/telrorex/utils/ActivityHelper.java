/*
 * Keeps one process-wide list of open activities so they can all be closed together. Each activity
 * is registered with addActivity and dropped with removeActivity, and finishAllActivity finishes
 * every activity still listed and then empties the list.
 */
package com.telrorex.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
    private static ActivityHelper instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so that any removeActivity call made while an activity is finishing
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

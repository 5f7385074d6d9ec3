/*
 * Runs the nested Robolectric test class through JUnitCore from a plain main method, so the screen
 * can be rendered and its texts printed outside a test runner.
 */
package com.telrorex;

import com.telrorex.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the shop server's replacement, then the app's MainActivity in Robolectric; prints the screen's texts. */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed and 1 otherwise, so a calling script
        // can check it; failure traces are printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "zh-rCN")
    public static class Screen {
        @Test
        public void show() {
            Harness.server();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Texts are read only after this settle call, so content the activity fills in after
            // setup() returns can be included.
            Harness.settle(3000);
            for (String text : Harness.texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
    }
}

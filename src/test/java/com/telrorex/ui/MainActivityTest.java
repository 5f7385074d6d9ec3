/*
 * Starts MainActivity under Robolectric after Harness.reset(), waits through Harness.waitFor until
 * the decor view's texts include the announcement string, then asserts that five more strings all
 * appear in the same view tree.
 */
package com.telrorex.ui;

import com.telrorex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeTabIsFilledFromTheServer() {
        Harness.reset();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(() -> Harness.texts(activity.getWindow().getDecorView()).contains("平台上线公告"));
        List<String> texts = Harness.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("商城", "人工客服", "购物车", "我的", "垃圾分类小知识")));
    }
}

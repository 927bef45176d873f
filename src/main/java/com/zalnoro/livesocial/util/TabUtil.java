/*
 * Sets how wide a TabLayout's selection indicator is: either matching the tab's text or the tab's
 * width minus side margins.
 */
package com.zalnoro.livesocial.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 指示器宽度
 */
public class TabUtil {

    /**
     * 指示器与标签文字同宽
     */
    public static void setTabIndicatorWidth(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }

    /**
     * 每个标签左右各留 padding（dp），指示器宽度为标签宽度减去两侧留白
     */
    public static void setTabIndicatorWidthWithPadding(TabLayout tabLayout, int padding) {
        tabLayout.setTabIndicatorFullWidth(true);
        // Posted so it runs after layout, once the strip holds its tab views.
        tabLayout.post(() -> {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            // Converts dp to px with rounding: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28
            // px.
            int margin = (int) (padding * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                // Padding is cleared so the margins alone set the gap, and the full-width
                // indicator then spans just the tab view.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
            }
        });
    }
}

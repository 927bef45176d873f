/*
 * Puts a ResizeViewPager with three pages of rising minimum height into a window and checks that
 * its measured height follows the page it shows. The pages are 2000, 3000 and 4000 high. The pager
 * first measures 2000, and after a jump to page 2 and resetHeight(2) it measures 4000.
 */
package com.zalnoro.livesocial.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResizeViewPagerTest {

    @Test
    public void pagerTakesTheHeightOfThePageSwipedTo() {
        // A pager adds its pages only once it is attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        ResizeViewPager pager = new ResizeViewPager(activity);
        // The WRAP_CONTENT height leaves the pager's own measuring to decide how tall it is.
        parent.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                // Positions 0, 1 and 2 give minimum heights of 2000, 3000 and 4000.
                page.setMinimumHeight(2000 + 1000 * position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        layout(pager);
        layout(pager);
        assertEquals(2000, pager.getMeasuredHeight());

        // Page 0 is let go: the children are pages 1 and 2.
        pager.setCurrentItem(2, false);
        // The jump is made without smooth scrolling, and resetHeight(2) makes the next pass size
        // the pager to page 2.
        pager.resetHeight(2);
        layout(pager);
        assertEquals(4000, pager.getMeasuredHeight());
    }

    /** A layout pass, as the window runs one after a request. */
    private static void layout(View pager) {
        pager.requestLayout();
        // An exact width of 1080 with an unspecified height lets the pager take whatever height
        // its content asks for.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pager.layout(0, 0, pager.getMeasuredWidth(), pager.getMeasuredHeight());
    }
}

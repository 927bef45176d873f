package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvalia.android.wxtlib.utils.logger.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose height follows the current page's content, never below mineHeight, with
 * measured heights cached per page.
 */
public class ResizeViewPager extends ViewPager {

    /**
     * Heights are in pixels. For example, a page measuring 900 is shown at 1485.
     */
    private int height = 0, mineHeight = 1485, current;
    private Map<Integer,Integer> mHeightMap;
    /** LayoutParams.position, looked up once, since each measure pass reads it. */
    private static Field sPosition;

    public ResizeViewPager(Context context) {
        super(context);
        mHeightMap = new HashMap<>();
    }

    public ResizeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeightMap = new HashMap<>();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current page's child is measured with an UNSPECIFIED height to get its natural
        // height. If there is no such child, the last height is reused.
        View child = pageAt(current);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        if(height < mineHeight)
            height = mineHeight;
        // Caches the clamped height so resetHeight can apply it without measuring again.
        mHeightMap.put(current,height);
        Logger.d("measure" + height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    /**
     * Call on page change. It only applies a height already cached for that page; otherwise it
     * just records the index for the next measure.
     */
    public void resetHeight(int current) {
        this.current = current;
        if(mHeightMap.containsKey(current) && pageAt(current) != null) {
            int height = mHeightMap.get(current);
            if(height < mineHeight)
                height = mineHeight;
            // The cast assumes the parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            Logger.d("height =" + height);
            setLayoutParams(layoutParams);

        }
    }

    /**
     * The child showing the page, or null. Children are not kept in page order (pages out of the
     * offscreen limit are removed), and ViewPager keeps a child's page in the package-private
     * LayoutParams.position.
     */
    private View pageAt(int page) {
        try {
            if (sPosition == null) {
                sPosition = ViewPager.LayoutParams.class.getDeclaredField("position");
                sPosition.setAccessible(true);
            }
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor && sPosition.getInt(lp) == page) {
                    return getChildAt(i);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // a ViewPager without that field: no page is found and the last height stays
        }
        return null;
    }

    public void setMineHeight(int mineHeight) {
        this.mineHeight = mineHeight;
    }

}

/*
 * Horizontal bar that setTabData fills with one vertical child per entry, icon at child index 0
 * and title at index 1, each given equal width. mCurrentTab is shared by the click listeners and
 * updateTabs, which recolours every tab from it; a click on another tab calls setCurrentTab and
 * then onTabSelect. Children must stay one-to-one with mTabEntities, since updateTabs indexes both
 * by the same position.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部标签栏：每个标签上面图标、下面标题，平分宽度。
 * 点击另一个标签时选中它并回调 onTabSelect，点击当前标签回调 onTabReselect；setCurrentTab 只改选中状态，不回调。
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * The layout's own list, so later adds or removes on the caller's list do not change the tabs.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Not reset by setTabData, so the previous index carries over; an index outside the tab range
     * leaves every tab unselected.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        int iconSize = getResources().getDimensionPixelSize(R.dimen.wxt_tab_icon_size);
        for (int i = 0; i < mTabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(mTabEntities.get(i).getTabTitle());
            // setTextSize(float) takes sp units.
            title.setTextSize(11);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Captured per tab so each listener reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        // Selection changes before the listener runs, so onTabSelect sees the new
                        // tab already highlighted.
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly, e.g. 4 tabs in 1080px get 270px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The casts and child indexes rely on the structure built in setTabData; any other
            // child added to this layout would break them.
            boolean selected = i == mCurrentTab;
            LinearLayout tab = (LinearLayout) getChildAt(i);
            CustomTabEntity entity = mTabEntities.get(i);
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected
                    ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.wxt_tab_text_selected : R.color.wxt_tab_text_unselected));
        }
    }
}

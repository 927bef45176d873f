/*
 * Sizes the cards of a horizontal RecyclerView while computing their offsets: the first card is
 * 320dp wide, the card at lastPosition is 345dp, and the rest are 300dp. Every card gets a 10dp
 * right gap. It does this by changing layout params directly rather than only filling outRect.
 */
package com.zalnoro.livesocial.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;

public class StatisticHorizontalDecoration extends RecyclerView.ItemDecoration {

    /**
     * With the default -1, no card gets the wider last-item width.
     */
    private int lastPosition = -1;

    public StatisticHorizontalDecoration(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapter position can be NO_POSITION (-1) while an item is being removed; it must not
        // match a lastPosition of -1.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        parent.getLayoutManager().getChildCount();
        // Each item layout must contain R.id.item_view, or the width change below fails on a null
        // view.
        View itemView = view.findViewById(R.id.item_view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        // Example with lastPosition 5: position 0 gets 320dp, position 5 gets 345dp, and position
        // 3 gets 300dp. If lastPosition is 0, this first branch wins.
        if (itemPosition == 0) {
            params.width = UIUtils.dip2px(320);
        } else if (itemPosition == lastPosition && itemPosition != RecyclerView.NO_POSITION) {
            params.width = UIUtils.dip2px(345);
        } else {
            params.width = UIUtils.dip2px(300);
        }
        // The inner view stays at 300dp, so the outer card's extra 20dp or 45dp is empty space
        // beside it.
        itemParams.width = UIUtils.dip2px(300);
        outRect.right = UIUtils.dip2px(10);
        outRect.top = 0;
        outRect.bottom = 0;
    }
}

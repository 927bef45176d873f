/*
 * Guide component that supplies the product-center layout, anchored below its target and aligned
 * to the end, with no offset and no frame animation.
 */
package com.zalnoro.livesocial.widget.guideview.component;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.guideview.Component;

/**
 * 产品中心介绍
 */
public class ProductCenterComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, layout parameters on the layout's root element are not applied until
        // the caller adds the view to a parent.
        return inflater.inflate(R.layout.layout_guide_product_center, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public AnimationDrawable getAnimation() {
        return null;
    }


}

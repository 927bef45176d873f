/*
 * Static factories that inflate placeholder views for empty lists or pages. The getEmptyView
 * variants use view_empty_commom, fill in the message and show or hide the image. The longer one
 * also shows an optional description and two buttons, each only when its text is non-empty. The
 * getSimpleEmptyView and getCouponEmptyView variants inflate view_empty_simple through UIUtils and
 * adjust its image, text or margins. Each call inflates a new view.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;

public class EmptyView {

    public static View getEmptyView(Context context, String emptyString, @DrawableRes int emptyRes) {
        View emptyView = View.inflate(context, R.layout.view_empty_commom, null);
        emptyView.setVisibility(View.VISIBLE);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_empty);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        // 0 is never a valid resource ID, so it serves as the no-image flag and removes the
        // ImageView from the layout instead of showing it empty.
        if (emptyRes == 0) {
            emptyImg.setVisibility(View.GONE);
        } else {
            emptyImg.setImageResource(emptyRes);
            emptyImg.setVisibility(View.VISIBLE);
        }
        emptyText.setText(emptyString);
        return emptyView;
    }

    public static View getEmptyView(Context context, String emptyString, @DrawableRes int emptyRes
            , String desc, String firstButton, String secondButton) {
        View emptyView = View.inflate(context, R.layout.view_empty_commom, null);
        emptyView.setVisibility(View.VISIBLE);
        ImageView emptyImg = emptyView.findViewById(R.id.iv_empty);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);

        TextView descText = emptyView.findViewById(R.id.tv_back_home);
        CustomTextView btn01 = emptyView.findViewById(R.id.btn_01);
        TextView btn02 = emptyView.findViewById(R.id.btn_02);

        // All optional parts start hidden so that a null or empty argument leaves them out; each
        // block below shows only its own part.
        descText.setVisibility(View.GONE);
        btn01.setVisibility(View.GONE);
        btn02.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(desc)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(desc);
        }

        if (!TextUtils.isEmpty(firstButton)) {
            btn01.setVisibility(View.VISIBLE);
            btn01.setText(firstButton);
        }

        if (!TextUtils.isEmpty(secondButton)) {
            btn02.setVisibility(View.VISIBLE);
            btn02.setText(secondButton);
        }

        if (emptyRes == 0) {
            emptyImg.setVisibility(View.GONE);
        } else {
            emptyImg.setImageResource(emptyRes);
            emptyImg.setVisibility(View.VISIBLE);
        }
        emptyText.setText(emptyString);
        return emptyView;
    }

    public static View getSimpleEmptyView() {
        return UIUtils.inflate(R.layout.view_empty_simple);
    }

    public static View getSimpleEmptyView(int margintop) {
        View view = UIUtils.inflate(R.layout.view_empty_simple);
        ImageView imageView = view.findViewById(R.id.iv_empty);

        // The cast assumes iv_empty sits directly in a LinearLayout in view_empty_simple; any
        // other parent type would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // margintop goes through UIUtils.dip2px before it becomes the image's top margin; the
        // other three margins are set to 0.
        layoutParams.setMargins(0, UIUtils.dip2px(margintop), 0, 0);
        imageView.setLayoutParams(layoutParams);

        return view;
    }

    public static View getSimpleEmptyView(int imageId, String emptyStr) {
        View view = UIUtils.inflate(R.layout.view_empty_simple);
        ImageView imageView = view.findViewById(R.id.iv_empty);
        TextView textView = view.findViewById(R.id.tv_empty);

        // Unlike getEmptyView there is no 0 check here, so imageId is always applied.
        imageView.setImageResource(imageId);
        textView.setText(emptyStr);
        return view;
    }

    public static View getCouponEmptyView(String emptyStr) {
        View view = UIUtils.inflate(R.layout.view_empty_simple);
        TextView textView = view.findViewById(R.id.tv_empty);
        textView.setText(emptyStr);


        ImageView imageView = view.findViewById(R.id.iv_empty);

        // All image margins are reset to 0, and the text keeps only a bottom margin of
        // UIUtils.dip2px(10).
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams LL = (LinearLayout.LayoutParams) textView.getLayoutParams();
        LL.setMargins(0, 0, 0, UIUtils.dip2px(10));
        textView.setLayoutParams(LL);

        return view;
    }

}

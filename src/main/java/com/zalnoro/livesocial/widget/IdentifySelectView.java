/*
 * Wraps a ConstraintLayout from layout_identify_select that shows a check icon, a text label with
 * a hint and a clear icon. A TextWatcher on the label keeps the icons in step with its contents.
 * Empty text hides the clear icon and shows the plain circle, while any text shows the clear icon
 * and the selected circle. The clear icon empties the label, and setText fills it from outside and
 * turns it black.
 */
package com.zalnoro.livesocial.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

public class IdentifySelectView extends FrameLayout {
    private Context mContext;
    private ConstraintLayout mRootView;

    private ImageView ivCheck;
    private TextView tvText;
    private ImageView ivClear;
    /**
     * Hint used when no hint attribute is given; initView replaces it with attribute index 0 of
     * IdentifySelectView when that value is present.
     */
    private String mDefaultText = "选择攻读学位";

    public IdentifySelectView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public IdentifySelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IdentifySelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IdentifySelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // Without the hint attribute (or with null attrs) the default string stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IdentifySelectView);
        if (typedArray.hasValue(0)) {
            mDefaultText = typedArray.getString(0);
        }
        typedArray.recycle();

        mRootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_identify_select, null);
        ivCheck = mRootView.findViewById(R.id.iv_check);
        tvText = mRootView.findViewById(R.id.tv_text);
        ivClear = mRootView.findViewById(R.id.iv_clear);

        tvText.setHint(mDefaultText);
        tvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including outside setText calls, so the icons track the
                // text however it was set.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(GONE);
                    ivCheck.setImageResource(R.drawable.shape_identify_circle);
                } else {
                    ivClear.setVisibility(VISIBLE);
                    ivCheck.setImageResource(R.drawable.shape_identify_circle_select);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivClear.setOnClickListener(v -> {
            // Emptying the text also triggers the watcher; the text color set by setText is left
            // as it is.
            tvText.setText("");
            ivClear.setVisibility(GONE);
            ivCheck.setImageResource(R.drawable.shape_identify_circle);
        });
        addView(mRootView);
    }

    public void setText(String text) {
        tvText.setText(text);
        // Only this method changes the text color; the layout's own color applies until it is
        // first called.
        tvText.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        // These lines run after the watcher has fired, so even setText with null or empty text
        // leaves the clear icon visible and the check selected.
        ivClear.setVisibility(VISIBLE);
        ivCheck.setImageResource(R.drawable.shape_identify_circle_select);
    }
}

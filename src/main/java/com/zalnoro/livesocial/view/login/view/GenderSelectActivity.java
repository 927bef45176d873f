/*
 * Gender picker that returns its choice as the result code, not as Intent data. Callers start it
 * through startForResult or startForResult2 with GENDER_REQUEST_CODE; the second also shows a
 * no-limit option. The three click handlers keep exactly one TextView selected, and setPicker
 * moves the check drawable to that view. The right title text then maps the selected view to
 * GENDER_RESULT_MAN, GENDER_RESULT_WOMAN or GENDER_RESULT_NORMAL and finishes.
 */
package com.zalnoro.livesocial.view.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class GenderSelectActivity extends BaseMvpActivity {
    /**
     * The result codes go straight to setResult, so callers compare resultCode itself against
     * these values, not an extra.
     */
    public static final int GENDER_REQUEST_CODE = 1001;
    public static final int GENDER_RESULT_MAN= 1002;
    public static final int GENDER_RESULT_WOMAN= 1003;
    public static final int GENDER_RESULT_NORMAL= 1004;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindDrawable(R.mipmap.ic_select)
    Drawable drawableSelect;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_no_limit)
    TextView tvNoLimit;
    /**
     * True when the launching Intent carries show_no_limit=true, as startForResult2 sets it.
     */
    private boolean showNoLimit;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "选择性别";
        mOptions.titleTextColorId = R.color.color_000000;
        mOptions.titleColorId = R.color.white;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "保存";
        mOptions.rightTextColor = R.color.color_000000;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_gender_select;
    }

    @Override
    protected void initViews() {
        showNoLimit = getIntent().getBooleanExtra("show_no_limit",false);
        if (showNoLimit){
            line.setVisibility(View.VISIBLE);
            tvNoLimit.setVisibility(View.VISIBLE);
        }
        // Man is preselected, so saving without any click returns GENDER_RESULT_MAN.
        tvMan.setSelected(true);
        setPicker();
        // Tapping mTextRight saves the current choice and closes the screen.
        mTextRight.setOnClickListener(view -> saveGender());
    }

    private void saveGender(){
        if (tvMan.isSelected()){
            setResult(GENDER_RESULT_MAN);
            finish();
        }else if (tvWoman.isSelected()){
            setResult(GENDER_RESULT_WOMAN);
            finish();
        }else {
            setResult(GENDER_RESULT_NORMAL);
            finish();
        }
    }


    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void startForResult(Activity activity){
        Intent intent = new Intent(activity,GenderSelectActivity.class);
        activity.startActivityForResult(intent,GENDER_REQUEST_CODE);
    }
    /**
     * Same launch as startForResult but with show_no_limit set, which makes initViews show the
     * divider and the no-limit row.
     */
    public static void startForResult2(Activity activity){
        Intent intent = new Intent(activity,GenderSelectActivity.class);
        intent.putExtra("show_no_limit",true);
        activity.startActivityForResult(intent,GENDER_REQUEST_CODE);
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_man)
    void clickMan(){
        // Each handler clears the other two selections before redrawing, which keeps exactly one
        // selected.
        tvMan.setSelected(true);
        tvWoman.setSelected(false);
        tvNoLimit.setSelected(false);
        setPicker();
    }

    @OnClick(R.id.tv_woman)
    void clickWoman(){
        tvMan.setSelected(false);
        tvWoman.setSelected(true);
        tvNoLimit.setSelected(false);
        setPicker();
    }

    @OnClick(R.id.tv_no_limit)
    void clickNoLimit(){
        tvMan.setSelected(false);
        tvWoman.setSelected(false);
        tvNoLimit.setSelected(true);
        setPicker();
    }

    private void setPicker(){
        // Bounds must be set here because setCompoundDrawables draws with the drawable's own
        // bounds, unlike setCompoundDrawablesWithIntrinsicBounds; they are taken from the
        // drawable's minimum size.
        drawableSelect.setBounds(0,0,drawableSelect.getMinimumWidth(),drawableSelect.getMinimumHeight());
        // Checks run in the same order as in saveGender, so the check mark always sits on the view
        // whose result would be returned.
        if (tvMan.isSelected()){
            tvMan.setCompoundDrawables(null,null,drawableSelect,null);
            tvWoman.setCompoundDrawables(null,null,null,null);
            tvNoLimit.setCompoundDrawables(null,null,null,null);
        }else if (tvWoman.isSelected()){
            tvMan.setCompoundDrawables(null,null,null,null);
            tvWoman.setCompoundDrawables(null,null,drawableSelect,null);
            tvNoLimit.setCompoundDrawables(null,null,null,null);
        }else {
            tvMan.setCompoundDrawables(null,null,null,null);
            tvWoman.setCompoundDrawables(null,null,null,null);
            tvNoLimit.setCompoundDrawables(null,null,drawableSelect,null);
        }
    }
}

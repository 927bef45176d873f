/*
 * Edits one profile field, which arrives as a PersonMultipleBean under "data", with its list index
 * under "position". For the marital-status field ("婚姻状态") it shows four choice views and keeps the
 * chosen text in selectMarry. For any other field it shows the text box. Tapping tv_right writes
 * the new value into the bean and the request map, then modifyUser posts user/modifyUser.do. On
 * success the updated bean and position are returned with result code 20.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.widget.EditTextWithDel;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class EditUserInfoActivity extends BaseMvpActivity {
    @BindView(R.id.tv_input_text)
    EditTextWithDel mTextWithDel;
    @BindViews({R.id.tv_marriage_status01, R.id.tv_marriage_status02, R.id.tv_marriage_status03, R.id.tv_marriage_status04})
    TextView[] mTextStatus;
    @BindView(R.id.view_line)
    View mViewline;
    private PersonMultipleBean mMultipleBean;
    private String selectMarry;
    /**
     * Returned unchanged in the result next to the updated bean.
     */
    private int position = 0;
    /**
     * Holds the fields for user/modifyUser.do; modifyUser adds userId just before sending.
     */
    private Map<String, Object> request = new HashMap<>();

    @Override
    public void creatOptions() {
        mOptions.rightTextStr = "完成";
        mOptions.showRightText = true;
        mOptions.rightTextColor = R.color.black;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_person;
    }

    @Override
    protected void initViews() {
        // Requires the "data" extra: if it is absent mMultipleBean is null and the getItemStr call
        // below throws NullPointerException.
        mMultipleBean = getIntent().getParcelableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        if (mMultipleBean.getItemStr().equals("婚姻状态")) {
            mTextWithDel.setVisibility(View.GONE);
            selectMarry = mMultipleBean.getItemName();
            for (TextView textView : mTextStatus) {
                textView.setVisibility(View.VISIBLE);
                // The choice whose text equals the current value gets the check drawable; if none
                // matches, no choice is marked but selectMarry still holds the old value.
                if (mMultipleBean.getItemName().equals(textView.getText().toString())) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.mipmap.ic_marriage_select), null);
                }
            }
            mViewline.setVisibility(View.VISIBLE);
        } else {
            mTextWithDel.setVisibility(View.VISIBLE);
            for (TextView textView : mTextStatus) {
                textView.setVisibility(View.GONE);
            }
            mViewline.setVisibility(View.GONE);
        }
        mTextTitle.setText(mMultipleBean.getItemStr());
        // The text box is filled even when it is hidden for the marital field.
        if (!TextUtils.isEmpty(mMultipleBean.getItemName()))
            mTextWithDel.setText(mMultipleBean.getItemName());
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_right)
    void right() {
        // maritaStatus is sent as the index of selectMarry in Constant.marryStatus, so if
        // selectMarry equals marryStatus[2], 2 is sent. If no entry matches exactly, no
        // maritaStatus key is put and only userId goes out.
        if (mMultipleBean.getItemStr().equals("婚姻状态")) {
            mMultipleBean.setItemName(selectMarry);
            for (int i = 0; i < Constant.marryStatus.length; i++) {
                if (Constant.marryStatus[i].equals(selectMarry))
                    request.put("maritaStatus", i);
            }
        } else {
            String str = mTextWithDel.getText().toString();

            // An empty text box ends the tap with no request and no message.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            mMultipleBean.setItemName(str);
            // A title not in this chain still updates the bean but adds no field to the request.
            if (mMultipleBean.getItemStr().equals("昵称"))
                request.put("nickName", str);
            else if (mMultipleBean.getItemStr().equals("居住地"))
                request.put("address", str);
            else if (mMultipleBean.getItemStr().equals("个人简介"))
                request.put("personalProfile", str);
            else if (mMultipleBean.getItemStr().equals("个性签名"))
                request.put("signature", str);
            else if (mMultipleBean.getItemStr().equals("职业"))
                request.put("job", str);
        }
        modifyUser();
    }

    private void modifyUser() {
        request.put("userId", UserManager.getInstance().getUserId());
        RetrofitService.getInstance().getZRSJData("user/modifyUser.do", request)
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (code.equals(RetrofitClient.CODE_OK)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", mMultipleBean);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            // Result code 20 is set only on success; on failure the toast shows
                            // and the activity closes without setting a result.
                            setResult(20, intent);
                            finish();
                        } else {
                            CustomToast.showToast(msg);
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_marriage_status01, R.id.tv_marriage_status02, R.id.tv_marriage_status03, R.id.tv_marriage_status04})
    void marriage(TextView view) {
        // selectMarry takes the tapped view's text; the loop then redraws all four, gives the
        // check drawable to views with that text and clears it from the rest.
        selectMarry = view.getText().toString();
        for (int i = 0; i < mTextStatus.length; i++) {
            mTextStatus[i].setVisibility(View.VISIBLE);
            if (selectMarry.equals(mTextStatus[i].getText().toString()))
                mTextStatus[i].setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(R.mipmap.ic_marriage_select), null);
            else
                mTextStatus[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}

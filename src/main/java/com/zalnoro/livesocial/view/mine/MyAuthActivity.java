/*
 * Displays the current user's authentication record. It reads the first AuthenticationBean from
 * UserManager and fills a RecyclerView with a header row and four info rows. It then sets the
 * warning text and the modify button according to the record's status, and loads the user's images
 * from the server into five fixed image views. Info rows flagged with isShowRightgo open
 * EditUserInfoActivity for a result, and onActivityResult writes the edited bean back at the same
 * position. The modify button sets MyApplication.identifyLogin and starts IdentifyStep1Activity,
 * while the right title text only finishes the activity.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.login.view.IdentifyStep1Activity;
import com.zalnoro.livesocial.view.mine.adapter.PersonMultipleItemAdapter;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.widget.BottomPopupImage;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAuthActivity extends BaseMvpActivity {
    private PersonMultipleItemAdapter mAdapter;
    /**
     * Backs the adapter directly. onActivityResult replaces entries in this list in place and then
     * notifies the adapter.
     */
    private List<PersonMultipleBean> mList = new ArrayList<>();

    private List<HeadImageBean> mImageBeans = new ArrayList<>();

    /**
     * Starts true and is set in initViews to whether the record's authentication type equals 2.
     */
    private boolean isAuthed = true;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "正式用户";
        // Configures a right title text and its color but keeps it hidden.
        mOptions.showRightText = false;
        mOptions.rightTextStr = "保存";
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_auth;
    }

    @Override
    protected void initViews() {
        // Only the first authentication record is used, and the whole list, status text and image
        // loading run only when it is non-null.
        AuthenticationBean authenticationBean = UserManager.getInstance().getAuthentications().get(0);
        if (authenticationBean != null) {
            isAuthed = authenticationBean.getAuthenticationType() == 2;
            tv_pic_header.setText("认证照片");
            // The header row shows a school label only when the school level is 1; otherwise its
            // value is an empty string.
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD, "认证信息", authenticationBean.getSchoolLevel() == 1 ? "知名高校学生" : "", false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "出生日期", authenticationBean.getBirthdate(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "毕业院校", authenticationBean.getSchool(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "学历", authenticationBean.getDegree(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "专业", authenticationBean.getProfessional(), false));
            mAdapter = new PersonMultipleItemAdapter(mList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
            // Status 2 (approved) shows the modify button. Status 1 (under review) hides it and
            // says the record cannot be changed. Any other status shows the button relabeled for
            // re-authentication, with a failure message.
            if (authenticationBean.getStatus() == 2) {
                tvModify.setVisibility(View.VISIBLE);
                tv_auth_warning.setText("*认证审核通过，点击可以修改认证信息");

            } else if (authenticationBean.getStatus() == 1) {
                tvModify.setVisibility(View.GONE);
                tv_auth_warning.setText("*认证信息正在审核中，不可修改");

            } else {
                tvModify.setVisibility(View.VISIBLE);
                tvModify.setText("重新认证");
                tv_auth_warning.setText("*认证审核失败，点击重新认证");

            }
            getImageByUserId();
            // Clicks act only on INFO_ITEM rows whose isShowRightgo is true. The row bean and its
            // position travel in a Bundle under request code 5, which onActivityResult matches.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                PersonMultipleBean bean = mList.get(position);

                if (bean.getItemType() == PersonMultipleBean.INFO_ITEM) {
                    if (bean.isShowRightgo()) {
                        Intent intent = new Intent(mContext, EditUserInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", mList.get(position));
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5);
                    }

                }
            });
        }
    }

    @BindView(R.id.tv_auth_warning)
    TextView tv_auth_warning;
    /**
     * Builds a bottom popup with two items, "choose picture" and "take picture". Picking position
     * 1 dismisses it, and other positions do nothing here.
     */
    private void showBottomPopupWindow() {
        BottomPopupImage bottomPopupOption = new BottomPopupImage(this);
        bottomPopupOption.setItemText(getString(R.string.choose_pic), getString(R.string.take_pic));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setColors(R.color.colorPrimary, R.color.color_000000,R.color.color_000000);
        bottomPopupOption.setItemClickListener(position -> {
            switch (position) {
                case 1:
                    bottomPopupOption.dismiss();
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with result code 20 is handled. The returned bean replaces the row
        // at "position", which defaults to 0 when the extra is absent, and then the whole list is
        // redrawn.
        if (requestCode == 5 && resultCode == 20) {
            PersonMultipleBean bean = data.getParcelableExtra("data");
            int position = data.getIntExtra("position", 0);
            mList.set(position, bean);
            mAdapter.notifyDataSetChanged();

        }
    }

    @BindView(R.id.rv_auth)
    RecyclerView mRecyclerView;

    @OnClick(R.id.tv_right)
    void save() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields and @OnClick methods through ButterKnife.
        ButterKnife.bind(this);
    }

    /**
     * The five image views are held in layout order, and loadSuccess fills them by index.
     */
    @BindViews({R.id.iv_user_img01, R.id.iv_user_img02, R.id.iv_user_img03, R.id.iv_user_img04, R.id.iv_user_img05})
    ImageView[] mImageViews;

    /**
     * Requests the current user's images with imageType 3. The call is tied to the activity
     * lifecycle through bindToLife.
     */
    public void getImageByUserId() {
        RequestParameter paramter = new RequestParameter();
        paramter.userId = UserManager.getInstance().getUserId();
        paramter.imageType = 3;
        RetrofitService.getInstance().getZRSJData("authentication/getImageByUserId.do",
                Converter.parametertoMap(paramter)).compose(this.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The result is parsed as a JSON array of HeadImageBean only when the code equals
                // CODE_OK; any other code leaves the image views untouched.
                if (code.equals(RetrofitClient.CODE_OK)) {
                    List<HeadImageBean> images = JSON.parseArray(result, HeadImageBean.class);
                    // Both branches loop over the smaller of the two counts. With 3 images, views
                    // 0 to 2 are filled and views 3 and 4 stay as they were. With 7 images, all
                    // five views are filled and the last two images are ignored.
                    if (mImageViews.length > images.size()) {

                        for (int i = 0; i < images.size(); i++) {
                            GlideUtils.loadImageView(images.get(i).getImageUrl(), mImageViews[i]);
                        }
                    } else {
                        for (int i = 0; i < mImageViews.length; i++) {
                            GlideUtils.loadImageView(images.get(i).getImageUrl(), mImageViews[i]);
                        }
                    }
                }
            }
        });
    }

    @BindView(R.id.tv_pic_header)
    TextView tv_pic_header;

    @BindView(R.id.tv_modify)
    TextView tvModify;

    @OnClick(R.id.tv_modify)
    void modify() {
        // Sets the global identifyLogin flag before opening the first identification step.
        MyApplication.identifyLogin = true;
        Intent intent = new Intent(mContext, IdentifyStep1Activity.class);
        startActivity(intent);

    }
}

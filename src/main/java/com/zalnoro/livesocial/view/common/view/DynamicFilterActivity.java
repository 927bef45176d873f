/*
 * Lets the user narrow a TopicRequest by gender, age, photo, school and industry, then hands the
 * edited request back over EventBus. start() passes the request in as an Intent extra. initViews()
 * reads it, registers for events and fills three four-column grids from option lists built in the
 * constructor. School and industry choices come back from SchoolSelectActivity as
 * SchoolCheckedEvent and IndustryEvent, and are shown in the two SelectViews. Tapping the
 * right-hand title text runs onSure(), which copies every choice onto the request, posts a
 * DynamicEvent and finishes; registering in initViews() is paired with unregistering in
 * onDestroy().
 */
package com.zalnoro.livesocial.view.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.event.DynamicEvent;
import com.zalnoro.livesocial.event.IndustryEvent;
import com.zalnoro.livesocial.event.SchoolCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.common.adapter.FilterAdapter;
import com.zalnoro.livesocial.view.common.bean.FilterBean;
import com.zalnoro.livesocial.view.common.bean.IndustryBean;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.zalnoro.livesocial.widget.SelectView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态筛选
 */

public class DynamicFilterActivity extends BaseMvpActivity {

    @BindView(R.id.gender_rcv)
    RecyclerView genderRcv;
    @BindView(R.id.age_rcv)
    RecyclerView ageRcv;
    @BindView(R.id.photo_rcv)
    RecyclerView photoRcv;
    /**
     * One adapter per grid; onSure() reads each one's checked position to decide what the request
     * receives.
     */
    private FilterAdapter ageAdapter;
    private FilterAdapter genderAdapter;
    private FilterAdapter photoAdapter;
    /**
     * Option order carries meaning: onSure() turns each list's checked index into request values,
     * so the indexes here and the switch cases there must stay aligned.
     */
    private ArrayList<FilterBean> ageList = new ArrayList<>();
    private final ArrayList<FilterBean> genderList;
    private final ArrayList<FilterBean> photoList;
    /**
     * The request read from the Intent, edited in place by onSure() and then posted back.
     */
    private TopicRequest mRequest;
    @BindView(R.id.sv_school)
    SelectView svSchool;
    @BindView(R.id.sv_industry)
    SelectView svIndustry;
    /**
     * The parsed industries, plus an Object-typed copy of them that the options picker takes as
     * its data source.
     */
    private List<IndustryBean> industryBeanList;
    private ArrayList<Object> industryList;
    private OptionsPickerView<Object> pvCustomOptions;
    /**
     * The last industry chosen through IndustryEvent, held as a SchoolBean; onSure() sends its id,
     * or null when none was picked.
     */
    private SchoolBean selectIndustryBean;

    /**
     * Builds the option lists with position 0 (不限) checked in each, so a grid the user never
     * touches means no restriction.
     */
    public DynamicFilterActivity() {
        ageList.add(new FilterBean(true, "不限"));
        ageList.add(new FilterBean(false, "22及以下"));
        ageList.add(new FilterBean(false, "23-26"));
        ageList.add(new FilterBean(false, "27-30"));
        ageList.add(new FilterBean(false, "31-35"));
        ageList.add(new FilterBean(false, "36-40"));
        ageList.add(new FilterBean(false, "41及以上"));

        genderList = new ArrayList<>();
        genderList.add(new FilterBean(true, "不限"));
        genderList.add(new FilterBean(false, "男"));
        genderList.add(new FilterBean(false, "女"));

        photoList = new ArrayList<>();
        photoList.add(new FilterBean(true, "不限"));
        photoList.add(new FilterBean(false, "有"));
        photoList.add(new FilterBean(false, "无"));
    }

    /**
     * Configures the base activity's title bar with a close icon on the left and 完成 on the right;
     * initViews() wires that right-hand text to onSure().
     */
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "更多筛选" ;
        mOptions.titleLeftId = R.mipmap.ic_close ;
        mOptions.enableStatusBarLightMode = true ;
        mOptions.showElevation = false ;
        mOptions.showRightText = true ;
        mOptions.rightTextStr = "完成" ;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_filter;
    }

    @Override
    protected void initViews() {
        // The key must match the one start() writes; this object is what onSure() later edits and
        // posts.
        mRequest = (TopicRequest) getIntent().getSerializableExtra("request");
        // Registered here so SchoolCheckedEvent and IndustryEvent from the selection screen reach
        // this activity; onDestroy() unregisters.
        EventBus.getDefault().register(this);
        ageAdapter = new FilterAdapter(ageList);
        genderAdapter = new FilterAdapter(genderList);
        photoAdapter = new FilterAdapter(photoList);

        // Each RecyclerView gets its own manager, because one LayoutManager instance can be
        // attached to only one RecyclerView.
        GridLayoutManager genderLM = new GridLayoutManager(this, 4);
        GridLayoutManager ageLM = new GridLayoutManager(this, 4);
        GridLayoutManager photoLM = new GridLayoutManager(this, 4);

        ageRcv.setLayoutManager(ageLM);
        genderRcv.setLayoutManager(genderLM);
        photoRcv.setLayoutManager(photoLM);

        ageRcv.setAdapter(ageAdapter);
        genderRcv.setAdapter(genderAdapter);
        photoRcv.setAdapter(photoAdapter);

        mTextRight.setOnClickListener(v -> onSure());
    }

    /**
     * Applies each field's current choice to mRequest, posts it as a DynamicEvent and closes the
     * screen; a position no switch case matches leaves that field as it was received.
     */
    private void onSure() {
        // A school field left at 不限 clears the school the incoming request held.
        mRequest.setSchool(TextUtils.isEmpty(svSchool.getText()) ? null : svSchool.getText());

        if (genderAdapter != null) {
            // Positions 1 and 2 are sent as the gender value itself, so reordering genderList changes
            // what the request means; position 0 clears the field with null.
            switch (genderAdapter.getCheckedPos()) {
                case 0:
                    mRequest.setGender(null);
                    break;
                case 1:
                case 2:
                    mRequest.setGender(genderAdapter.getCheckedPos());
                    break;
            }
        }

        if (ageAdapter != null) {
            // Each position maps to an inclusive age range that matches its label, e.g. position 3
            // (27-30) sets minage 27 and maxage 30; both 不限 and 41及以上 use 100 as the upper bound.
            switch (ageAdapter.getCheckedPos()) {
                case 0:
                    mRequest.setMaxage(100);
                    mRequest.setMinage(0);
                    break;
                case 1:
                    mRequest.setMinage(0);
                    mRequest.setMaxage(22);
                    break;
                case 2:
                    mRequest.setMinage(23);
                    mRequest.setMaxage(26);
                    break;
                case 3:
                    mRequest.setMinage(27);
                    mRequest.setMaxage(30);
                    break;
                case 4:
                    mRequest.setMinage(31);
                    mRequest.setMaxage(35);
                    break;
                case 5:
                    mRequest.setMinage(36);
                    mRequest.setMaxage(40);
                    break;
                case 6:
                    mRequest.setMinage(41);
                    mRequest.setMaxage(100);
                    break;
            }
        }

        if (photoAdapter != null) {
            // Same scheme as gender: 不限 clears the field, while 有 and 无 send their positions, 1
            // and 2.
            switch (photoAdapter.getCheckedPos()) {
                case 0:
                    mRequest.setActivated(null);
                    break;
                case 1:
                case 2:
                    mRequest.setActivated(photoAdapter.getCheckedPos());
                    break;
            }
        }

        // With no industry chosen, the field is cleared even if the incoming request had one.
        mRequest.setIsdustry(selectIndustryBean != null ? selectIndustryBean.getId() : null);//IndustryId

        // Subscribers receive the request object read in initViews(), now carrying the edited
        // filters.
        EventBus.getDefault().post(new DynamicEvent(mRequest));
        finish();
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returns no presenter; everything this screen does is handled in the activity itself.
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @OnClick(R.id.sv_school)
    void selectSchool() {
        // The chosen schools come back as a SchoolCheckedEvent, which schoolSelected() handles.
        SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_SCHOOL, true);
    }

    @Subscribe
    public void schoolSelected(SchoolCheckedEvent event) {
        if (event != null && event.list != null && event.list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SchoolBean schoolBean : event.list) {
                builder.append(schoolBean.getName());
                builder.append("，");
            }
            svSchool.setText(builder.delete(builder.length() - 1, builder.length()).toString());
        } else {
            svSchool.setText("");
        }
    }

    @OnClick(R.id.sv_industry)
    void selectIndustry() {
        // The chosen industry comes back as an IndustryEvent, which industrySelected() handles.
        SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_INDUSTRY, false);
    }

    @Subscribe
    public void industrySelected(IndustryEvent event) {
        // Only the first entry is kept; an empty or null list leaves the previous selection in
        // place.
        if (event.list != null && event.list.size() > 0) {
            selectIndustryBean = event.list.get(0);
            svIndustry.setText(selectIndustryBean.getName());
        }
    }

    /**
     * Builds a full-width options picker anchored to the bottom over industryList and shows it;
     * industryList must already be filled, as getIndustryList() does before calling this.
     */
    private void initIndustryPicker() {
        // 条件选择器初始化
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .build();
        pvCustomOptions.setPicker(industryList);//添加数据源

        Dialog dialog = pvCustomOptions.getDialog();
        if (dialog != null) {

            // Stretches the picker content across the screen with no side margins and pins it to
            // the bottom of its dialog container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);

            // The dialog window also gets bottom gravity and a slide animation, so the picker
            // rises from the bottom edge of the screen.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pvCustomOptions.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, pairing with register() in initViews(); staying
        // registered would keep this destroyed activity reachable from EventBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Passes the request as a Serializable extra under "request", the key initViews() reads.
     */
    public static void start(Context context, TopicRequest request) {
        Intent intent = new Intent(context, DynamicFilterActivity.class);
        intent.putExtra("request", request);
        context.startActivity(intent);
    }

    /**
     * Requests every industry type in a single page by asking for page 1 with the largest int page
     * size, then builds and shows the picker on success.
     */
    private void getIndustryList() {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.pageNum = 1;
        RetrofitService.getInstance()
                .getZRSJData("industryType/getAllIndustryTypeList.do", Converter.parametertoMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Progress is hidden for any response code; a non-OK code only shows the
                        // server message and leaves the picker unbuilt.
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            industryBeanList = JSON.parseArray(result, IndustryBean.class);
                            // Copies the list into an Object list because the picker is typed
                            // OptionsPickerView<Object>.
                            industryList = new ArrayList<>(industryBeanList);
                            initIndustryPicker();
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }
}

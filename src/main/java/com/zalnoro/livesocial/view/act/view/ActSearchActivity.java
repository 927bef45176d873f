/*
 * Collects activity-search filters from two pickers, a date picker, a radio group and two text
 * fields, sends them as one request to the activity-list endpoint, and opens the result screen
 * with what comes back. The pickers only write text into their TextViews, and search() copies that
 * text into the shared RequestParameter at tap time. The radio group is the exception: it writes
 * into the parameter as soon as the selection changes. getActList() adds the user id and sends the
 * request. Its callback hides the progress, then either opens SearchResultActivity with the parsed
 * list, opens it with an empty list on the no-data code, or toasts the server message.
 */
package com.zalnoro.livesocial.view.act.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class ActSearchActivity extends BaseMvpActivity {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.tv_theme)
    TextView tvTheme;

    /**
     * Option list for the theme picker, whose selected index is read straight back from this list;
     * the texts must match the switch in search(), which turns them into activateType 1 to 3.
     */
    private ArrayList<String> themes = new ArrayList<>();
    @BindView(R.id.et_num)
    EditText etNum;
    private TimePickerView pvTime;
    private RequestParameter parameter;

    public ActSearchActivity() {
        themes.add("吃吃喝喝");
        themes.add("文化娱乐");
        themes.add("体育健身");
    }

    /**
     * Fills mOptions, the options object inherited from the base activity, to set up a title bar
     * with a back icon and the primary colour.
     */
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "搜索";
        mOptions.titleLeftId = R.mipmap.icon_back_white;
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleColorId = R.color.colorPrimary;
        mOptions.titleTextColorId = R.color.white;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_act_search;
    }

    @Override
    protected void initViews() {
        // The filters live on this request and are reused across searches; the keyword and the
        // headcount are cleared with their fields, while a picked theme, date or place stays.
        parameter = new RequestParameter();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        // The listener fires only on a change, so activated keeps the value it got from new
        // RequestParameter() until a button is picked; picking "all" sets it back to null.
        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all:
                    parameter.activated = null;
                    break;
                case R.id.rb_history://历史活动
                    parameter.activated = "历史活动";
                    break;
                case R.id.rb_prepared://待开始
                    parameter.activated = "待开始";
                    break;
            }

        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is used; the request is made directly in getActList().
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @OnClick(R.id.tv_search)
    void search() {
        // An empty field sends null so the headcount filter is dropped; typing "12" sends 12.
        parameter.peopleToplimit = TextUtils.isEmpty(etNum.getText()) ? null : Integer.parseInt(etNum.getText().toString());
        if (!TextUtils.isEmpty(tvLocation.getText())) {
            parameter.address = tvLocation.getText().toString();
        }
        if (!TextUtils.isEmpty(tvTime.getText())) {//时间
            parameter.startTime = tvTime.getText().toString();
        }
        if (!TextUtils.isEmpty(tvTheme.getText())) {//主题
            // Maps the picked theme text to its type code, e.g. "文化娱乐" gives 2; any other text
            // leaves activateType as it was.
            switch (tvTheme.getText().toString()) {
                case "吃吃喝喝":
                    parameter.activateType = 1;
                    break;
                case "文化娱乐":
                    parameter.activateType = 2;
                    break;
                case "体育健身":
                    parameter.activateType = 3;
                    break;
            }
        }
        // A blank keyword sends null rather than an empty title.
        parameter.title = TextUtils.isEmpty(etSearchKey.getText()) ? null : etSearchKey.getText().toString();
        // The progress is hidden in loadComplete(), which the callback calls on a failed request
        // too (BaseObserver.onError hands it to loadSuccess).
        showProgress();
        //获取活动列表
        getActList();
    }

    /**
     * 位置筛选
     */
    @OnClick(R.id.tv_location)
    void showPickerView() {

        // A new picker is built on every tap and reads the region lists from the application
        // instance each time.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the three chosen names with no separator; the second and third levels are
                // nested lists indexed by the parent choices, so options2 is looked up under
                // options1 and options3 under both.
                String address = MyApplication.getInstances().options1Items.get(options1).getPickerViewText()
                        + MyApplication.getInstances().options2Items.get(options1).get(options2)
                        + MyApplication.getInstances().options3Items.get(options1).get(options2).get(options3);
                tvLocation.setText(address);
            }
        })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must be nested consistently for the cascade to line up, as the lookups
        // in onOptionsSelect assume.
        pvOptions.setPicker(MyApplication.getInstances().options1Items, MyApplication.getInstances().options2Items, MyApplication.getInstances().options3Items);
        pvOptions.show();
    }

    /**
     * 主题活动
     */
    @OnClick(R.id.tv_theme)
    void pickTheme() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the same themes list that is passed to setPicker below.
                tvTheme.setText(themes.get(options1));
            }
        })
                .setTitleText("选择主题")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(themes);//一级选择器
        pvOptions.show();
    }

    /**
     * 时间
     */
    @OnClick(R.id.tv_time)
    void pickDate() {
        // The date picker is built once and reused on later taps; its type flags show year, month
        // and day only, with no time fields.
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                // The formatted text is what search() later sends as startTime.
                tvTime.setText(DateUtil.getDate2(date));
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .isDialog(true)
                    .build();

            // In dialog mode the content is moved to the bottom of the window at full width and
            // given the slide animation, so it looks like a bottom sheet.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }

            }
        }
        pvTime.show();
    }

    /**
     * 获取活动列表
     */
    private void getActList() {
        // Set on every request, so the current user id is always sent with the filters.
        parameter.nowUserId = UserManager.getInstance().getUserId();
        // Converter.toMap turns the parameter object into the request map; the call is composed
        // with the base class's bindToLife transformer.
        RetrofitService.getInstance().getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Called before the branch so the progress is hidden whatever code comes
                        // back.
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                            Intent intent = new Intent(ActSearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("search_type", SearchResultActivity.SEARCH_TYPE_ACT);
                            // Wrapped in an ArrayList so the list can be put into the intent as a
                            // serializable extra.
                            intent.putExtra("result", new ArrayList<>(beans));
                            startActivity(intent);
                        } else if (RetrofitClient.NO_DATA.equals(code)) {
                            Intent intent = new Intent(ActSearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("search_type", SearchResultActivity.SEARCH_TYPE_ACT);
                            intent.putExtra("result", new ArrayList<ActBean>());
                            startActivity(intent);
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

}

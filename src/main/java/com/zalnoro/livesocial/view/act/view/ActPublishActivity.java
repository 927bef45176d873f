/*
 * Collects the form for a new activity and posts it to activate/holdActivate.do. Type and payment
 * come from two horizontal one-choice lists, and the time comes from a lazily built picker. The
 * place comes from a three-level region picker fed by MyApplication, and each gender's age range
 * comes from a list picker whose index is kept in manAgePos or femaleAgePos. Friends chosen
 * elsewhere arrive as an ActCheckedEvent, so the activity is registered on EventBus from initViews
 * until onDestroy. The title bar's right text runs publish, which checks the fields in a fixed
 * order, builds a RequestParameter from this state and closes the screen only on CODE_OK.
 */
package com.zalnoro.livesocial.view.act.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.ActCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.act.adapter.ActFilterAdapter;
import com.zalnoro.livesocial.view.common.bean.FilterBean;
import com.zalnoro.livesocial.view.mine.UserListActivity;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布活动：主题、类型、时间、地点、人数与年龄限制、支付方式、描述，可邀请好友，提交到 activate/holdActivate.do
 */
public class ActPublishActivity extends BaseMvpActivity {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_man_num)
    EditText etManNum;
    @BindView(R.id.et_female_num)
    EditText etFemaleNum;
    @BindView(R.id.tv_man_age)
    TextView tvManAge;
    @BindView(R.id.tv_female_age)
    TextView tvFemaleAge;
    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    /**
     * 年龄段，与 AGE_MIN / AGE_MAX 下标对应；不限为 0-100
     */
    private static final List<String> AGE_RANGES = Arrays.asList(Constant.AGE_RANGE_NO_LIMIT,
            Constant.AGE_RANGE_MIN_0_MAX_23, Constant.AGE_RANGE_MIN_23_MAX_26, Constant.AGE_RANGE_MIN_27_MAX_30,
            Constant.AGE_RANGE_MIN_31_MAX_35, Constant.AGE_RANGE_MIN_36_MAX_40, Constant.AGE_RANGE_MIN_40_MAX_100);
    /**
     * Parallel to AGE_RANGES: picker index i means ages AGE_MIN[i] to AGE_MAX[i], so index 2 sends
     * 23 and 26 and index 0 sends 0 and 100; all three lists must keep one length and order
     * because publish indexes these arrays with the picker position.
     */
    private static final int[] AGE_MIN = {0, 0, 23, 27, 31, 36, 41};
    private static final int[] AGE_MAX = {100, 22, 26, 30, 35, 40, 100};

    /**
     * Read only in publish, where the checked index plus one becomes activateType or payType.
     */
    private ActFilterAdapter typeAdapter;
    private ActFilterAdapter payAdapter;
    /**
     * Built on the first tap of tv_time and reused on later taps.
     */
    private TimePickerView pvTime;
    /**
     * Null until a time is confirmed; publish refuses to send while it is null or earlier than the
     * moment of publishing.
     */
    private Date startDate;
    /**
     * Indexes into AGE_RANGES and into AGE_MIN and AGE_MAX; written only by pickAge.
     */
    private int manAgePos;
    private int femaleAgePos;
    /**
     * Replaced as a whole by each ActCheckedEvent; when it is empty, publish leaves userList
     * unset.
     */
    private List<FriendBean> invitedFriends = new ArrayList<>();

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "发布活动";
        mOptions.enableStatusBarLightMode = true;
        // The right text is only shown here; its click handler is attached in initViews.
        mOptions.showRightText = true;
        mOptions.rightTextStr = "发布";
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_act_publish;
    }

    @Override
    protected void initViews() {
        // Registered before anything else so an ActCheckedEvent can reach friendsChecked until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 类型 1 吃吃喝喝 2 文化娱乐 3 体育健身；支付 1 我请客 2 AA制 3 对方请客：选中的下标 + 1
        typeAdapter = initFilter(rvType, "吃吃喝喝", "文化娱乐", "体育健身");
        payAdapter = initFilter(rvPay, "我请客", "AA制", "对方请客");
        // Both labels start at the first range, in step with manAgePos and femaleAgePos starting
        // at 0.
        tvManAge.setText(AGE_RANGES.get(0));
        tvFemaleAge.setText(AGE_RANGES.get(0));
        // Publishing is triggered from the title bar rather than from a view in the layout.
        mTextRight.setOnClickListener(v -> publish());
    }

    /**
     * Makes one FilterBean per text with only the first one checked, because list.isEmpty() is
     * true only before the first add; without a tap, type and payment both stay at index 0, which
     * is sent as 1. The adapter is returned so publish can read the checked position.
     */
    private ActFilterAdapter initFilter(RecyclerView recyclerView, String... texts) {
        List<FilterBean> list = new ArrayList<>();
        for (String text : texts) {
            list.add(new FilterBean(list.isEmpty(), text));
        }
        ActFilterAdapter adapter = new ActFilterAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @OnClick(R.id.tv_time)
    void pickTime() {
        if (pvTime == null) {
            // The callback keeps the Date for publish's checks and shows it formatted by DateUtil;
            // that label text, not the Date, is what publish sends as startTime. The type flags
            // show year, month, day, hour and minute and hide seconds.
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                startDate = date;
                tvTime.setText(DateUtil.getDate(date));
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .isDialog(true)
                    .build();
            // The dialog and its window are each checked for null before the picker is pinned full
            // width to the bottom with a slide animation.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
        }
        pvTime.show();
    }

    /**
     * 省市区三级选择，三级连在一起作为地点
     */
    @OnClick(R.id.tv_address)
    void pickAddress() {
        MyApplication app = MyApplication.getInstances();
        // A new picker is built on every tap. The callback joins the three chosen names with no
        // separator, e.g. indexes 0, 1, 2 give the text of options1Items[0] + options2Items[0][1]
        // + options3Items[0][1][2], so the nested lists must line up with the first.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
                tvAddress.setText(app.options1Items.get(options1).getPickerViewText()
                        + app.options2Items.get(options1).get(options2)
                        + app.options3Items.get(options1).get(options2).get(options3)))
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(app.options1Items, app.options2Items, app.options3Items);
        pvOptions.show();
    }

    @OnClick(R.id.tv_man_age)
    void pickManAge() {
        pickAge(tvManAge, true);
    }

    @OnClick(R.id.tv_female_age)
    void pickFemaleAge() {
        pickAge(tvFemaleAge, false);
    }

    private void pickAge(TextView textView, boolean man) {
        // A one-level picker over AGE_RANGES, so options1 is the range index; choosing index 3 on
        // the male label sets manAgePos to 3, and publish then sends 27 and 30. The man flag
        // decides which position field is written.
        OptionsPickerView<String> pvAge = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            textView.setText(AGE_RANGES.get(options1));
            if (man) {
                manAgePos = options1;
            } else {
                femaleAgePos = options1;
            }
        })
                .setSubmitText("完成")
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvAge.setPicker(AGE_RANGES);
        pvAge.show();
    }

    /**
     * 在好友列表里勾选要邀请的好友，结果由 ActCheckedEvent 带回
     */
    @OnClick(R.id.tv_invite)
    void invite() {
        Intent intent = new Intent(this, UserListActivity.class);
        intent.putExtra("type", UserListActivity.TYPE_FRIENDS);
        intent.putExtra("from_act", true);
        startActivity(intent);
    }

    @Subscribe
    public void friendsChecked(ActCheckedEvent event) {
        // A copy is kept so later changes to the event's list do not reach invitedFriends; the
        // FriendBean objects themselves are shared.
        invitedFriends = new ArrayList<>(event.getFriendBeans());
        List<String> names = new ArrayList<>();
        for (FriendBean friend : invitedFriends) {
            names.add(friend.getNickName());
        }
        // The binding's unbind sets tvInvite to null; this check stops a late event from touching
        // the cleared field while the list is still updated.
        if (tvInvite != null) {
            // Names are joined with 、, e.g. two friends give "A、B"; an empty selection clears the
            // label.
            tvInvite.setText(TextUtils.join("、", names));
        }
    }

    private void publish() {
        // The checks run in this order and only the first failure is shown; the title is trimmed,
        // while the other texts are only tested for emptiness.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            CustomToast.showToast("请输入活动主题");
        } else if (startDate == null) {
            CustomToast.showToast("请选择活动时间");
        } else if (startDate.before(new Date())) {
            CustomToast.showToast("活动时间不能早于当前时间");
        } else if (TextUtils.isEmpty(tvAddress.getText())) {
            CustomToast.showToast("请选择活动地点");
        } else if (TextUtils.isEmpty(etPeople.getText())) {
            CustomToast.showToast("请输入人数上限");
        } else if (TextUtils.isEmpty(etManNum.getText())) {
            CustomToast.showToast("请输入男生人数");
        } else if (TextUtils.isEmpty(etFemaleNum.getText())) {
            CustomToast.showToast("请输入女生人数");
        } else {
            RequestParameter parameter = new RequestParameter();
            parameter.userId = UserManager.getInstance().getUserId();
            parameter.title = etTitle.getText().toString().trim();
            // Checked index plus one gives the code, e.g. the second entry (index 1) is sent as 2.
            parameter.activateType = typeAdapter.getChekedPos() + 1;
            parameter.startTime = tvTime.getText().toString();
            parameter.address = tvAddress.getText().toString();
            parameter.peopleToplimit = Integer.parseInt(etPeople.getText().toString());
            parameter.manToplimit = Integer.parseInt(etManNum.getText().toString());
            parameter.femaleToplimit = Integer.parseInt(etFemaleNum.getText().toString());
            // Each position indexes AGE_MIN and AGE_MAX together; an untouched picker sends 0 and
            // 100.
            parameter.manMinAge = AGE_MIN[manAgePos];
            parameter.manMaxAge = AGE_MAX[manAgePos];
            parameter.femaleMinAge = AGE_MIN[femaleAgePos];
            parameter.femaleMaxAge = AGE_MAX[femaleAgePos];
            parameter.payType = payAdapter.getChekedPos() + 1;
            parameter.description = etDesc.getText().toString();
            // User ids are joined with commas, e.g. ids 12 and 34 become "12,34".
            if (!invitedFriends.isEmpty()) {
                List<Integer> ids = new ArrayList<>();
                for (FriendBean friend : invitedFriends) {
                    ids.add(friend.getUserId());
                }
                parameter.userList = TextUtils.join(",", ids);
            }
            // The progress shown here is hidden by loadComplete in the success callback.
            showProgress();
            RetrofitService.getInstance().getZRSJData("activate/holdActivate.do", Converter.toMap(parameter))
                    .compose(bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String msg, String result) {
                            // Any reply reaching loadSuccess hides the progress and shows the
                            // server message; only CODE_OK closes the screen.
                            loadComplete();
                            CustomToast.showToast(msg);
                            if (RetrofitClient.CODE_OK.equals(code)) {
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in initViews so events stop reaching the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

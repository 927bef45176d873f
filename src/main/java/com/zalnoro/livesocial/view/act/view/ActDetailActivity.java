/*
 * Shows one activity's details and its member grid, and sends the join or quit request for it. The
 * bean passed in the "act" extra is shown at first and supplies the id for every request.
 * initViews then starts getDetail and getPersonList together. getDetail swaps in the server's copy
 * of the bean and calls updateUi, which sets the labels and decides what the join/quit button says
 * and whether it is enabled. applyJoin reads that label back to choose its request, so updateUi
 * must have run for the button to send the right one.
 */
package com.zalnoro.livesocial.view.act.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.act.adapter.ActPersonAdapter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

public class ActDetailActivity extends BaseMvpActivity {
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_act_status)
    TextView tvActStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;

    private ActPersonAdapter mAdapter;
    /**
     * Starts as the bean from the intent and is replaced by the first row of getDetail's response;
     * each request reads its activity id from here.
     */
    private ActBean mActBean;
    private List<UserBean> memberBeans;
    /**
     * Read once from the "invite" extra; start never sets it, so screens opened through start take
     * the false branch.
     */
    private boolean invite;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "活动详情";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_act_detail;
    }

    @Override
    protected void initViews() {
        // Must come before any request is built, since getDetail and getPersonList both read
        // mActBean.
        mActBean = (ActBean) getIntent().getSerializableExtra("act");
        mAdapter = new ActPersonAdapter(null);
        // Tapping your own cell opens your own page; any other cell opens that user's page only if
        // both you and they have approval value 2, otherwise a toast explains which side blocks
        // it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean item = (UserBean) adapter.getItem(position);
                if (item.getUserId() == UserManager.getInstance().getUserId()) {
                    Intent intent = new Intent(ActDetailActivity.this, PersonActivity.class);
                    startActivity(intent);
                } else {
                    if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                        if (item.getIsApprove() == 2) {
                            UserActivity.start(mContext, item.getUserId());
                        } else {
                            CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                        }
                    } else {
                        CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                    }

                }
            }
        });
        // Members are laid out five to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        invite = getIntent().getBooleanExtra("invite", false);
        // In invite mode the button row replaces the join/quit button; otherwise only the
        // join/quit button shows.
        if (invite) {
            layoutButton.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
        } else {
            layoutButton.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
        }
        // The progress view is hidden by loadComplete, which only getDetail's success callback
        // calls; getPersonList's response can arrive before or after it.
        showProgress();
        getDetail();
        getPersonList();
    }

    /**
     * Called only from getDetail's success callback, after mActBean has been replaced by the
     * server's copy.
     */
    private void updateUi() {
        // fromJoin is set by the joined-activities list before opening this screen, so those rows
        // show "quit" whatever isJoin says.
        if (mActBean.fromJoin) {
            tvAdd.setText("退出");
        }
        tvActStatus.setVisibility(View.GONE);
        tvTheme.setText(mActBean.getTitle());
        tvJoin.setVisibility(View.GONE);
        tvContent.setText(mActBean.getDescription());
        tvDate.setText(mActBean.getStartTime());
        tvAddr.setText(mActBean.getAddress());
        tvPeople.setText(mActBean.getPeople());
        switch (mActBean.getPayType()) {
            case 1:
                tvPayment.setText("我请客");
                break;
            case 2:
                tvPayment.setText("AA制");
                break;
            case 3:
                tvPayment.setText("对方请客");
                break;
            default:
                break;
        }

        // Status 2 (recruiting paused) and 3 (full) disable the button and grey it out; status 1
        // only sets the label.
        switch (mActBean.getStatus()) {
            case 1:
                tvStatus.setText("招募中");
                break;
            case 2:
                tvStatus.setText("暂停招募");
                tvAdd.setEnabled(false);
                tvAdd.setBackgroundResource(R.drawable.shape_round_rect_e9e9e9_5);
                break;
            case 3:
                tvStatus.setText("已招满");
                tvAdd.setEnabled(false);
                tvAdd.setBackgroundResource(R.drawable.shape_round_rect_e9e9e9_5);
                break;
            default:
                break;
        }


        switch (mActBean.getActivateType()) {
            case 1:
                tvType.setText("吃吃喝喝");
                tvType.setTextColor(Color.parseColor("#4FDDA6"));
                break;
            case 2:
                tvType.setText("文化娱乐");
                tvType.setTextColor(Color.parseColor("#D39D35"));
                break;
            case 3:
                tvType.setText("体育健身");
                tvType.setTextColor(Color.parseColor("#46AAF7"));
                break;
            default:
                break;
        }

        // Must come after the status switch: a member of a full or paused activity gets the button
        // back as an enabled "quit" button. For example, status 3 with isJoin 1 first greys the
        // button, then re-enables it here.
        if (mActBean.getIsJoin() == 1){
            tvAdd.setText("退出");
            tvAdd.setEnabled(true);
            tvAdd.setBackgroundResource(R.drawable.shape_round_rect_f0586d_5);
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

    /**
     * Each of these three buttons only shows its own label in a toast.
     */
    @OnClick({R.id.tv_agree, R.id.tv_reject, R.id.tv_invite})
    void onClick(View v) {
        if (v instanceof TextView) {
            CustomToast.showToast(((TextView) v).getText().toString());
        }
    }

    /**
     * Only the "act" extra is set, so the opened screen shows the join/quit button rather than the
     * invite row.
     */
    public static void start(Context context, ActBean item) {
        Intent i = new Intent(context, ActDetailActivity.class);
        i.putExtra("act", item);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods of this activity.
        ButterKnife.bind(this);
    }

    /**
     * Fetches the members of this activity and replaces the grid's data with them; the null check
     * guards against the response arriving with no adapter set.
     */
    private void getPersonList() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = mActBean.getActivateId();
        RetrofitService.getInstance()
                .getZRSJData("activateUser/getJoinUserList.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        memberBeans = JSON.parseArray(result, UserBean.class);
                        if (mAdapter != null) {
                            mAdapter.setNewData(memberBeans);
                        }
                    }
                });
    }


    /**
     * The button label picks the request: "加入" (join) sends a join request, and any other label,
     * such as "退出" set by updateUi, sends the quit request.
     */
    @OnClick(R.id.tv_add)
    void applyJoin() {
        if (tvAdd.getText().equals("加入")) {
            RequestParameter parameter = new RequestParameter();
            parameter.userId = UserManager.getInstance().getUserId();
            parameter.activateId = mActBean.getActivateId();
            RetrofitService.getInstance()
                    .getZRSJData("activateUser/requestAddActivate.do", Converter.toMap(parameter))
                    .compose(bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String msg, String result) {
                            // The server's message is shown whether or not the request succeeded;
                            // the screen closes only on the OK code.
                            CustomToast.showToast(msg);
                            if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                                finish();
                            }
                        }
                    });
        } else {
            RequestParameter parameter = new RequestParameter();
            parameter.userId = UserManager.getInstance().getUserId();
            parameter.activateId = mActBean.getActivateId();
            RetrofitService.getInstance()
                    .getZRSJData("activateUser/getDeleteUserActivate.do", Converter.toMap(parameter))
                    .compose(bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String msg, String result) {
                            CustomToast.showToast(msg);
                            if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                                finish();
                            }
                        }
                    });
        }

    }


    /**
     * Asks the list endpoint for page 1 filtered by this activity's id and takes its first row as
     * the fresh copy of the activity.
     */
    private void getDetail() {
        RequestParameter parameter = new RequestParameter();
        parameter.activateId = mActBean.getActivateId();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        // nowUserId lets the server fill in isJoin for the current user, which updateUi reads.
        parameter.nowUserId = UserManager.getInstance().getUserId();
        RetrofitService.getInstance()
                .getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Runs before the code check, so the progress view is hidden on error
                        // codes too.
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                            // An empty array with code "0" (the activity is gone) leaves the
                            // fields as they are.
                            if (!beans.isEmpty()) {
                                mActBean = beans.get(0);
                                updateUi();
                            }
                        }
                    }
                });
    }

}

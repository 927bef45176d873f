/*
 * Shows one activity that the current user created and lets them manage it. The launching screen
 * passes the activity and an expired flag. initViews sets up three lists (joined members, pending
 * applications and history) and fires four independent requests. getDetail refetches the activity
 * and redraws the header through updateUi. mActBean is the shared state: every request reads its
 * id from it, and getDetail replaces it with the server copy. The bottom buttons confirm, pause or
 * resume recruiting, or delete, and a successful change reloads the detail or, on delete, closes
 * the screen.
 */
package com.zalnoro.livesocial.view.act.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zalnoro.livesocial.view.act.adapter.ActApplyAdapter;
import com.zalnoro.livesocial.view.act.adapter.ActHistoryAdapter;
import com.zalnoro.livesocial.view.act.adapter.ActPersonAdapter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.act.bean.ApplyUserBean;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

public class ActCreateDetailActivity extends BaseMvpActivity {

    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.apply_rcv)
    RecyclerView applyRcv;
    @BindView(R.id.layout_current_apply)
    LinearLayout layoutCurrentApply;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.history_rcv)
    RecyclerView historyRcv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_act_ensure)
    TextView tvActEnsure;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_act_status)
    TextView tvActStatus;


    /**
     * Starts as the activity passed in the intent and is replaced by the first item getDetail
     * receives; every request takes the activity id from it, so it must be set before any loader
     * runs.
     */
    private ActBean mActBean;
    /**
     * The latest joined-member list from getPersonList; it stays null until that reply arrives.
     */
    private List<UserBean> memberBeans;
    private ActPersonAdapter mAdapter;
    private ActApplyAdapter applyAdapter;
    private ActHistoryAdapter historyAdapter;
    /**
     * Read once from the is_expired extra. When true, the application list and the confirm and
     * cancel buttons are hidden, and the continue button deletes instead of changing status.
     */
    private boolean isExpired;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "活动详情";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_act_create_detail;
    }

    @Override
    protected void initViews() {
        // Reads back the serializable extra that start puts in; the loaders below need its
        // activity id, so it must be present.
        mActBean = (ActBean) getIntent().getSerializableExtra("act");
        mAdapter = new ActPersonAdapter(null);
        // A tap on the current user's own cell opens their own profile screen. Any other member's
        // profile opens only when both the viewer and the tapped member have isApprove equal to 2;
        // otherwise one of two toasts is shown, chosen by which of the two checks failed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserBean userBean = adapter.getItem(position);
            if (userBean.getUserId() == UserManager.getInstance().getUserId()) {
                Intent intent = new Intent(ActCreateDetailActivity.this, PersonActivity.class);
                startActivity(intent);
            } else if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                if (userBean.getIsApprove() == 2) {
                    UserActivity.start(mContext, userBean.getUserId());
                } else {
                    CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                }
            } else {
                CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
            }
        });
        // Members are laid out five to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        applyRcv.setLayoutManager(new LinearLayoutManager(this));
        applyAdapter = new ActApplyAdapter(null);
        applyRcv.setAdapter(applyAdapter);
        // The agree button sends isOk 1 and the disagree button isOk 2, together with the
        // applicant's user id, the application id and the row position used later to remove the
        // row.
        applyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApplyUserBean userBean = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_agree:
                    agreeOrDisagree(position, 1, userBean.getUserId(), userBean.getApplicationId());
                    break;
                case R.id.tv_disagree:
                    agreeOrDisagree(position, 2, userBean.getUserId(), userBean.getApplicationId());
                    break;
                default:
                    break;

            }
        });
        historyRcv.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new ActHistoryAdapter(null);
        historyRcv.setAdapter(historyAdapter);
        tvJoin.setVisibility(View.GONE);


        isExpired = getIntent().getBooleanExtra("is_expired", false);

        if (isExpired) {
            layoutCurrentApply.setVisibility(View.GONE);
            mTextTitle.setText("历史活动详情");
            tvCancel.setVisibility(View.INVISIBLE);
            tvActEnsure.setVisibility(View.INVISIBLE);
            tvContinue.setText("删除");
        } else {
            mTextTitle.setText("待开始的活动详情");

        }

        // The four loaders run in parallel, and their replies come in no set order. Of them, only
        // getDetail's reply calls loadComplete, so the progress indicator stays up until the
        // detail arrives.
        showProgress();
        getPersonList();
        getApplyHistory();
        getHistory();
        getDetail();
    }

    /**
     * Copies mActBean into the header views and is called only after getDetail stores a fresh
     * bean. Pay type, status and activity type each map codes 1 to 3 to a label, and any other
     * code leaves the view's previous text. Status also drives the buttons: 1 and 2 enable both
     * and label the continue button with the opposite action, while 3 disables both. For example,
     * status 2 sets the continue label that click later reads in order to send status 1.
     */
    private void updateUi() {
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
        switch (mActBean.getStatus()) {
            case 1:
                tvStatus.setText("招募中");
                tvActEnsure.setEnabled(true);
                tvContinue.setText("暂停招募");
                tvContinue.setEnabled(true);
                break;

            case 2:
                tvStatus.setText("暂停招募");
                tvActEnsure.setEnabled(true);
                tvContinue.setText("继续招募");
                tvContinue.setEnabled(true);
                break;

            case 3:
                tvStatus.setText("已招满");
                tvActEnsure.setEnabled(false);
                tvContinue.setEnabled(false);
                break;

        }
        // An expired activity keeps its delete button, whatever its status.
        if (isExpired) {
            tvContinue.setText("删除");
            tvContinue.setEnabled(true);
        }


        // Each type code also sets a fixed text color; an unknown code keeps the last text and
        // color.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Loads every history entry for this activity in a single page, since the page size is
     * Integer.MAX_VALUE, into the history list. A reply with any other code leaves the list as it
     * is.
     */
    private void getHistory() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = mActBean.getActivateId();
        parameter.pageNum = 1;
        parameter.pageSize = Integer.MAX_VALUE;
        RetrofitService.getInstance().getZRSJData("activateUser/getHistory.do", Converter.toMap(parameter))
                .compose(ActCreateDetailActivity.this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            List<ApplyUserBean> userBeans = JSON.parseArray(result, ApplyUserBean.class);
                            if (mAdapter != null) {
                                historyAdapter.setNewData(userBeans);
                            }
                        }
                    }
                });
    }

    /**
     * Calls the same history endpoint as getHistory, narrowed with applicationType 4. Its rows
     * feed the application list, whose agree and disagree buttons call agreeOrDisagree.
     */
    private void getApplyHistory() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = mActBean.getActivateId();
        parameter.pageNum = 1;
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.applicationType = 4;
        RetrofitService.getInstance().getZRSJData("activateUser/getHistory.do", Converter.toMap(parameter))
                .compose(ActCreateDetailActivity.this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            List<ApplyUserBean> userBeans = JSON.parseArray(result, ApplyUserBean.class);
                            if (mAdapter != null) {
                                applyAdapter.setNewData(userBeans);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the users who have joined this activity for the member grid. It runs again after
     * each application decision, so the grid reflects that decision.
     */
    private void getPersonList() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = mActBean.getActivateId();
        RetrofitService.getInstance().getZRSJData("activateUser/getJoinUserList.do", Converter.toMap(parameter))
                .compose(ActCreateDetailActivity.this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            memberBeans = JSON.parseArray(result, UserBean.class);
                            if (mAdapter != null) {
                                mAdapter.setNewData(memberBeans);
                            }
                        }
                    }
                });
    }

    /**
     * Entry point for this screen: the two extras written here are the ones initViews reads, so
     * callers must pass a non-null activity.
     */
    public static void start(Context context, ActBean actBean, boolean isExpired) {
        Intent intent = new Intent(context, ActCreateDetailActivity.class);
        intent.putExtra("act", actBean);
        intent.putExtra("is_expired", isExpired);
        context.startActivity(intent);
    }

    /**
     * Sends the creator's decision on one application, where userId is the applicant, relationId
     * is the application id and handleType is fixed at 2. On success the tapped row is removed
     * locally before the reloads, so it disappears without waiting; getApplyHistory then replaces
     * the whole list. The position used is the one captured at tap time.
     */
    private void agreeOrDisagree(int position, int isOk, int userId, int applicationId) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = userId;
        parameter.activateId = mActBean.getActivateId();
        parameter.isOk = isOk;
        parameter.relationId = applicationId;
        parameter.handleType = 2;
        RetrofitService.getInstance().getZRSJData("activateUser/addActivate.do", Converter.toMap(parameter))
                .compose(ActCreateDetailActivity.this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            applyAdapter.getData().remove(position);
                            applyAdapter.notifyItemRemoved(position);
                            // A decision can change the members, the applications, the history and
                            // the activity's status, so all four are reloaded.
                            getPersonList();
                            getApplyHistory();
                            getHistory();
                            getDetail();
                        }
                    }
                });
    }

    /**
     * Refetches this activity through the list endpoint, filtered by its id and asked as the
     * current user, and takes the first item as the new mActBean.
     */
    private void getDetail() {
        RequestParameter parameter = new RequestParameter();
        parameter.activateId = mActBean.getActivateId();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        parameter.nowUserId = UserManager.getInstance().getUserId();
        RetrofitService.getInstance().getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(ActCreateDetailActivity.this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                            // An empty list with code 0 (the activity is gone) leaves the fields
                            // as they are.
                            if (!beans.isEmpty()) {
                                mActBean = beans.get(0);
                                updateUi();
                            }
                        }
                    }
                });
    }

    /**
     * Confirm sends status 4 and cancel deletes; what continue does depends on the state, as
     * below.
     */
    @OnClick({R.id.tv_act_ensure, R.id.tv_cancel, R.id.tv_continue})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_act_ensure:
                changeStatus(4);
                break;
            case R.id.tv_cancel:
                delete();
                break;
            case R.id.tv_continue:
                // the button text reflects the current recruiting state
                if (isExpired) {
                    delete();
                } else if (tvContinue.getText().equals("继续招募")) {
                    changeStatus(1);
                } else {
                    changeStatus(2);
                }
                break;
        }
    }

    /**
     * Sends the id in the activityId field, not activateId as the other requests do. The server
     * message is shown whatever the outcome, and on success the detail is reloaded so the labels
     * and buttons follow the new status.
     */
    private void changeStatus(int status) {
        RequestParameter parameter = new RequestParameter();
        parameter.activityId = mActBean.getActivateId();
        parameter.status = status;
        RetrofitService.getInstance().getZRSJData("activity/modifyActivity.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            getDetail();
                        }
                    }
                });
    }

    /**
     * Reached from cancel, or from continue when expired. The server message is shown, and on
     * success the screen closes, so nothing needs to be redrawn.
     */
    private void delete() {
        RequestParameter parameter = new RequestParameter();
        parameter.activateId = mActBean.getActivateId();
        RetrofitService.getInstance().getZRSJData("activate/delActivate.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            finish();
                        }
                    }
                });
    }

}

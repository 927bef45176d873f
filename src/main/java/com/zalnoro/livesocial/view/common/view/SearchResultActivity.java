/*
 * Shows the list passed in the "result" extra, using an adapter chosen by "search_type", and
 * handles taps on it. For the four selection types it uses SchoolSelectAdapter and, like
 * SchoolSelectActivity, sends the chosen items as the event for that type, either at once or
 * through the done button in multi mode. Discover rows offer follow, add-teacher, chat and profile
 * actions through child clicks, while activity rows open a detail screen or send a join request.
 * There is no presenter, so the activity makes its requests directly.
 */
package com.zalnoro.livesocial.view.common.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.IndustryEvent;
import com.zalnoro.livesocial.event.JobEvent;
import com.zalnoro.livesocial.event.ProfessionEvent;
import com.zalnoro.livesocial.event.SchoolCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.act.adapter.ActAllAdapter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.act.view.ActCreateDetailActivity;
import com.zalnoro.livesocial.view.act.view.ActDetailActivity;
import com.zalnoro.livesocial.view.common.adapter.SchoolSelectAdapter;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.zalnoro.livesocial.view.discover.adapter.DiscoverAdapter;
import com.zalnoro.livesocial.view.discover.bean.DiscoverBean;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.adapter.UserListAdapter;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseMvpActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private int mSearchType;
    private BaseQuickAdapter mAdapter;
    /**
     * The list from the Intent, cast to the element type that the chosen adapter expects.
     */
    private Serializable result;
    /**
     * Read only for the selection types and stays false for the others.
     */
    private boolean multi;

    /**
     * Type codes shared with SchoolSelectActivity, which passes one of them as "search_type".
     */
    public static final int SEARCH_TYPE_SCHOOL = 101;//学校
    public static final int SEARCH_TYPE_ACT = 102;//活动
    public static final int SEARCH_TYPE_USER = 103;//人
    public static final int SEARCH_TYPE_DISCOVER = 104;//发现
    public static final int SEARCH_TYPE_INDUSTRY = 105;//行业
    public static final int SEARCH_TYPE_PROFESSION = 106;//专业
    public static final int SEARCH_TYPE_JOB = 107;//职位


    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "搜索结果";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "完成";
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        // The done button stays hidden unless a selection type arrives with multi set.
        mTextRight.setVisibility(View.GONE);
        mSearchType = getIntent().getIntExtra("search_type", SEARCH_TYPE_SCHOOL);
        result = getIntent().getSerializableExtra("result");
        // A type not listed here leaves mAdapter null, so no empty view is attached to it.
        switch (mSearchType) {
            case SEARCH_TYPE_SCHOOL:
            case SEARCH_TYPE_PROFESSION:
            case SEARCH_TYPE_INDUSTRY:
            case SEARCH_TYPE_JOB:
                if (result != null) {
                    mAdapter = new SchoolSelectAdapter((List<SchoolBean>) result);
                } else {
                    mAdapter = new SchoolSelectAdapter(null);
                }
                multi = getIntent().getBooleanExtra("multi", false);
                if (multi) {
                    mTextRight.setVisibility(View.VISIBLE);
                }
                break;
            case SEARCH_TYPE_ACT:
                if (result != null) {
                    mAdapter = new ActAllAdapter((List) result);
                } else {
                    mAdapter = new ActAllAdapter(null);
                }
                break;
            case SEARCH_TYPE_USER:
                if (result != null) {
                    mAdapter = new UserListAdapter((List) result, 1);
                } else {
                    mAdapter = new UserListAdapter(null, 1);
                }
                break;
            case SEARCH_TYPE_DISCOVER:
                if (result != null) {
                    mAdapter = new DiscoverAdapter((List<DiscoverBean>) result);
                } else {
                    mAdapter = new DiscoverAdapter(null);
                }
                break;
        }

        // The empty view covers both an empty result and a missing result extra, since each
        // adapter is then built with null or an empty list.
        if (mAdapter != null) {
            mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有搜到相关内容，换个词试试吧~"));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Acts only when the adapter is a SchoolSelectAdapter: it sends the checked items as the
        // event for mSearchType, then closes.
        mTextRight.setOnClickListener(v -> {
            if (mAdapter instanceof SchoolSelectAdapter) {

                ArrayList<SchoolBean> list = ((SchoolSelectAdapter) mAdapter).getCheckedList();
                if (mSearchType == SEARCH_TYPE_SCHOOL) {
                    EventBus.getDefault().post(new SchoolCheckedEvent(list));
                } else if (mSearchType == SEARCH_TYPE_INDUSTRY) {
                    EventBus.getDefault().post(new IndustryEvent(list));
                } else if (mSearchType == SEARCH_TYPE_PROFESSION) {
                    EventBus.getDefault().post(new ProfessionEvent(list));
                } else if (mSearchType == SEARCH_TYPE_JOB) {
                    EventBus.getDefault().post(new JobEvent(list));
                }
                SearchResultActivity.this.finish();
            }
        });

        // Branches on the class of the tapped item rather than on mSearchType.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object o = adapter.getItem(position);
            if (o instanceof SchoolBean) {
                if (multi) {
                    SchoolBean bean = (SchoolBean) o;
                    bean.checked = !bean.checked;
                    mAdapter.notifyItemChanged(position);
                } else {
                    // In single mode only the tapped item is sent, and the screen then closes.
                    ArrayList<SchoolBean> list = new ArrayList<>();
                    list.add((SchoolBean) o);
                    if (mSearchType == SEARCH_TYPE_SCHOOL) {
                        EventBus.getDefault().post(new SchoolCheckedEvent(list));
                    } else if (mSearchType == SEARCH_TYPE_INDUSTRY) {
                        EventBus.getDefault().post(new IndustryEvent(list));
                    } else if (mSearchType == SEARCH_TYPE_PROFESSION) {
                        EventBus.getDefault().post(new ProfessionEvent(list));
                    } else if (mSearchType == SEARCH_TYPE_JOB) {
                        EventBus.getDefault().post(new JobEvent(list));
                    }
                    SearchResultActivity.this.finish();
                }
            } else if (o instanceof DiscoverBean) {
                DiscoverBean bean = (DiscoverBean) o;
                bean.clicked = !bean.clicked;
                // position counts data rows only, so the header count is added to reach the
                // adapter row that must be redrawn.
                mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
            } else if (o instanceof ActBean) {
                ActBean bean = (ActBean) o;
                // The creator opens the create-detail screen, as from the activity list.
                if (bean.getUserId() == UserManager.getInstance().getUserId()) {
                    ActCreateDetailActivity.start(mContext, bean, false);
                } else {
                    ActDetailActivity.start(mContext, bean);
                }
            }
        });

        // Handles taps on views inside a row; the action depends on the item class and on the id
        // of the tapped view.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Object o = adapter.getItem(position);
            if (o instanceof DiscoverBean) {
                DiscoverBean item = (DiscoverBean) o;
                switch (view.getId()) {
                    case R.id.tv_apply:
                        addTeacher(item.getUserId());
                        break;
                    case R.id.tv_focus:
                        follow(position, item.getUserId());
                        break;
                    case R.id.tv_send_msg:
                        sendMsg(item.getJmUsername());
                        break;
                    case R.id.iv_user_head:
                        // The profile opens only when both the current user's isApprove and the
                        // item's isApprove equal 2; the toast shows which of the two checks
                        // failed.
                        if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                            if (item.getIsApprove() == 2) {
                                UserActivity.start(mContext, item.getUserId());
                            } else {
                                CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                            }
                        } else {
                            CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                        }
                        break;
                }
            } else if (o instanceof ActBean) {
                ActBean bean = (ActBean) o;
                switch (view.getId()) {
                    case R.id.tv_join:
                        // Other child views of an activity row do nothing.
                        applyJoin(bean.getActivateId());
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Sends a join request for the activity with the current user id; the server message is shown
     * as a toast whatever the code.
     */
    private void applyJoin(int actId) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = actId;
        RetrofitService.getInstance().getZRSJData("activateUser/requestAddActivate.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                    }
                });
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Nothing to hide, because this screen shows no progress.
     */
    @Override
    public void loadComplete() {

    }

    /**
     * Toggles following of toUserId on the server. On CODE_OK the local isAttention flips, 1 to 0
     * and any other value to 1, and the row at position plus the header count is redrawn. The item
     * is looked up again by the position captured at click time when the response arrives.
     */
    private void follow(int position, int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.fromUserId = UserManager.getInstance().getUserBean().getUserId();
        parameter.toUserId = toUserId;
        RetrofitService.getInstance().getZRSJData("attention/addAndRemoveAttention.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            DiscoverBean item = ((DiscoverAdapter) mAdapter).getItem(position);
                            item.setIsAttention(item.getIsAttention() == 1 ? 0 : 1);
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                        }
                    }
                });
    }


    /**
     * Sends the current user as studentId and toUserId as userId; the server message is shown as a
     * toast whatever the code.
     */
    private void addTeacher(int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.studentId = UserManager.getInstance().getUserBean().getUserId();
        parameter.userId = toUserId;
        RetrofitService.getInstance().getZRSJData("student/addTeacher.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                    }
                });
    }

    /**
     * Opens ChatActivity with username passed as the "targetId" extra.
     */
    void sendMsg(String username) {
        Intent intent = new Intent();
        intent.putExtra("targetId", username);
        intent.setClass(mContext, ChatActivity.class);
        startActivity(intent);
    }
}

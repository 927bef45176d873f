/*
 * Shows two lists in one scroll view: pending activity invitations at the top and a paged list of
 * activities below. The parameter field holds the activity-list paging state. Scrolling the
 * NestedScrollView to the bottom raises pageNum and fetches the next page. onResume,
 * onHiddenChanged and a RefreshEvent each reset pageNum to 1 and reload both lists. Joining,
 * agreeing and disagreeing build their own one-off request parameters and call the server
 * directly, because createPresenter returns no presenter. The EventBus registration made in
 * initViews is removed in onDestroyView.
 */
package com.zalnoro.livesocial.view.act.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.RefreshEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.act.adapter.ActAllAdapter;
import com.zalnoro.livesocial.view.act.adapter.ActInviteAdapter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.message.bean.MessageBean;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActAllFragment extends BaseMvpFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.invite_recycler_view)
    RecyclerView inviteRecyclerView;
    private ActAllAdapter mAdapter;

    /**
     * This is the same list instance given to mAdapter. It is only cleared and appended to, so
     * notifyDataSetChanged always refers to the list the adapter holds.
     */
    private List<ActBean> actBeans = new ArrayList<>();

    /**
     * pageNum here is shared state: loadMore increments it, and every full reload sets it back to
     * 1 before calling getActList.
     */
    private RequestParameter parameter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_act_all;
    }

    @Override
    protected void initViews() {
        // This must be matched by the unregister call in onDestroyView. Without it, refresh would
        // never receive RefreshEvent posts.
        EventBus.getDefault().register(this);
        parameter = new RequestParameter();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        parameter.nowUserId = UserManager.getInstance().getUserId();

        // The adapter starts with no data; getMessageList fills it later through setNewData.
        inviteAdapter = new ActInviteAdapter(null);
        inviteRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        inviteRecyclerView.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageBean item = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_agree:
                    // The second argument becomes the request's isOk value: 1 when tv_agree is
                    // tapped and 2 when tv_disagree is tapped.
                    agreeOrDisagree(item, 1);
                    break;
                case R.id.tv_disagree:
                    agreeOrDisagree(item, 2);
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ActAllAdapter(actBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ActBean item = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_join:
                    applyJoin(item.getActivateId());
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActBean item = adapter.getItem(position);
            // Activities whose userId matches the signed-in user open the creator detail screen;
            // all others open the ordinary detail screen.
            if (item.getUserId() == UserManager.getInstance().getUserId()) {
                ActCreateDetailActivity.start(mContext, adapter.getItem(position), false);
            } else {
                ActDetailActivity.start(mContext, adapter.getItem(position));
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {

        }, mRecyclerView);
        // The empty view appears whenever actBeans is empty after a notify, for example after a
        // page-1 response that cleared the list.
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 如果滚动到底则加载下一页
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // The increment happens before the request and is not undone on failure or no data, so the
        // next bottom scroll asks for the page after that.
        parameter.pageNum++;
        getActList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment always restarts paging from page 1 and clears the list when
        // that response arrives.
        parameter.pageNum = 1;
        getActList();
        getMessageList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            parameter.pageNum = 1;
            getActList();
            getMessageList();
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.iv_act_search)
    void search() {
        Intent intent = new Intent(mContext, ActSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_photos)
    void publish() {
        Intent intent = new Intent(mContext, ActPublishActivity.class);
        startActivity(intent);
    }

    private void getActList() {
        // The page is captured now because parameter.pageNum can change, through another reload or
        // loadMore, before this response comes back.
        final int pageNum = parameter.pageNum;
        RetrofitService.getInstance()
                .getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Clearing happens before the code is checked, so a page-1 response with
                        // any code empties the list. The page is the one this request asked for.
                        if (pageNum == 1) {
                            actBeans.clear();
                        }
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            // The parsed page is appended after the existing items. Page 1 starts
                            // from an empty list because it was cleared above.
                            List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                            actBeans.addAll(beans);
                            mAdapter.notifyDataSetChanged();
                            loadComplete();
                        } else if (RetrofitClient.NO_DATA.equals(code)) {
                            loadComplete();
                            if (pageNum == 1) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                noMoreData();
                            }
                        } else {
                            loadComplete();
                            mAdapter.notifyDataSetChanged();
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    private void noMoreData() {
        // This is guarded because it can be called from response callbacks without checking
        // whether the adapter has been created.
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadComplete() {
        hideProgress();
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 申请加入
     */
    private void applyJoin(int actId) {
        // A local parameter object that shadows the paging field, so a join request leaves pageNum
        // untouched.
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = actId;


        RetrofitService.getInstance()
                .getZRSJData("activateUser/requestAddActivate.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Shows the server's message for any response code. The activity list is
                        // not reloaded afterwards.
                        CustomToast.showToast(msg);
                    }
                });
    }

    private void getMessageList() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        // Always fetches only the first page of invitations, filtered by fixed messageType and
        // status values.
        parameter.pageNum = 1;
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.messageType = 7;
        parameter.status = 2;
        RetrofitService.getInstance()
                .getZRSJData("message/getMessageList.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            inviteAdapter.setNewData(JSON.parseArray(result, MessageBean.class));
                        } else {
                            // Any code other than OK, including no data, replaces the invitation
                            // list with nothing.
                            inviteAdapter.setNewData(null);
                        }
                    }
                });
    }

    private ActInviteAdapter inviteAdapter;

    /**
     * 同意或者拒绝
     */
    private void agreeOrDisagree(MessageBean messageBean, int isOk) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        // The message's relationId is sent as activateId, and its messageId is sent as relationId.
        parameter.activateId = messageBean.getRelationId();
        parameter.isOk = isOk;
        parameter.relationId = messageBean.getMessageId();
        parameter.handleType = 1;

        RetrofitService.getInstance()
                .getZRSJData("activateUser/addActivate.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        CustomToast.showToast(msg);
                        // Reloads both lists: the handled invitation leaves, a joined activity
                        // shows as joined.
                        refresh(null);
                    }
                });
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound after the base class has created the root view. The unbinder is kept
        // so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here ends the registration from initViews. If the view is created again,
        // initViews registers a fresh one.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void refresh(RefreshEvent event) {
        parameter.pageNum = 1;
        getActList();
        getMessageList();
    }
}

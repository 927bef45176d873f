/*
 * Lists the activities the current user has joined, filtered by upcoming or past. One shared
 * RequestParameter holds the filter and page number. Filter changes, onResume, being shown again
 * and RefreshEvent all reset it to page 1 and call getActList, whose response handling depends on
 * that page number. Tapping a row opens ActDetailActivity marked as coming from this list. The
 * quit button on a row sends the quit request and removes that row on success.
 */
package com.zalnoro.livesocial.view.act.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.zalnoro.livesocial.view.act.adapter.ActCreaterAdapter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActJoinedFragment extends BaseMvpFragment {
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Passed to the adapter at creation; getActList clears and refills it, then notifies the
     * adapter.
     */
    private ArrayList<ActBean> actBeans = new ArrayList<>();
    private ActCreaterAdapter mAdapter;

    /**
     * Built once in initViews and changed in place by every reload, so pageNum and activated
     * always reflect the last request.
     */
    private RequestParameter parameter;
    Unbinder unbinder;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_act_creater;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        parameter = new RequestParameter();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        // "待开始" is the upcoming filter; the radio listener switches between it and "历史活动"
        // (history).
        parameter.activated = "待开始";
        parameter.isMe = 2;
        parameter.nowUserId = UserManager.getInstance().getUserId();
        parameter.userId = UserManager.getInstance().getUserId();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ActCreaterAdapter(actBeans);
        mRecyclerView.setAdapter(mAdapter);
        // Sets fromJoin on the tapped bean so the detail screen labels its button "quit"; the flag
        // stays on that bean in this list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActBean item = adapter.getItem(position);
            item.fromJoin = true;
            ActDetailActivity.start(mContext, item);
        });
        // Puts the adapter in joined mode before any data arrives.
        mAdapter.setType(ActCreaterAdapter.ACT_TYPE_JOINED);
        // Switching the filter resets to page 1. That makes the response replace the list instead
        // of appending to it. The other tab's rows are cleared at once, so none of them shows the
        // new tab's button before the new list arrives.
        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_history:
                    mAdapter.setExpired(true);
                    actBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    parameter.pageNum = 1;
                    parameter.activated = "历史活动";
                    getActList();
                    break;
                case R.id.rb_prepared:
                    mAdapter.setExpired(false);
                    actBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    parameter.pageNum = 1;
                    parameter.activated = "待开始";
                    getActList();
                    break;
                default:
                    break;
            }
        });
        // Only the tv_sure child view acts; it sends the quit request for that row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ActBean item = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_sure:
                    getOut(item);
                    break;
                default:
                    break;
            }
        });
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views here and keeps the Unbinder, which onDestroyView releases.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so no RefreshEvent reaches a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reloads the first page whenever the fragment resumes, replacing rows that may have changed
     * on the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        parameter.pageNum = 1;
        getActList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            parameter.pageNum = 1;
            getActList();
        }
    }

    /**
     * Sends the shared parameter. On OK, page 1 replaces the rows and other pages append. On
     * no-data, page 1 empties the list and other pages end load-more. Any other code only shows
     * the server message.
     */
    private void getActList() {
        RetrofitService.getInstance()
                .getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                            // Page 1 is the reload case; clearing here keeps a repeated reload
                            // from showing every row twice.
                            if (parameter.pageNum == 1) {
                                actBeans.clear();
                            }
                            actBeans.addAll(beans);
                            mAdapter.notifyDataSetChanged();
                        } else if (RetrofitClient.NO_DATA.equals(code)) {
                            if (parameter.pageNum == 1) {
                                actBeans.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                noMoreData();
                            }
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Tells the adapter there are no further pages, so it stops asking for more.
     */
    private void noMoreData() {
        if (mAdapter != null){
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Sends the same quit request as the detail screen, but keeps this list open and removes the
     * row instead.
     */
    private void getOut(final ActBean item) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        parameter.activateId = item.getActivateId();
        RetrofitService.getInstance()
                .getZRSJData("activateUser/getDeleteUserActivate.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        // The row is looked up again: the list may have reloaded since the tap.
                        int position = mAdapter.getData().indexOf(item);
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK) && position >= 0){
                            mAdapter.getData().remove(position);
                            // Adapter positions count header views before the data rows, so the
                            // notified index is shifted by the header count; with one header, data
                            // row 3 is notified as 4.
                            mAdapter.notifyItemRemoved(position + mAdapter.getHeaderLayoutCount());
                        }
                    }
                });
    }

    /**
     * Posted by ActFragment when it becomes visible again; reloads the first page with the current
     * filter.
     */
    @Subscribe
    public void refresh(RefreshEvent event){
        parameter.pageNum = 1;
        getActList();
    }
}

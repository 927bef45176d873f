/*
 * Lists the activities the current user created, split into an upcoming tab and a history tab,
 * with paging and an action button on each row. One shared RequestParameter holds the query. The
 * tabs change its activated filter, while load-more, resume, unhide and refresh events change its
 * page number before getActList runs. getActList replaces or extends the list behind the adapter
 * according to the page each request asked for. The row button confirms an upcoming activity or
 * deletes an expired one, chosen by the adapter's expired flag, which the tabs set.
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

/**
 * 创建人
 */
public class ActCreaterFragment extends BaseMvpFragment {
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private ActCreaterAdapter mAdapter;
    /**
     * Handed to the adapter at construction; the load and tab code change this list and then
     * notify the adapter.
     */
    private ArrayList<ActBean> actBeans = new ArrayList<>();
    /**
     * The one query object reused by every list load; changeStatus and delete each build their own
     * instead.
     */
    private RequestParameter parameter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_act_creater;
    }

    @Override
    protected void initViews() {

        // Paired with the unregister in onDestroyView, so refresh receives RefreshEvent posts
        // while the view exists.
        EventBus.getDefault().register(this);

        // Defaults to page 1 of the upcoming tab, with isMe 1 and both user ids set to the current
        // user.
        parameter = new RequestParameter();
        parameter.pageSize = Constant.PAGE_SIZE;
        parameter.pageNum = 1;
        parameter.activated = "待开始";
        parameter.isMe = 1;
        parameter.nowUserId = UserManager.getInstance().getUserId();
        parameter.userId = UserManager.getInstance().getUserId();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ActCreaterAdapter(actBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter's expired flag tells the detail screen which mode to open in.
            ActCreateDetailActivity.start(mContext, adapter.getItem(position), mAdapter.isExpired());
        });
        mAdapter.setType(ActCreaterAdapter.ACT_TYPE_CREATED);

        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_prepared:
                    // The adapter flag is set before the reload, so the item buttons change
                    // meaning right away: rows that are not expired change status, and expired
                    // rows are deleted. The other tab's rows go with it, so none of them takes the
                    // new meaning before the new list arrives.
                    mAdapter.setExpired(false);
                    actBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    this.parameter.pageNum = 1;
                    parameter.activated = "待开始";
                    getActList();
                    break;
                case R.id.rb_history:
                    mAdapter.setExpired(true);
                    actBeans.clear();
                    mAdapter.notifyDataSetChanged();

                    parameter.pageNum = 1;
                    parameter.activated = "历史活动";
                    getActList();
                    break;
            }
        });

        // The flag is read at tap time and is the same one the tab switch set.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ActBean actBean = adapter.getItem(position);
            if (!mAdapter.isExpired()) {
                changeStatus(actBean.getActivateId());
            } else {
                delete(actBean);
            }
        });
        // The page number goes up before the request, and getActList reads it as the page to
        // append. For example, after pages 1 and 2 a scroll asks for page 3, and a no-data reply
        // for it ends load-more.
        mAdapter.setOnLoadMoreListener(() -> {
            parameter.pageNum++;
            getActList();
        }, mRecyclerView);
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));

    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void loadComplete() {
        hideProgress();
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        parameter.pageNum = 1;
        getActList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            parameter.pageNum = 1;
            getActList();
        }
    }

    private void getActList() {
        final int pageNum = parameter.pageNum;
        RetrofitService.getInstance().getZRSJData("activate/getActivateList.do", Converter.toMap(parameter))
                .compose(ActCreaterFragment.this.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                loadComplete();
                if (RetrofitClient.CODE_OK.equals(code)) {
                    List<ActBean> beans = JSON.parseArray(result, ActBean.class);
                    // Page 1 replaces the list, and later pages append, by the page this request
                    // asked for, so a stale load-more reply after a reset to page 1 still appends.
                    if (pageNum == 1) {
                        actBeans.clear();
                    }
                    actBeans.addAll(beans);
                    mAdapter.notifyDataSetChanged();
                } else if (RetrofitClient.NO_DATA.equals(code)) {
                    // no data: empty first page or end of the list
                    if (pageNum == 1) {
                        actBeans.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        noMoreData();
                    }
                } else {
                    // Any other code leaves the list unchanged and shows the server message.
                    CustomToast.showToast(msg);
                }
            }
        });

    }

    /**
     * Marks load-more as ended once a later page comes back with no data.
     */
    private void noMoreData() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Builds a fresh RequestParameter, so the list query field is left as it is; on success the
     * list reloads from page 1 through refresh.
     */
    private void changeStatus(int activateId) {
        RequestParameter parameter = new RequestParameter();
        parameter.activityId = activateId;
        // Status 4 is sent as the confirm action, the same value the detail screen sends.
        parameter.status = 4;
        RetrofitService.getInstance().getZRSJData("activity/modifyActivity.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            refresh(null);
                        }
                    }
                });
    }

    /**
     * actBean is final so the reply can use it to find the row's current position before removing
     * it.
     */
    private void delete(final ActBean actBean) {
        RequestParameter parameter = new RequestParameter();
        parameter.activateId = actBean.getActivateId();
        RetrofitService.getInstance().getZRSJData("activate/delActivate.do", Converter.toMap(parameter))
                .compose(this.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        CustomToast.showToast(msg);
                        // The row is looked up again: the list may have reloaded since the tap.
                        int position = mAdapter.getData().indexOf(actBean);
                        if (RetrofitClient.CODE_OK.equals(code) && position >= 0) {
                            mAdapter.getData().remove(position);
                            // Adapter positions count header rows, so the header count is added to
                            // the data index.
                            mAdapter.notifyItemRemoved(position + mAdapter.getHeaderLayoutCount());
                        }
                    }
                });
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        parameter.pageNum = 1;
        getActList();
    }

}

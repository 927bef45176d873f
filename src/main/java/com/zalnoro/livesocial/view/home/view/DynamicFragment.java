/*
 * Shows a paged list of posts from topic/getTopicList.do, driven by one shared TopicRequest that
 * the fragment arguments, the header's radio filter, the filter screen's DynamicEvent and
 * load-more each edit before calling getTopicList. Every path that starts a new query sets pageNum
 * to 1, and getTopicList's callback reads that page back to decide whether to replace or append to
 * the list the adapter shows. Row taps open the detail screen. Like and follow toggle on the
 * server and then flip the row locally, but only if that row still holds the same post or user.
 * initViews registers with EventBus and onDestroyView unregisters, so filter events arrive only
 * while the view exists.
 */
package com.zalnoro.livesocial.view.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.DynamicEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.common.view.DynamicFilterActivity;
import com.zalnoro.livesocial.view.home.adapter.DynamicListAdapter;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseMvpFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    Unbinder unbinder;
    private DynamicListAdapter mAdapter;
    /**
     * This is the same list object the adapter was built on, so clearing or adding to it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<DynamicBean> list = new ArrayList<>();
    /**
     * When true, the header with the radio filter and the filter entry is added and isAll starts
     * as null; otherwise isAll starts at 3.
     */
    private boolean showFocus;
    private TopicRequest mRequest;
    private boolean isMe;
    /**
     * Stays 0 when there are no arguments and becomes -1 when arguments lack the key; only a
     * positive value replaces the signed-in user's id in the request.
     */
    private int userid;
    private TextView tvFilter;
    private RadioGroup rgFilter;
    /** Set while the filter screen this list opened is up, so only this list takes its choice. */
    private boolean filtering;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            showFocus = getArguments().getBoolean("show_focus");
            isMe = getArguments().getBoolean("isMe");
            userid = getArguments().getInt("userid", -1);
        }
        mRequest = new TopicRequest();
        // This runs before the isMe check below, which overwrites isAll with 1, so isMe takes
        // priority over showFocus.
        mRequest.setIsAll(showFocus ? null : 3);
        mRequest.setPageSize(Constant.PAGE_SIZE);
        mRequest.setPageNum(1);
        if (userid > 0) {
            mRequest.setUserId(userid);
        } else {
            mRequest.setUserId(UserManager.getInstance().getUserBean().getUserId());
        }
        if (isMe) {
            mRequest.setIsAll(1);
            ivPublish.setVisibility(View.GONE);
        }
        // The header is always inflated, because the radio listener below needs its views, but it
        // is only attached to the list when showFocus is set.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamic_head, null);
        tvFilter = headView.findViewById(R.id.tv_filter);
        rgFilter = headView.findViewById(R.id.rg_filter);
        // rb_all clears isAll and rb_school_mate sets it to 2; any other checked id keeps isAll as
        // it was, but the list still reloads from page 1.
        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all:
                    mRequest.setIsAll(null);
                    break;
                case R.id.rb_school_mate:
                    mRequest.setIsAll(2);
                    break;
            }
            mRequest.setPageNum(1);
            getTopicList();
        });

        mAdapter = new DynamicListAdapter(list, showFocus);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        if (showFocus) {
            mAdapter.addHeaderView(headView);
            tvFilter.setOnClickListener(v -> {
                filtering = true;
                DynamicFilterActivity.start(mContext, mRequest);
            });
        }
        // A row tap opens the detail screen with false, while a tap on the row's input box opens
        // it with true.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DynamicBean bean = (DynamicBean) adapter.getItem(position);
            DynamicDetailActivity.start(mContext, bean, false);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DynamicBean it = (DynamicBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.layout_like:
                    praise(position, it.getTopicId());
                    break;
                case R.id.tv_follow:
                    follow(position, it.getUserId());
                    break;
                case R.id.input_box:
                    DynamicDetailActivity.start(mContext, it, true);
                    break;
                case R.id.iv_icon:
                case R.id.tv_name:
                    // A tap on your own avatar or name opens PersonActivity with no approval
                    // check; anyone else's profile needs approval.
                    if (it.getUserId() == UserManager.getInstance().getUserId()) {
                        Intent intent = new Intent(getContext(), PersonActivity.class);
                        startActivity(intent);
                    } else {
                        // only approved users (state 2) may view other profiles
                        if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                            UserActivity.start(mContext, it.getUserId());
                        } else {
                            CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                        }

                    }
                    break;
            }
        });
        // The page is incremented before the fetch; if the fetch fails, getTopicList steps it back
        // so the same page is asked for again.
        mAdapter.setOnLoadMoreListener(() -> {
            mRequest.setPageNum(mRequest.getPageNum() + 1);
            getTopicList();
        }, mRecyclerView);

        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag means a filter event that arrives after this list is back in front is
        // ignored; each resume also reloads from page 1.
        filtering = false;
        mRequest.setPageNum(1);
        getTopicList();
    }

    /**
     * Publishing is gated on the same approval state (2) as viewing other profiles.
     */
    @OnClick(R.id.iv_publish)
    void publish() {
        if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
            Intent intent = new Intent(mContext, DynamicPublishActivity.class);
            startActivity(intent);
        } else {
            CustomToast.showToast("仅认证用户可以发布/查看动态，快去认证吧~");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The order of unregistering and unbinding does not matter here, but both must happen
        // because initViews registers again on every new view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * The filter screen's request replaces the current one entirely, including the isAll and
     * userId set in initViews; it is then reloaded from page 1. Other lists' filters are ignored.
     */
    @Subscribe
    public void filterEvent(final DynamicEvent event) {
        if (!filtering) {
            return;
        }
        mRequest = event.getRequest();
        mRequest.setPageNum(1);
        getTopicList();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        // The adapter may not exist yet, because the adapter is created in initViews.
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
        hideProgress();
    }

    private void getTopicList() {
        // The page is read now because load-more or a reload can change mRequest's page before the
        // reply arrives.
        final int pageNum = mRequest.getPageNum();
        RetrofitService.getInstance().getZRSJData("topic/getTopicList.do", Converter.toMap(mRequest))
                .compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The load-more spinner and the progress indicator are stopped first, for every
                // reply code, including errors.
                DynamicFragment.this.loadComplete();
                if (RetrofitClient.CODE_OK.equals(code)) {
                    // Page 1 replaces the list and later pages append, e.g. page 3 adds items 41
                    // to 60, by the page this request asked for: a late page-2 reply after a
                    // reload still appends.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    list.addAll(JSON.parseArray(result, DynamicBean.class));
                    mAdapter.notifyDataSetChanged();
                } else if (RetrofitClient.NO_DATA.equals(code)) {
                    // An empty first page clears the list so the empty view shows; an empty later
                    // page marks the end so load-more stops asking.
                    if (pageNum == 1) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        noMoreData();
                    }
                } else {
                    // A page that failed is asked for again by the next load more.
                    if (mRequest.getPageNum() > 1) {
                        mRequest.setPageNum(mRequest.getPageNum() - 1);
                    }
                    CustomToast.showToast(msg);
                }

            }
        });
    }

    private void noMoreData() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * The server toggles the like, so the same call both adds and removes it; the row is then
     * flipped locally to match.
     */
    private void praise(final int position, int topicId) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserBean().getUserId();
        parameter.topicId = topicId;
        RetrofitService.getInstance().getZRSJData("praise/addAndRemovePraise.do", Converter.toMap(parameter))
                .compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if (RetrofitClient.CODE_OK.equals(code)) {
                    // A list reloaded meanwhile may hold another post at the position: it shows
                    // the server's state already.
                    if (mAdapter != null && position < mAdapter.getData().size()
                            && mAdapter.getData().get(position).getTopicId() == topicId) {
                        DynamicBean dynamicBean = mAdapter.getData().get(position);
                        // For example, a liked post with 5 likes becomes unliked with 4, and an
                        // unliked one with 5 becomes liked with 6.
                        boolean isPraise = dynamicBean.getIsPraise() == 1;
                        dynamicBean.setIsPraise(isPraise ? 0 : 1);
                        if (isPraise) {
                            dynamicBean.setPraiseNum(dynamicBean.getPraiseNum() - 1);
                        } else {
                            dynamicBean.setPraiseNum(dynamicBean.getPraiseNum() + 1);
                        }
                        // Adapter rows count the header, so with the header shown, data position 2
                        // is adapter row 3.
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                    }
                } else {
                    CustomToast.showToast(msg);
                }

            }
        });
    }

    /**
     * Like praise, this toggles on the server; when the row still shows the same author,
     * isAttention is flipped between 1 and 0 on that row only.
     */
    private void follow(final int position, int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.fromUserId = UserManager.getInstance().getUserBean().getUserId();
        parameter.toUserId = toUserId;
        RetrofitService.getInstance().getZRSJData("attention/addAndRemoveAttention.do", Converter.toMap(parameter))
                .compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if (RetrofitClient.CODE_OK.equals(code)) {
                    if (mAdapter != null && position < mAdapter.getData().size()
                            && mAdapter.getData().get(position).getUserId() == toUserId) {
                        DynamicBean dynamicBean = mAdapter.getData().get(position);
                        dynamicBean.setIsAttention(dynamicBean.getIsAttention() == 1 ? 0 : 1);
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                    }
                } else {
                    CustomToast.showToast(msg);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

}

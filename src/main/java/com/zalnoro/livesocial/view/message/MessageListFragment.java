/*
 * Shows the user's notices as a paged list loaded from message/getMessageList.do, with the type
 * argument handed only to the adapter. One shared RequestParameter tracks the page: initViews sets
 * page 1, the page size and the user id, every onResume reloads page 1, and load-more moves one
 * page forward. Tapping a notice opens a screen chosen by its message type, long-pressing asks for
 * confirmation and deletes through message/deleteMessage.do, and topic notices first query
 * topic/getTopicList.do before opening the topic.
 */
package com.zalnoro.livesocial.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.act.view.ActDetailActivity;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.zalnoro.livesocial.view.home.view.DynamicDetailActivity;
import com.zalnoro.livesocial.view.message.adapter.MessageListAdapter;
import com.zalnoro.livesocial.view.message.bean.MessageBean;
import com.zalnoro.livesocial.view.message.contract.IMessageView;
import com.zalnoro.livesocial.view.message.presenter.MessageListPresenter;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.UserListActivity;
import com.zalnoro.livesocial.widget.EmptyView;
import com.zalnoro.livesocial.widget.dialog.ConfirmDialog;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 类概述：通知列表
 */
public class MessageListFragment extends BaseMvpFragment<MessageListPresenter>
        implements IMessageView {
    /**
     * Values for the type argument of getFragment, which is passed on to the adapter.
     */
    public static final int FRAGMENT_NOTIFICATION = 1;
    public static final int FRAGMENT_P2PCHAT = 2;
    public static final int FRAGMENT_TEAMCHAT = 3;

    /**
     * Read once from the fragment arguments in initViews.
     */
    private int mType;
    @BindView(R.id.rv_message)
    RecyclerView mRecyclerView;

    private MessageListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; responses change it in place and then notify the
     * adapter.
     */
    private List<MessageBean> mList = new ArrayList<>();
    /**
     * Paging state shared by refresh, load-more and getMessageList; it is created in initViews,
     * which both depend on.
     */
    private RequestParameter parameter;


    /**
     * The type travels in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static MessageListFragment getFragment(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so changes made on a detail screen show up on return.
        refresh();
    }

    /**
     * 首页切回消息标签时（MessageFragment 再次显示）重新加载第一页
     */
    void refresh() {
        // Resetting the page is what makes the next response replace the list: after paging to 3,
        // a refresh asks for page 1 and clears the old rows.
        parameter.pageNum = 1;
        getMessageList();
    }

    @Override
    protected void initViews() {
        parameter = new RequestParameter();
        parameter.pageNum = 1;
        parameter.pageSize = Constant.PAGE_SIZE;
        // The user id is captured once here, not on each request.
        parameter.userId = UserManager.getInstance().getUserId();
        mType = getArguments().getInt("type");
        mAdapter = new MessageListAdapter(mList, mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Shown while mList is empty, including after a page-1 NO_DATA response.
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));
        // Load more bumps the page before the request; a failed request steps it back.
        mAdapter.setOnLoadMoreListener(() -> {
            parameter.pageNum += 1;
            getMessageList();
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean item = adapter.getItem(position);
            // 1 system text, 2 and 7 (invitation) event, 3 user, 4 topic, 5 and 6 user lists; any
            // other type does nothing on tap.
            switch (item.getMessageType()) {
                case 1:
                    MessageDetailActivity.start(mContext, item.getContent());
                    break;
                case 2:
                case 7:
                    ActBean actBean = new ActBean();
                    actBean.setActivateId(item.getRelationId());
                    ActDetailActivity.start(mContext, actBean);
                    break;
                case 3:
                    // A notice about the user's own id opens their own page; any other user's page
                    // needs getIsApprove() to equal 2, or only a hint is shown.
                    if (item.getRelationId() == UserManager.getInstance().getUserId()) {
                        Intent intent = new Intent(getContext(), PersonActivity.class);
                        startActivity(intent);

                    } else {
                        if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                            UserActivity.start(mContext, item.getRelationId());
                        } else {
                            CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                        }

                    }
                    break;
                case 4:
                    // Topic notices open only after the server returns OK for that topic.
                    getTopic(item.getRelationId());
                    break;
                case 5:
                    UserListActivity.start(mContext, UserListActivity.TYPE_FANS);
                    break;
                case 6:
                    UserListActivity.start(mContext, UserListActivity.TYPE_TEACHERS);
                    break;
                default:
                    break;
            }
        });

        // Returning true consumes the long press, so lifting the finger does not open the notice
        // too. doCancel dismisses the dialog; doConfirm does not.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken at the long press, so a reload while the dialog is up does
                // not change which notice is deleted.
                final MessageBean item = (MessageBean) adapter.getItem(position);
                final ConfirmDialog confirmDialog = ConfirmDialog.getInstance("确定删除此条消息？", "取消", "确定");
                confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                    @Override
                    public void doConfirm() {
                        deleteMessage(position, item.getMessageId());

                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show(getFragmentManager(), "");
                return true;
            }
        });

    }


    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void loadComplete() {
        // Called at the start of every response callback, so the load-more spinner stops whatever
        // the outcome; the null check covers calls before initViews.
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    private void getMessageList() {
        // The page is captured at request time, so a later change to parameter.pageNum cannot
        // change whether this response replaces or appends.
        final int pageNum = parameter.pageNum;
        RetrofitService.getInstance().getZRSJData("message/getMessageList.do",
                Converter.toMap(parameter)).compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            // Page 1 replaces the list and later pages append; otherwise a refresh
                            // in onResume would duplicate entries. The page is the one this
                            // request asked for.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            // The result is parsed as a JSON array of MessageBean.
                            mList.addAll(JSON.parseArray(result, MessageBean.class));
                            mAdapter.notifyDataSetChanged();

                        } else if (RetrofitClient.NO_DATA.equals(code)) {
                            // NO_DATA on page 1 means the user has no notices, so the list is
                            // emptied; on a later page it means the end was reached, and
                            // loadMoreEnd stops further load-more. The page number stays advanced
                            // until the next refresh resets it.
                            if (pageNum == 1) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                noMoreData();
                            }
                        } else {
                            // A failed load steps the page back so the next load-more asks for the
                            // same page again: moving from 2 to 3 and failing returns to 2, and
                            // the next attempt asks for 3. The page never drops below 1.
                            if (parameter.pageNum > 1) {
                                parameter.pageNum -= 1;
                            }
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    private void deleteMessage(final int position, int messageId) {
        // A separate local parameter is used, so deleting does not change the paging state in the
        // field it shadows.
        RequestParameter parameter = new RequestParameter();
        parameter.messageId = messageId;
        RetrofitService.getInstance().getZRSJData("message/deleteMessage.do",
                Converter.toMap(parameter)).compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            // Removes by the position from the long press while the notice is
                            // still there; a list reloaded meanwhile may hold another one.
                            if (position < mAdapter.getData().size()
                                    && mAdapter.getData().get(position).getMessageId() == messageId) {
                                mAdapter.getData().remove(position);
                                // Only the removed row is notified, so the rest of the list keeps
                                // its scroll position.
                                mAdapter.notifyItemRemoved(position);
                            }
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    private void getTopic(final int topicId) {
        // The topic list is requested only to check that the topic exists; the response body is
        // not used, only its code.
        TopicRequest request = new TopicRequest();
        request.setPageSize(Constant.PAGE_SIZE);
        request.setPageNum(1);
        request.setTopicId(topicId);
        request.setUserId(UserManager.getInstance().getUserId());
        RetrofitService.getInstance().getZRSJData("topic/getTopicList.do",
                Converter.toMap(request))
                .compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            // The bean passed on carries only the topic id.
                            DynamicBean bean = new DynamicBean();
                            bean.setTopicId(topicId);
                            DynamicDetailActivity.start(mContext, bean, false);
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    /**
     * 上拉无更多数据
     */
    private void noMoreData() {
        // Load-more can end before initViews has created the adapter; the guard skips that case.
        if (null != mAdapter) {
            mAdapter.loadMoreEnd();
        }
    }


}

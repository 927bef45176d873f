/*
 * Shows two panes switched by a tab bar: a child MessageListFragment of notices in frl_container,
 * and a list of JMessageClient conversations. The conversation list is reloaded from
 * JMessageClient on resume, when the fragment is shown again, when the chat tab is selected, and
 * on each MessageEvent. These events arrive through onEventMainThread between registration in
 * initViews and unregistration in onDestroyView. Tapping a row opens ChatActivity for that
 * conversation's target id. Long-pressing a row offers a DeletePopUpWindow whose confirm deletes
 * the conversation and then removes its row.
 */
package com.zalnoro.livesocial.view.message;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import cn.jpush.im.android.api.Conversation;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.MessageEvent;
import cn.jpush.im.android.api.callback.ListCallback;
import cn.jpush.im.api.BasicCallback;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.widget.EmptyView;
import com.zalnoro.livesocial.widget.popupwindow.DeletePopUpWindow;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.Date;
import java.util.List;

import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

/**
 * 消息：通知（MessageListFragment）和聊天（IM 单聊会话）两个标签。
 * 点会话进入聊天，长按删除会话
 */
public class MessageFragment extends BaseMvpFragment {

    /**
     * Filled by MessageFragment_ViewBinding; the tab at position 1 shows mChatRecyclerView and any
     * other tab shows mNoticeContainer.
     */
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.frl_container)
    View mNoticeContainer;
    @BindView(R.id.rv_chat)
    RecyclerView mChatRecyclerView;

    /**
     * Created in initViews with no data; each successful conversation-list result replaces its
     * contents.
     */
    private BaseQuickAdapter<Conversation, BaseViewHolder> mChatAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        // A child fragment already restored into frl_container is kept, so recreating the view
        // does not stack a second notice list.
        if (getChildFragmentManager().findFragmentById(R.id.frl_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frl_container, MessageListFragment.getFragment(MessageListFragment.FRAGMENT_NOTIFICATION))
                    .commit();
        }
        mChatAdapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_list_message, null) {
            @Override
            protected void convert(BaseViewHolder helper, Conversation item) {
                helper.setText(R.id.tv_people, item.getTitle());
                helper.setText(R.id.tv_msg_content, item.getLatestText());
                // A last-message time of 0 shows an empty string instead of a formatted date.
                helper.setText(R.id.tv_msg_time, item.getLastMsgDate() == 0 ? "" : DateUtil.getDate(new Date(item.getLastMsgDate())));
            }
        };
        mChatAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "还没有聊天消息~"));
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mChatRecyclerView.setAdapter(mChatAdapter);
        mChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The chat screen receives the conversation's target id under the key "targetId".
            intent.putExtra("targetId", adapter.getItem(position).getTargetId());
            startActivity(intent);
        });
        mChatAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Captured at press time, so the confirmed delete acts on this object even if the list
            // reloads meanwhile; returning true marks the long press as handled.
            final Conversation conversation = adapter.getItem(position);
            DeletePopUpWindow popUpWindow = new DeletePopUpWindow(mContext, () -> deleteConversation(conversation));
            popUpWindow.showAtLocation(mChatRecyclerView, Gravity.BOTTOM, 0, 0);
            return true;
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the two panes is visible after each selection, and the chat list
                // is reloaded every time its tab is chosen.
                boolean chat = tab.getPosition() == 1;
                mNoticeContainer.setVisibility(chat ? View.GONE : View.VISIBLE);
                mChatRecyclerView.setVisibility(chat ? View.VISIBLE : View.GONE);
                if (chat) {
                    getConversationList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Registering lets JMessageClient deliver MessageEvent to onEventMainThread; onDestroyView
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the conversations each time the fragment resumes, so returning from a chat shows
        // its latest message.
        getConversationList();
    }

    /**
     * 首页用 show/hide 切换标签，再次显示时刷新通知和会话
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible refreshes; the instanceof check also skips a missing child.
        if (!hidden) {
            Fragment notices = getChildFragmentManager().findFragmentById(R.id.frl_container);
            if (notices instanceof MessageListFragment) {
                ((MessageListFragment) notices).refresh();
            }
            getConversationList();
        }
    }

    /**
     * JMessageClient 在主线程送来新消息：会话的最后一条变了
     */
    public void onEventMainThread(MessageEvent event) {
        // Any new message reloads the whole list rather than updating one row.
        getConversationList();
    }

    private void getConversationList() {
        JMessageClient.getConversationList(new ListCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Conversation> list) {
                // A result that arrives before initViews has created the adapter is dropped.
                if (mChatAdapter == null) {
                    return;
                }
                // Code 0 replaces the list; any other code shows the SDK's message and leaves the
                // old rows in place.
                if (responseCode == 0) {
                    mChatAdapter.setNewData(list);
                } else {
                    CustomToast.showToast(responseMessage);
                }
            }
        });
    }

    private void deleteConversation(Conversation conversation) {
        JMessageClient.deleteSingleConversation(conversation.getTargetId(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    // The row is found by the captured object; if a reload has replaced the data
                    // and the object is gone, position is negative and only the SDK-side delete
                    // takes effect.
                    int position = mChatAdapter.getItemPosition(conversation);
                    if (position >= 0) {
                        mChatAdapter.getData().remove(position);
                        mChatAdapter.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.showToast(responseMessage);
                }
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event reaches a fragment whose views are being torn
        // down.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
    }
}

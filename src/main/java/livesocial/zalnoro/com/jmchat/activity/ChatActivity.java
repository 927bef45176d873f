/*
 * A one-to-one chat screen. initViews reads targetId, builds an adapter over mList and registers
 * for IM events. It then loads the peer's title and the full message history. send creates a text
 * message and appends it once the send succeeds. onEventMainThread appends incoming messages from
 * the same peer. Every append goes through addMessage, which skips ids already listed. onDestroy
 * unregisters the event receiver.
 */
package livesocial.zalnoro.com.jmchat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.Conversation;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.Message;
import cn.jpush.im.android.api.MessageEvent;
import cn.jpush.im.android.api.callback.ListCallback;
import cn.jpush.im.api.BasicCallback;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.util.DateUtil;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import livesocial.zalnoro.com.jmchat.utils.ToastUtil;

/**
 * 单聊：与 targetId（对方的 IM 用户名）的消息，自己的在右、对方的在左；打开期间对方的新消息随到随显示
 */
public class ChatActivity extends BaseMvpActivity {

    @BindView(R.id.rv_chat)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText etContent;

    private String mTargetId;
    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call.
     */
    private final List<Message> mList = new ArrayList<>();
    private BaseQuickAdapter<Message, BaseViewHolder> mAdapter;

    @Override
    public void creatOptions() {
        // The title starts as targetId. send relies on that equality to tell that no nickname has
        // been loaded yet.
        mOptions.titleTextStr = getIntent().getStringExtra("targetId");
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        mTargetId = getIntent().getStringExtra("targetId");
        mAdapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_chat_message, mList) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                // Each row writes its text into tv_mine or tv_peer according to isSend, and
                // toggles the two views with opposite flags.
                helper.setText(R.id.tv_time, DateUtil.getDate(new Date(item.getCreateTime())));
                helper.setGone(R.id.tv_mine, item.isSend());
                helper.setGone(R.id.tv_peer, !item.isSend());
                helper.setText(item.isSend() ? R.id.tv_mine : R.id.tv_peer, item.getText());
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // stackFromEnd keeps a short conversation at the bottom of the screen, next to the input.
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Registration makes onEventMainThread receive messages. It is paired with
        // unRegisterEventReceiver in onDestroy.
        JMessageClient.registerEventReceiver(this);
        loadTitle();
        loadMessages();
    }

    /**
     * 标题用会话列表里对方的昵称（没有时为 targetId）
     */
    private void loadTitle() {
        JMessageClient.getConversationList(new ListCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Conversation> list) {
                // On a failed response the title keeps its current text.
                if (responseCode == 0) {
                    for (Conversation conversation : list) {
                        // If several conversations match targetId, the last one with a non-empty
                        // title is used.
                        if (conversation.getTargetId().equals(mTargetId) && !TextUtils.isEmpty(conversation.getTitle())) {
                            mTextTitle.setText(conversation.getTitle());
                        }
                    }
                }
            }
        });
    }

    private void loadMessages() {
        Conversation.createSingleConversation(mTargetId).getAllMessage(new ListCallback<Message>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Message> list) {
                // A successful load replaces the whole list, so a repeated load does not duplicate
                // rows.
                if (responseCode == 0) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                } else {
                    ToastUtil.shortToast(mContext, responseMessage);
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    void send() {
        final String text = etContent.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.shortToast(mContext, "请输入内容");
            return;
        }
        final Message message = JMessageClient.createSingleTextMessage(mTargetId, text);
        JMessageClient.sendMessage(message, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    // The input is cleared only on success, so the text stays for a retry after a
                    // failure.
                    etContent.setText("");
                    addMessage(message);
                    // 新会话发出第一条后才在会话列表里，才有对方的昵称
                    if (mTargetId.equals(mTextTitle.getText().toString())) {
                        loadTitle();
                    }
                } else {
                    ToastUtil.shortToast(mContext, "发送失败：" + responseMessage);
                }
            }
        });
    }

    /**
     * JMessageClient 在主线程送来新消息，只显示这个会话的
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Only messages whose sender is this peer are shown, and nothing is shown before mTargetId
        // is set.
        if (mTargetId != null && mTargetId.equals(message.getFrom())) {
            addMessage(message);
        }
    }

    private void addMessage(Message message) {
        // This linear scan by id skips a message that is already shown, so the same id never
        // appears twice.
        for (Message m : mList) {
            if (m.getId() == message.getId()) {
                return;
            }
        }
        mList.add(message);
        // The new item is always the last index, so only that row is inserted and bound.
        mAdapter.notifyItemInserted(mList.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (!mList.isEmpty()) {
            mRecyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        // The screen talks to JMessageClient directly and uses no presenter.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}

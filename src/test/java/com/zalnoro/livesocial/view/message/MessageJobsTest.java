/*
 * Robolectric tests for Home's message tab: the notice list and its labels, opening each notice
 * type, deleting with confirmation, paging, and one-to-one chat. Backend state is set up directly
 * through call and BackendServer, often while the app is already running. Lists are read by
 * binding every adapter item into a new holder, so rows off screen are checked as well. Two fixed
 * phone numbers stand for the signed-in user and the other party. The chat test logs out of the IM
 * client between them to see one conversation from both sides.
 */
package com.zalnoro.livesocial.view.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.zalnoro.livesocial.view.act.view.ActDetailActivity;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.view.DynamicDetailActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.UserListActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: notices, messages and chat (消息). */
public class MessageJobsTest extends AppTestCase {

    /**
     * A is the user whose notices and chats are read; B is the one acting towards A.
     */
    private static final String A = "13800000001", B = "13800000002";

    /** Taps Home's bottom tab; returns the 消息 tab's view once it exists. */
    private static View tab(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(index).performClick();
        // Every fragment is scanned for a MessageFragment, whichever tab was tapped. So after
        // switching to TAB_HOME the call may still return the message view if that fragment
        // exists, and it returns null only when none does.
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return f.getView();
        }
        return null;
    }

    /** Every row of the list as it shows: "label|content". */
    private static List<String> rows(RecyclerView rv) {
        // Only items of view type 0 are listed, which leaves out others such as the load-more
        // footer. Each is bound into a new holder instead of read from screen, so order follows
        // the adapter whatever the scroll position. A follow notice reads "关注消息|" plus its text.
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(holder, i);
                out.add(((TextView) holder.itemView.findViewById(R.id.tv_people)).getText() + "|"
                        + ((TextView) holder.itemView.findViewById(R.id.tv_msg_content)).getText());
            }
        }
        return out;
    }

    /** The row at position on screen (scrolled to). */
    private static View row(RecyclerView rv, int position) {
        // A holder only exists after the scroll has been laid out, hence the wait. Unlike rows,
        // this returns the attached view, which clicks and long presses need.
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent of the screen Home started next, checked to be of the class. */
    private static Intent started(HomeActivity home, Class<?> screen) {
        // Waits for the next intent, removes it and compares class names, so the following call
        // sees the intent after it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A long press as a finger gives it: down, held past the long-press timeout, up. */
    private static void longPress(View v) {
        // Down and up share the down time t. Idling the main looper past the long-press timeout
        // runs the pending long-press check before the up arrives; with the platform's 500 ms
        // default the looper runs 600 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /** Makes the user a mentor: level 3, mentor settings approved by the operator. */
    private void mentor(UserBean u) {
        // Sets level 3, files the mentor request and has the backend approve it; the
        // mentor-configuration system notice in the lists follows from this.
        BackendServer.setLevel(u.getUserId(), 3);
        call("teacher/addTeacher.do", "userId", u.getUserId());
        BackendServer.approveTeacher(u.getUserId(), true);
    }

    /** What the other user b does (and a on another device): one notice of each kind for a. Returns {post, activity}. */
    private int[] othersAct(UserBean a, UserBean b) {
        // Actions happen in this order: b follows a; b asks to be a's student; a posts and b
        // comments; b holds a hike that lists a; a accepts the invite; the hike is set to status
        // 2; a asks b to mentor and b approves. The tests read the first seven rows in reverse of
        // this order, since the newest comes first.
        int ia = a.getUserId(), ib = b.getUserId();
        call("attention/addAndRemoveAttention.do", "fromUserId", ib, "toUserId", ia);
        call("student/addTeacher.do", "studentId", ib, "userId", ia);
        int post = call("topic/addTopic.do", "userId", ia, "content", "今天天气不错").getJSONObject("result").getIntValue("topicId");
        call("comment/addComment.do", "userId", ib, "topicId", post, "content", "是啊");
        int act = call("activate/holdActivate.do", "userId", ib, "title", "爬山", "startTime", "2030-01-01 09:00",
                "address", "香山", "peopleToplimit", 5, "userList", ia).getJSONObject("result").getIntValue("activateId");
        // The invite is taken as a's first type-7 message, which is the invitation just sent.
        int invite = call("message/getMessageList.do", "userId", ia, "messageType", 7).getJSONArray("result").getJSONObject(0).getIntValue("messageId");
        call("activateUser/addActivate.do", "activateId", act, "handleType", 1, "userId", ia, "relationId", invite, "isOk", 1);
        call("activity/modifyActivity.do", "activityId", act, "status", 2);
        call("student/addTeacher.do", "studentId", ia, "userId", ib);
        // b's first student relation with status 1 is approved here, which is the request a has
        // just made.
        int rel = call("student/getStudentList.do", "userId", ib, "status", 1).getJSONArray("result").getJSONObject(0).getIntValue("id");
        call("teacher/modifyStudent.do", "id", rel, "userId", ib);
        // Returns the topic id and the activity id, used to check the extras of the opened detail
        // screens.
        return new int[]{post, act};
    }

    /**
     * Before anything happens, two system notices show, newest first. Switching to Home and back
     * reloads the tab, which then has 10 rows; the first seven are compared.
     */
    @Test
    public void noticesOfOthersActionsAppearWithTheirLabels() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        signIn(A);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView rv = tab(home, HomeActivity.TAB_IM).findViewById(R.id.rv_message);
        assertEquals(Arrays.asList("系统通知|您的身份认证已通过审核，现在可以发布动态、查看他人主页了。",
                "系统通知|欢迎加入！完成身份认证后即可发布动态、查看他人主页。"), rows(rv));

        tab(home, HomeActivity.TAB_HOME);
        mentor(a);
        mentor(b);
        othersAct(a, b);
        tab(home, HomeActivity.TAB_IM);
        // Backend changes reach the list only through the reload when the message tab is selected
        // again.
        waitUntil(() -> rows(rv).size() == 10);
        assertEquals(Arrays.asList("导师消息|小红已同意您的申请，成为您的导师", "活动消息|你参加的活动「爬山」已暂停招募",
                "活动消息|小红邀请你参加活动「爬山」", "动态消息|小红评论了你的动态：是啊", "申请消息|小红申请成为您的学生",
                "关注消息|小红关注了你", "系统通知|您的导师配置已通过审核，您现在是导师了。"), rows(rv).subList(0, 7));
    }

    /**
     * Each of the rows 0 to 6 must open the screen for its type with the right extra. The two
     * activity rows both carry the hike id, and the student request opens the requester's page.
     */
    @Test
    public void openNoticeByItsType() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        mentor(a);
        mentor(b);
        int[] ids = othersAct(a, b);
        signIn(A);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView rv = tab(home, HomeActivity.TAB_IM).findViewById(R.id.rv_message);
        waitUntil(() -> rows(rv).size() == 10);

        row(rv, 0).performClick();
        assertEquals(UserListActivity.TYPE_TEACHERS, started(home, UserListActivity.class).getIntExtra("type", 0));
        for (int i : new int[]{1, 2}) {
            row(rv, i).performClick();
            assertEquals(ids[1], ((ActBean) started(home, ActDetailActivity.class).getSerializableExtra("act")).getActivateId());
        }
        row(rv, 3).performClick();
        assertEquals(ids[0], ((DynamicBean) started(home, DynamicDetailActivity.class).getSerializableExtra("dynamic")).getTopicId());
        row(rv, 4).performClick();
        assertEquals(b.getUserId(), started(home, UserActivity.class).getIntExtra("id", 0));
        row(rv, 5).performClick();
        assertEquals(UserListActivity.TYPE_FANS, started(home, UserListActivity.class).getIntExtra("type", 0));

        // A system notice opens an in-app detail titled with its label and showing its full text.
        row(rv, 6).performClick();
        MessageDetailActivity detail = follow(home, MessageDetailActivity.class);
        assertEquals("系统通知", text(detail, R.id.tv_title_text));
        assertEquals("您的导师配置已通过审核，您现在是导师了。", text(detail, R.id.tv_content));
    }

    /**
     * b's follow adds a third row on top. A long press must start no screen and ask to confirm.
     * Confirming leaves two rows, both in the list and on the server.
     */
    @Test
    public void deleteNoticeWithLongPressAndConfirm() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        call("attention/addAndRemoveAttention.do", "fromUserId", b.getUserId(), "toUserId", a.getUserId());
        signIn(A);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView rv = tab(home, HomeActivity.TAB_IM).findViewById(R.id.rv_message);

        longPress(row(rv, 0));
        // A null intent proves the long press was not also taken as a tap.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此条消息？", ((TextView) dialog.findViewById(R.id.tv_line1)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> rows(rv).size() == 2);
        assertEquals("系统通知", rows(rv).get(0).split("\\|")[0]);
        assertEquals(2, call("message/getMessageList.do", "userId", a.getUserId()).getJSONArray("result").size());
    }

    /**
     * A writes from B's page, then both sides' conversation lists are checked, and B deletes the
     * conversation from a long-press popup.
     */
    @Test
    public void chatWithAnotherUserFromTheirPage() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        signIn(A);
        UserActivity page = open(UserActivity.class, new Intent().putExtra("id", b.getUserId()));
        settle();
        click(page, R.id.tv_send_msg);
        ChatActivity chat = follow(page, ChatActivity.class);
        type(chat, R.id.et_content, "你好，周末一起爬山吗");
        click(chat, R.id.tv_send);
        // Own messages show on the right as ">"; the title fills in with the peer's nickname after
        // loading.
        waitUntil(() -> chatRows(chat).equals(Arrays.asList(">你好，周末一起爬山吗")));
        waitUntil(() -> "小红".equals(text(chat, R.id.tv_title_text)));
        // A new Home for the same signed-in user must list the conversation under the chat
        // sub-tab, labelled with the peer's nickname and the last message.
        View tabA = tab(open(HomeActivity.class), HomeActivity.TAB_IM);
        chatTab(tabA);
        assertEquals(Arrays.asList("小红|你好，周末一起爬山吗"), rows(tabA.findViewById(R.id.rv_chat)));

        // Logging out of IM before signing in as B switches the chat identity, so the same message
        // now shows on the left as "<".
        JMessageClient.logout();
        signIn(B);
        HomeActivity home = open(HomeActivity.class);
        View tab = tab(home, HomeActivity.TAB_IM);
        chatTab(tab);
        RecyclerView list = tab.findViewById(R.id.rv_chat);
        assertEquals(Arrays.asList("小明|你好，周末一起爬山吗"), rows(list));
        row(list, 0).performClick();
        ChatActivity reply = follow(home, ChatActivity.class);
        waitUntil(() -> chatRows(reply).equals(Arrays.asList("<你好，周末一起爬山吗")));
        assertEquals("小明", text(reply, R.id.tv_title_text));

        // Conversations are deleted through a popup window rather than a dialog. B's list then
        // empties, while the server still returns one conversation for A's IM username.
        row(list, 0).performLongClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> rows(list).isEmpty());
        assertEquals(1, call("im/getConversations.do", "username", a.getJmUsername()).getJSONArray("result").size());
    }

    /**
     * The first page shows 20 rows, newest first, all follow notices. Scrolling to the end loads
     * the rest, for 22 in total, ending with the oldest welcome notice. A further scroll adds
     * nothing.
     */
    @Test
    public void noticesLoadPageByPageNewestFirst() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        for (int i = 0; i < 39; i++) {
            call("attention/addAndRemoveAttention.do", "fromUserId", b.getUserId(), "toUserId", a.getUserId());
        }
        signIn(A);
        RecyclerView rv = tab(open(HomeActivity.class), HomeActivity.TAB_IM).findViewById(R.id.rv_message);
        waitUntil(() -> rows(rv).size() == 20);
        assertEquals("关注消息|小红关注了你", rows(rv).get(0));

        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(rv).size() == 22);
        assertEquals("系统通知|欢迎加入！完成身份认证后即可发布动态、查看他人主页。", rows(rv).get(21));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Position 22 is one past the last data row, which is the footer; its text must read
        // 没有更多了.
        waitUntil(() -> "没有更多了".equals(((TextView) row(rv, 22).findViewById(R.id.wxt_load_more_text)).getText().toString()));
        assertEquals(22, rows(rv).size());
    }

    /**
     * A is registered but not verified, so tapping the student request only toasts a prompt to
     * verify. Cancelling the delete dialog keeps all 4 rows. Deleting the notice on the server
     * first makes the confirmed delete fail with a not-found toast.
     */
    @Test
    public void noticeTapNeedsVerificationAndDeleteCanBeCancelledOrFail() {
        UserBean a = register(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        mentor(a);
        call("student/addTeacher.do", "studentId", b.getUserId(), "userId", a.getUserId());
        signIn(A);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView rv = tab(home, HomeActivity.TAB_IM).findViewById(R.id.rv_message);
        assertEquals("申请消息|小红申请成为您的学生", rows(rv).get(0));
        row(rv, 0).performClick();
        assertEquals("仅认证用户可以查看个人主页，快去认证吧~", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        row(rv, 0).performLongClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertEquals(4, rows(rv).size());
        // The server's first message for a is the notice shown in row 0; it is deleted outside the
        // app.
        int id = call("message/getMessageList.do", "userId", a.getUserId()).getJSONArray("result").getJSONObject(0).getIntValue("messageId");
        call("message/deleteMessage.do", "messageId", id);
        row(rv, 0).performLongClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "消息不存在".equals(toast()));
    }

    /**
     * Sending with empty input is refused before any request. A message sent from B through the
     * server must appear in the open chat on the left. Selecting tab 0 and then the chat tab again
     * reloads the list with the newer last message.
     */
    @Test
    public void chatShowsNewMessagesAndRefusesAnEmptyOne() {
        UserBean a = verifiedUser(A, "小明", 1), b = verifiedUser(B, "小红", 2);
        signIn(A);
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("targetId", b.getJmUsername()));
        click(chat, R.id.tv_send);
        assertEquals("请输入内容", toast());
        call("im/sendMessage.do", "from", b.getJmUsername(), "to", a.getJmUsername(), "text", "在吗");
        waitUntil(() -> chatRows(chat).equals(Arrays.asList("<在吗")));

        View tab = tab(open(HomeActivity.class), HomeActivity.TAB_IM);
        chatTab(tab);
        RecyclerView list = tab.findViewById(R.id.rv_chat);
        assertEquals(Arrays.asList("小红|在吗"), rows(list));
        call("im/sendMessage.do", "from", b.getJmUsername(), "to", a.getJmUsername(), "text", "还在吗");
        ((TabLayout) tab.findViewById(R.id.tab_layout)).getTabAt(0).select();
        chatTab(tab);
        waitUntil(() -> rows(list).equals(Arrays.asList("小红|还在吗")));
    }

    /**
     * Index 1 of the message tab's own TabLayout is the chat list; settle lets it load.
     */
    private static void chatTab(View tab) {
        ((TabLayout) tab.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
    }

    /** The chat's messages: ">" mine (right), "<" the peer's (left). */
    private static List<String> chatRows(ChatActivity chat) {
        // Each item is bound into a new holder of its own view type. A visible tv_mine marks the
        // user's own message; any other item is read as the peer's text.
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            TextView mine = holder.itemView.findViewById(R.id.tv_mine), peer = holder.itemView.findViewById(R.id.tv_peer);
            out.add(mine.getVisibility() == View.VISIBLE ? ">" + mine.getText() : "<" + peer.getText());
        }
        return out;
    }
}

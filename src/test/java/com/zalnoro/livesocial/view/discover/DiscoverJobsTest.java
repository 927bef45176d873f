/*
 * Tests drive the 发现 tab of HomeActivity. They cover paging of the people list, the quick filters
 * and the filter screen, nickname search, the follow, chat, apply and open-page actions on a row,
 * and the rules for unverified users and for one's own row. The public static helpers discoverTab,
 * names, search and results are also used by PickerJobsTest. names binds every adapter position
 * into one holder, so it reads rows that are off screen, while row and tap see only attached rows.
 * Each test seeds users before signIn and polls with waitUntil, because the list reloads after
 * each action.
 */
package com.zalnoro.livesocial.view.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.view.DynamicFilterActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.discover.view.DiscoverFragement;
import com.zalnoro.livesocial.view.home.view.DynamicFragment;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;
import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverJobsTest extends AppTestCase {

    /** Opens Home as the signed-in user and switches to its 发现 tab; returns the tab's view. */
    public static View discoverTab(HomeActivity home) {
        ViewGroup tabs = home.findViewById(R.id.tablayout_common);
        // Clicks the third button of tablayout_common, and settle lets the fragment switch run so
        // the DiscoverFragement can be found. The test fails with an AssertionError when no such
        // fragment exists.
        tabs.getChildAt(2).performClick();
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragement) return f.getView();
        }
        throw new AssertionError("no 发现 tab");
    }

    /** The nicknames of all the rows of the list, as each row shows it. */
    public static List<String> names(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Positions whose view type is at or below Integer.MIN_VALUE + 3 are skipped; only
            // higher types are bound and read for tv_username.
            if (adapter.getItemViewType(i) > Integer.MIN_VALUE + 3) {
                // One holder, made from the first readable row's view type, is rebound for every
                // position without being attached. For 23 rows that means 23 binds into a single
                // holder.
                if (holder == null) holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(((TextView) holder.itemView.findViewById(R.id.tv_username)).getText().toString());
            }
        }
        return out;
    }

    /** The row on screen showing the nickname. */
    static View row(View root, String nick) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_username);
            if (name != null && nick.equals(name.getText().toString())) return rv.getChildAt(i);
        }
        // Unlike names, only attached children are searched, and a missing row fails the test
        // instead of returning null.
        throw new AssertionError("no row " + nick);
    }

    /** Taps the row's button (expanding the row first when its buttons are hidden). */
    static void tap(View root, String nick, int id) {
        // When layout_button is hidden, clicking the row expands it first. The row is looked up
        // again after each settle because rebinding may swap the attached view.
        if (row(root, nick).findViewById(R.id.layout_button).getVisibility() != View.VISIBLE) {
            row(root, nick).performClick();
            settle();
        }
        row(root, nick).findViewById(id).performClick();
        settle();
    }

    public static void search(View root, String text) {
        EditText et = root.findViewById(R.id.et_search);
        et.setText(text);
        // IME_ACTION_SEARCH fires the field's editor-action handling the way the keyboard's search
        // key would, with no input method involved.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Ticks or unticks a quick filter and waits for the list it gives (and its paging) to settle. */
    static void toggle(View tab, int id, String... expected) {
        tab.findViewById(id).performClick();
        // The whole list is compared in order, so expected must name every row as the tab shows
        // it. settle then lets any paging the reload started finish.
        waitUntil(() -> names(tab).equals(Arrays.asList(expected)));
        settle();
    }

    /** The results screen a search opened, once its answer came. */
    public static SearchResultActivity results(Activity from) {
        // peek leaves the intent queued so that follow can still take it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, SearchResultActivity.class);
    }

    /** A mentor: level 3, mentor settings approved by the operator. */
    UserBean mentor(String mobile, String nick) {
        UserBean u = verifiedUser(mobile, nick, 1);
        BackendServer.setLevel(u.getUserId(), 3);
        // The mentor application goes through the app's API and is then approved on the backend,
        // which is what makes the row show 导师.
        call("teacher/addTeacher.do", "userId", u.getUserId(), "teacherDescription", "带你入门");
        BackendServer.approveTeacher(u.getUserId(), true);
        return u;
    }

    @Test
    public void browsePeoplePageByPage() {
        mentor("13800000001", "王老师");
        // 22 users plus the mentor make 23 rows. The first page holds 20 with 用户21 on top, and
        // scrolling to the end loads the other 3, ending with 王老师.
        for (int i = 0; i < 22; i++) register("139000000" + (10 + i), "用户" + i, 1);
        signIn("13800000001");
        View tab = discoverTab(open(HomeActivity.class));
        assertEquals(20, names(tab).size());
        assertEquals("用户21", names(tab).get(0));
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> names(tab).size() == 23);
        assertEquals(Arrays.asList("用户1", "用户0", "王老师"), names(tab).subList(20, 23));

        // after a filtered list's last page, the whole list pages again
        rv.scrollToPosition(0);
        settle();
        // Only 王老师 matches cb_school_mate. Unticking it must reload the full list from its first
        // page of 20 and then page on to 23 again.
        toggle(tab, R.id.cb_school_mate, "王老师");
        tab.findViewById(R.id.cb_school_mate).performClick();
        waitUntil(() -> names(tab).size() == 20);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> names(tab).size() == 23);
    }

    @Test
    public void quickFiltersAndMoreFiltersNarrowTheList() {
        verifiedUser("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        UserBean senior = register("13800000003", "老张", 1);
        BackendServer.setLevel(senior.getUserId(), 2);
        mentor("13800000004", "王老师");
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);
        // The rows come back in the reverse of the order the users were created.
        assertEquals(Arrays.asList("王老师", "老张", "小红", "小明"), names(tab));

        // Each quick filter is ticked and then unticked, and the second toggle must bring back all
        // four rows.
        toggle(tab, R.id.cb_school, "王老师", "小明");
        toggle(tab, R.id.cb_school, "王老师", "老张", "小红", "小明");
        toggle(tab, R.id.cb_school_mate, "王老师");
        toggle(tab, R.id.cb_school_mate, "王老师", "老张", "小红", "小明");

        tab.findViewById(R.id.tv_filter).performClick();
        DynamicFilterActivity filter = follow(home, DynamicFilterActivity.class);
        RecyclerView gender = filter.findViewById(R.id.gender_rcv);
        // Picks the third gender option. The test expects this to leave only 小红, the user
        // registered with 2 as the third argument.
        gender.getChildAt(2).findViewById(R.id.item_view).performClick();
        filter.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> names(tab).equals(Arrays.asList("小红")));
    }

    @Test
    public void searchPeopleByNickname() {
        verifiedUser("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        register("13800000003", "老张", 1);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);

        search(tab, "小");
        SearchResultActivity results = results(home);
        // The results screen also uses recycler_view, so names reads it from the decor view. 老张
        // does not contain 小 and is left out.
        assertEquals(Arrays.asList("小红", "小明"), names(results.getWindow().getDecorView()));

        search(tab, "");
        assertEquals("请输入搜索内容", toast());
        // An empty query only toasts and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void followChatApplyAndOpenFromARow() {
        verifiedUser("13800000001", "小明", 1);
        UserBean teacher = mentor("13800000002", "王老师");
        UserBean me = signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);
        // The same row actions are run here from the list and in the next test from search
        // results.
        rowActions(home, tab, me, teacher);
    }

    @Test
    public void followChatApplyAndOpenFromSearchResults() {
        verifiedUser("13800000001", "小明", 1);
        UserBean teacher = mentor("13800000002", "王老师");
        UserBean me = signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        search(discoverTab(home), "王");
        SearchResultActivity results = results(home);
        rowActions(results, results.getWindow().getDecorView(), me, teacher);
    }

    /** Follow, unfollow, chat, apply to the mentor and open their page on the mentor's row. */
    private void rowActions(Activity screen, View root, UserBean me, UserBean teacher) {
        tap(root, "王老师", R.id.tv_focus);
        waitUntil(() -> "取消关注".equals(((TextView) row(root, "王老师").findViewById(R.id.tv_focus)).getText().toString()));
        // The test expects one followed user after following and errorCode "99999" once that user
        // is unfollowed.
        assertEquals(1, call("attention/getAttentionList.do", "userId", me.getUserId()).getJSONArray("result").size());
        tap(root, "王老师", R.id.tv_focus);
        waitUntil(() -> "关注".equals(((TextView) row(root, "王老师").findViewById(R.id.tv_focus)).getText().toString()));
        assertEquals("99999", call("attention/getAttentionList.do", "userId", me.getUserId()).getString("errorCode"));

        tap(root, "王老师", R.id.tv_send_msg);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the mentor's getJmUsername value in the targetId extra.
        assertEquals(teacher.getJmUsername(), chat.getStringExtra("targetId"));

        tap(root, "王老师", R.id.tv_apply);
        waitUntil(() -> "申请已发送，请等待导师同意".equals(toast()));
        // After applying, the mentor's student list queried with status 1 must hold exactly one
        // entry.
        assertEquals(1, call("student/getStudentList.do", "userId", teacher.getUserId(), "status", 1)
                .getJSONArray("result").size());

        row(root, "王老师").findViewById(R.id.iv_user_head).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), page.getComponent().getClassName());
        // getIntExtra falls back to 0, so an intent without the id extra fails this comparison.
        assertEquals(teacher.getUserId(), page.getIntExtra("id", 0));
    }

    @Test
    public void searchLeavesTheListsPagesAndTheFeedsFilterIsNotTheLists() {
        verifiedUser("13800000001", "小明", 1);
        // 44 users plus 小明 make 45 rows, and 1 + i % 2 alternates the third argument between 1 and
        // 2.
        for (int i = 0; i < 44; i++) register("139000000" + (10 + i), "用户" + i, 1 + i % 2);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);
        RecyclerView rv = tab.findViewById(R.id.recycler_view);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling loads a second page, giving 40 rows, and leaves 5 still to load.
        waitUntil(() -> names(tab).size() == 40);

        search(tab, "用户4");
        results(home);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The search must not reset the list's paging: the next scroll adds exactly the last 5
        // rows. The HashSet check shows no row was loaded twice.
        waitUntil(() -> names(tab).size() >= 45);
        settle();
        assertEquals(45, new HashSet<>(names(tab)).size());
        assertEquals(45, names(tab).size());

        // the feed's 更多筛选 (动态 tab, 全部) answers every list: 发现 keeps its own
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0).performClick();
        settle();
        TabLayout feedTabs = home.findViewById(R.id.tab_layout);
        // Selects the second feed tab, then clicks tv_filter only on the visible DynamicFragment,
        // since several may be present.
        feedTabs.getTabAt(1).select();
        settle();
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            if (f instanceof DynamicFragment && f.isVisible()) f.getView().findViewById(R.id.tv_filter).performClick();
        }
        DynamicFilterActivity filter = follow(home, DynamicFilterActivity.class);
        ((RecyclerView) filter.findViewById(R.id.gender_rcv)).getChildAt(2).findViewById(R.id.item_view).performClick();
        filter.findViewById(R.id.tv_right).performClick();
        settle();
        // The gender filter applied from the feed must leave 发现 untouched, so all 45 rows remain.
        assertEquals(45, names(discoverTab(home)).size());
    }

    @Test
    public void rowRulesForTheUnverifiedAndForOneself() {
        UserBean me = register("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        mentor("13800000003", "王老师");
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);

        // This user is registered but not verified. Chat and opening another user's page are
        // refused with toasts, while applying to a mentor still works and a second apply gets the
        // 已申请 toast.
        tap(tab, "王老师", R.id.tv_send_msg);
        assertEquals("仅认证用户可以发送消息，快去认证吧~", toast());
        row(tab, "王老师").findViewById(R.id.iv_user_head).performClick();
        assertEquals("仅认证用户可以查看个人主页，快去认证吧~", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(tab, "王老师", R.id.tv_apply);
        waitUntil(() -> "申请已发送，请等待导师同意".equals(toast()));
        tap(tab, "王老师", R.id.tv_apply);
        waitUntil(() -> "已申请，请等待导师同意".equals(toast()));

        // 小红 is not a mentor, so her apply button is disabled and tv_user_teacher is empty.
        assertFalse(row(tab, "小红").findViewById(R.id.tv_apply).isEnabled());
        assertEquals("", ((TextView) row(tab, "小红").findViewById(R.id.tv_user_teacher)).getText().toString());
        assertEquals("导师", ((TextView) row(tab, "王老师").findViewById(R.id.tv_user_teacher)).getText().toString());
        ((RecyclerView) tab.findViewById(R.id.recycler_view)).scrollToPosition(3);
        settle();
        assertFalse(row(tab, "小明").findViewById(R.id.tv_send_msg).isEnabled());
        row(tab, "小明").findViewById(R.id.iv_user_head).performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a verified user may not open an unverified user's page
        call("authentication/approve.do", "userId", me.getUserId(), "school", "北京大学",
                "degree", "本科", "professional", "计算机", "birthdate", "1995/05/20");
        BackendServer.approve(me.getUserId(), true);
        // Signing in again and reopening Home makes the screens use the now verified account.
        signIn("13800000001");
        home = open(HomeActivity.class);
        tab = discoverTab(home);
        row(tab, "小红").findViewById(R.id.iv_user_head).performClick();
        assertEquals("抱歉，未认证用户的信息不能被查看。", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}


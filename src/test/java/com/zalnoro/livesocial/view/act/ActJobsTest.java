/*
 * Drives the group-activity screens end to end under Robolectric. Users are registered, and
 * activities are published, applied for or joined straight through backend calls. Then a user
 * signs in, Home opens on its 活动 tab, and the test taps through lists, detail screens, pickers and
 * search while it checks texts, enabled states and toasts. Each actTab call signs in again and
 * replaces home, and keep registers the Home for closing after the test. Lists are read through
 * rows, titles and row, and waitUntil and settle pump the main looper until background answers
 * have been posted.
 */
package com.zalnoro.livesocial.view.act;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.view.act.view.ActAllFragment;
import com.zalnoro.livesocial.view.act.view.ActCreateDetailActivity;
import com.zalnoro.livesocial.view.act.view.ActCreaterFragment;
import com.zalnoro.livesocial.view.act.view.ActDetailActivity;
import com.zalnoro.livesocial.view.act.view.ActFragment;
import com.zalnoro.livesocial.view.act.view.ActJoinedFragment;
import com.zalnoro.livesocial.view.act.view.ActPublishActivity;
import com.zalnoro.livesocial.view.act.view.ActSearchActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.mine.MyActActivity;
import com.zalnoro.livesocial.view.mine.UserListActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-activity jobs (issue 9), each run from Home's 活动 tab or 我的 against the backend stand-in. */
@Config(qualifiers = "h1600dp") // tall enough to show every row of the short lists
public class ActJobsTest extends AppTestCase {

    /**
     * Start times fall in the next calendar year, so they stay in the future on any run day. The
     * year wheel's row 0 is 1900, so row NEXT_YEAR - 1900 selects that year, as the check of
     * tv_time in the search test shows.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;
    /**
     * A fixed evening next June, used wherever an upcoming start time is needed.
     */
    private static final String LATER = NEXT_YEAR + "-06-15 19:00";

    /**
     * The Home screen that actTab opened last; tests call pause().resume() on it so its lists ask
     * the backend again after a started screen has closed.
     */
    private ActivityController<HomeActivity> home;

    @Test
    public void publishAnActivityWithAnInvitedFriend() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        // The two users follow each other, and after that the invite list shows exactly one user,
        // 小红.
        call("attention/addAndRemoveAttention.do", "fromUserId", a.getUserId(), "toUserId", b.getUserId());
        call("attention/addAndRemoveAttention.do", "fromUserId", b.getUserId(), "toUserId", a.getUserId());
        HomeActivity h = actTab("13800000001");
        View all = fragment(h, ActAllFragment.class).getView();
        tap(all, R.id.tv_photos);
        ActPublishActivity p = follow(h, ActPublishActivity.class);
        type(p, R.id.et_title, "周末爬山");
        // The third type row; the published row later shows it as 体育健身.
        tap(rows(p.findViewById(R.id.rv_type)).get(2), R.id.item_view);
        click(p, R.id.tv_time);
        // Taps only the first wheel, the year, and leaves the other wheels at their current rows.
        pick(NEXT_YEAR - 1900);
        click(p, R.id.tv_address);
        pick(0, 0, 0);
        type(p, R.id.et_people, "6");
        type(p, R.id.et_man_num, "3");
        type(p, R.id.et_female_num, "3");
        click(p, R.id.tv_man_age);
        // Row 2 of the age wheel; the list later shows the men's range as 23-26岁.
        pick(2);
        // The second payment row, shown later as AA制.
        tap(rows(p.findViewById(R.id.rv_pay)).get(1), R.id.item_view);
        type(p, R.id.et_desc, "一起去香山");
        click(p, R.id.tv_invite);
        UserListActivity list = follow(p, UserListActivity.class);
        waitUntil(() -> rows(list.findViewById(R.id.rv_user_list)).size() == 1);
        rows(list.findViewById(R.id.rv_user_list)).get(0).performClick();
        click(list, R.id.tv_right);
        assertEquals("小红", text(p, R.id.tv_invite));
        click(p, R.id.tv_right);
        // The publish screen closes only after the backend has answered, so the test waits for
        // isFinishing before it reads the toast.
        waitUntil(p::isFinishing);
        assertEquals("发布成功", toast());

        // Pausing and resuming Home makes the 活动 list load again, so the new activity appears.
        home.pause().resume();
        waitUntil(() -> titles(all).contains("周末爬山"));
        View row = row(all, "周末爬山");
        assertEquals("体育健身", text(row, R.id.tv_type));
        assertEquals("AA制", text(row, R.id.tv_payment));
        assertEquals("一起去香山", text(row, R.id.tv_content));
        // No female age was picked, so that part reads 不限; the spacing, including the double space
        // and the trailing space, is matched exactly.
        assertEquals("男生：3人 23-26岁 | 女生：3人  不限 ", text(row, R.id.tv_people));
        assertEquals(Collections.singletonList("周末爬山"), titles(tab(h, 1, ActCreaterFragment.class)));
        // Read straight from the backend's message list, as the 活动 tab asks for it.
        assertEquals("小明邀请你参加活动「周末爬山」", invitations(b).get(0));
    }

    @Test
    public void browseAllActivitiesPageByPageAndOpenOne() {
        UserBean a = register("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        // 21 activities are one more than a page: the first load shows 20, newest first, and the
        // 21st arrives only after scrolling.
        for (int i = 1; i <= 21; i++) {
            publish(a, "活动" + i, LATER);
        }
        HomeActivity h = actTab("13800000002");
        View all = fragment(h, ActAllFragment.class).getView();
        waitUntil(() -> titles(all).size() == 20);
        assertEquals("活动21", titles(all).get(0));
        NestedScrollView scroll = all.findViewById(R.id.scroll_view);
        // Scrolling by the full measured height of the content reaches its end, which makes the
        // list fetch its next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        waitUntil(() -> titles(all).size() == 21);
        row(all, "活动1").performClick();
        ActDetailActivity detail = follow(h, ActDetailActivity.class);
        waitUntil(() -> "活动1".equals(text(detail, R.id.tv_theme)));
        // Another user's activity opens ActDetailActivity offering 加入, while the creator's own
        // activity opens ActCreateDetailActivity below.
        assertEquals("加入", text(detail, R.id.tv_add));

        HomeActivity own = actTab("13800000001");
        View mine = fragment(own, ActAllFragment.class).getView();
        waitUntil(() -> titles(mine).size() == 20);
        row(mine, "活动21").performClick();
        ActCreateDetailActivity created = follow(own, ActCreateDetailActivity.class);
        waitUntil(() -> "活动21".equals(text(created, R.id.tv_theme)));
    }

    @Test
    public void acceptOrRefuseAnInvitation() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        UserBean c = register("13800000003", "小刚", 1);
        // userList takes comma-separated user ids, so both b and c are invited at once.
        publish(a, "读书会", LATER, "userList", b.getUserId() + "," + c.getUserId());

        HomeActivity h = actTab("13800000002");
        View all = fragment(h, ActAllFragment.class).getView();
        waitUntil(() -> rows(all.findViewById(R.id.invite_recycler_view)).size() == 1);
        View invite = rows(all.findViewById(R.id.invite_recycler_view)).get(0);
        assertEquals("小明邀请你参加活动「读书会」", text(invite, R.id.tv_content));
        tap(invite, R.id.tv_agree);
        waitUntil(() -> "已加入活动".equals(toast()));
        waitUntil(() -> rows(all.findViewById(R.id.invite_recycler_view)).isEmpty()
                && "已加入".equals(text(row(all, "读书会"), R.id.tv_join)));
        View joined = tab(h, 2, ActJoinedFragment.class);
        waitUntil(() -> titles(joined).equals(Collections.singletonList("读书会")));

        HomeActivity hc = actTab("13800000003");
        View allC = fragment(hc, ActAllFragment.class).getView();
        waitUntil(() -> rows(allC.findViewById(R.id.invite_recycler_view)).size() == 1);
        tap(rows(allC.findViewById(R.id.invite_recycler_view)).get(0), R.id.tv_disagree);
        waitUntil(() -> "已拒绝邀请".equals(toast()));
        waitUntil(() -> rows(allC.findViewById(R.id.invite_recycler_view)).isEmpty());
        assertEquals("申请加入", text(row(allC, "读书会"), R.id.tv_join));
        assertTrue(titles(tab(hc, 2, ActJoinedFragment.class)).isEmpty());
    }

    @Test
    public void applyFromTheListAndTheDetailThenTheCreatorDecides() {
        UserBean a = register("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        register("13800000003", "小刚", 1);
        publish(a, "桌游夜", LATER);

        HomeActivity hb = actTab("13800000002");
        View all = fragment(hb, ActAllFragment.class).getView();
        waitUntil(() -> titles(all).contains("桌游夜"));
        // This applies from the list row, and 小刚 then applies from the detail screen, which closes
        // once the answer arrives.
        tap(row(all, "桌游夜"), R.id.tv_join);
        waitUntil(() -> "申请已发送，请等待发起人同意".equals(toast()));

        HomeActivity hc = actTab("13800000003");
        View allC = fragment(hc, ActAllFragment.class).getView();
        waitUntil(() -> titles(allC).contains("桌游夜"));
        row(allC, "桌游夜").performClick();
        ActDetailActivity detail = follow(hc, ActDetailActivity.class);
        waitUntil(() -> "桌游夜".equals(text(detail, R.id.tv_theme)));
        click(detail, R.id.tv_add);
        waitUntil(detail::isFinishing);
        assertEquals("申请已发送，请等待发起人同意", toast());

        HomeActivity ha = actTab("13800000001");
        View created = tab(ha, 1, ActCreaterFragment.class);
        waitUntil(() -> titles(created).contains("桌游夜"));
        row(created, "桌游夜").performClick();
        ActCreateDetailActivity d = follow(ha, ActCreateDetailActivity.class);
        waitUntil(() -> rows(d.findViewById(R.id.apply_rcv)).size() == 2);
        // Applications come newest first: 小刚 applied after 小红.
        assertEquals(Arrays.asList("小刚申请参加活动", "小红申请参加活动"), names(d, R.id.apply_rcv));
        // Row 1 is 小红, and agreeing to her adds one member row to recycler_view before row 0, 小刚,
        // is refused.
        tap(rows(d.findViewById(R.id.apply_rcv)).get(1), R.id.tv_agree);
        waitUntil(() -> rows(d.findViewById(R.id.recycler_view)).size() == 1);
        tap(rows(d.findViewById(R.id.apply_rcv)).get(0), R.id.tv_disagree);
        waitUntil(() -> rows(d.findViewById(R.id.apply_rcv)).isEmpty()
                && names(d, R.id.history_rcv).equals(Arrays.asList("小刚已拒绝参加活动", "小红已同意参加活动")));
        assertEquals(1, rows(d.findViewById(R.id.recycler_view)).size());

        HomeActivity again = actTab("13800000002");
        View joined = tab(again, 2, ActJoinedFragment.class);
        waitUntil(() -> titles(joined).equals(Collections.singletonList("桌游夜")));
        row(joined, "桌游夜").performClick();
        ActDetailActivity mine = follow(again, ActDetailActivity.class);
        // After the creator agreed, 小红's detail offers 退出 in place of 加入.
        waitUntil(() -> "退出".equals(text(mine, R.id.tv_add)));
    }

    @Test
    public void creatorPausesContinuesConfirmsAndCancels() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        int id = publish(a, "篮球赛", LATER);
        // b applies through the backend, so the creator's detail shows one pending application and
        // one history entry.
        call("activateUser/requestAddActivate.do", "userId", b.getUserId(), "activateId", id);
        HomeActivity h = actTab("13800000001");
        View created = tab(h, 1, ActCreaterFragment.class);
        waitUntil(() -> titles(created).contains("篮球赛"));
        row(created, "篮球赛").performClick();
        ActCreateDetailActivity d = follow(h, ActCreateDetailActivity.class);
        waitUntil(() -> "招募中".equals(text(d, R.id.tv_status)) && names(d, R.id.apply_rcv).size() == 1
                && !names(d, R.id.history_rcv).isEmpty());
        assertEquals("待开始的活动详情", text(d, R.id.tv_title_text));
        assertEquals(Collections.singletonList("小红申请参加活动"), names(d, R.id.history_rcv));

        // tv_continue toggles recruiting: the first tap pauses it (status 暂停招募, button 继续招募), and
        // the second tap resumes it.
        click(d, R.id.tv_continue);
        waitUntil(() -> "继续招募".equals(text(d, R.id.tv_continue)));
        assertEquals("暂停招募", text(d, R.id.tv_status));
        assertEquals("活动已暂停招募", toast());
        click(d, R.id.tv_continue);
        waitUntil(() -> "招募中".equals(text(d, R.id.tv_status)));
        click(d, R.id.tv_act_ensure);
        // Confirming sets the status to 已招满 and disables the pause toggle.
        waitUntil(() -> "已招满".equals(text(d, R.id.tv_status)));
        assertEquals("活动已确认", toast());
        assertFalse(d.findViewById(R.id.tv_continue).isEnabled());
        // Cancelling deletes the activity and closes the detail, and the reloaded created list is
        // then empty.
        click(d, R.id.tv_cancel);
        waitUntil(d::isFinishing);
        assertEquals("活动已删除", toast());
        home.pause().resume();
        waitUntil(() -> titles(created).isEmpty());
    }

    @Test
    public void createdListConfirmsAComingOneAndDeletesPastOnes() {
        UserBean a = register("13800000001", "小明", 1);
        // These start three seconds ahead and the test waits until a second after that, so the two
        // are already past when the list loads; at keeps seconds for this reason.
        long soon = System.currentTimeMillis() + 3000;
        publish(a, "旧聚餐", at(soon));
        publish(a, "旧郊游", at(soon));
        publish(a, "新聚餐", LATER);
        waitUntil(() -> System.currentTimeMillis() > soon + 1000);
        HomeActivity h = actTab("13800000001");
        View created = tab(h, 1, ActCreaterFragment.class);
        // The default list shows only the upcoming activity; past ones appear under rb_history.
        waitUntil(() -> titles(created).equals(Collections.singletonList("新聚餐")));
        View coming = row(created, "新聚餐");
        // An upcoming row offers 活动确认 and a past row offers 删除活动 in the same view.
        assertEquals("活动确认", text(coming, R.id.tv_sure));
        tap(coming, R.id.tv_sure);
        waitUntil(() -> "已招满".equals(text(row(created, "新聚餐"), R.id.tv_status)));
        assertEquals("活动已确认", toast());
        assertFalse(row(created, "新聚餐").findViewById(R.id.tv_sure).isEnabled());

        tap(created, R.id.rb_history);
        // Both past activities share one start time, and the one published later is listed first.
        waitUntil(() -> titles(created).equals(Arrays.asList("旧郊游", "旧聚餐")));
        assertEquals("删除活动", text(row(created, "旧聚餐"), R.id.tv_sure));
        assertTrue(row(created, "旧郊游").findViewById(R.id.tv_sure).isEnabled());
        tap(row(created, "旧聚餐"), R.id.tv_sure);
        waitUntil(() -> titles(created).equals(Collections.singletonList("旧郊游")));
        assertEquals("活动已删除", toast());

        row(created, "旧郊游").performClick();
        ActCreateDetailActivity d = follow(h, ActCreateDetailActivity.class);
        waitUntil(() -> "旧郊游".equals(text(d, R.id.tv_theme)));
        // On a past activity's detail, tv_continue turns into 删除.
        assertEquals("删除", text(d, R.id.tv_continue));
        click(d, R.id.tv_continue);
        waitUntil(d::isFinishing);
        assertEquals("活动已删除", toast());
        home.pause().resume();
        waitUntil(() -> titles(created).isEmpty());
    }

    @Test
    public void joinedListQuitsAComingOneAndDeletesAPastOne() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        long soon = System.currentTimeMillis() + 3000;
        // join has the creator agree at once, so b is a member of both activities before the list
        // loads.
        join(b, publish(a, "旧电影", at(soon)), true);
        join(b, publish(a, "新电影", LATER), true);
        waitUntil(() -> System.currentTimeMillis() > soon + 1000);
        HomeActivity h = actTab("13800000002");
        View joined = tab(h, 2, ActJoinedFragment.class);
        waitUntil(() -> titles(joined).equals(Collections.singletonList("新电影")));
        // On an upcoming joined row, tv_sure means 退出, and tapping it removes the row.
        assertEquals("退出", text(row(joined, "新电影"), R.id.tv_sure));
        tap(row(joined, "新电影"), R.id.tv_sure);
        waitUntil(() -> titles(joined).isEmpty());
        assertEquals("已退出活动", toast());

        tap(joined, R.id.rb_history);
        waitUntil(() -> titles(joined).equals(Collections.singletonList("旧电影")));
        assertEquals("删除活动", text(row(joined, "旧电影"), R.id.tv_sure));
        tap(row(joined, "旧电影"), R.id.tv_sure);
        waitUntil(() -> titles(joined).isEmpty());
        // Switching to rb_prepared and back to rb_history loads the history again, and the deleted
        // activity must not come back.
        tap(joined, R.id.rb_prepared);
        tap(joined, R.id.rb_history);
        settle();
        assertTrue(titles(joined).isEmpty());
    }

    @Test
    public void searchWithEveryFilterAndJoinFromTheResults() {
        UserBean a = register("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        MyApplication app = MyApplication.getInstances();
        // Built from the first entry of each of the application's three picker lists, which is the
        // place that pick(0, 0, 0) selects on the search screen.
        String place = app.options1Items.get(0).getPickerViewText() + app.options2Items.get(0).get(0)
                + app.options3Items.get(0).get(0).get(0);
        // Only 周末读书会 matches every filter: 读书沙龙 has the other type, 读书分享 is a day later, 读书交流 is
        // elsewhere and 读书小组 allows just 3 people.
        publish(a, "周末读书会", LATER, "activateType", 2, "address", place, "peopleToplimit", 8);
        publish(a, "读书沙龙", LATER, "activateType", 1, "address", place, "peopleToplimit", 8);
        publish(a, "读书分享", NEXT_YEAR + "-06-16 19:00", "activateType", 2, "address", place, "peopleToplimit", 8);
        publish(a, "读书交流", LATER, "activateType", 2, "address", "上海市", "peopleToplimit", 8);
        publish(a, "读书小组", LATER, "activateType", 2, "address", place, "peopleToplimit", 3);

        HomeActivity h = actTab("13800000002");
        tap(fragment(h, ActAllFragment.class).getView(), R.id.iv_act_search);
        ActSearchActivity s = follow(h, ActSearchActivity.class);
        type(s, R.id.et_search_key, "读书");
        click(s, R.id.tv_theme);
        // Theme row 1 is the type shared by the activities published with activateType 2.
        pick(1);
        click(s, R.id.tv_time);
        // The rows are year, month and day: NEXT_YEAR - 1900, 5 and 14 give NEXT_YEAR-06-15.
        pick(NEXT_YEAR - 1900, 5, 14);
        assertEquals(NEXT_YEAR + "-06-15", text(s, R.id.tv_time));
        click(s, R.id.tv_location);
        pick(0, 0, 0);
        // A limit of 5 keeps the activities that allow at least five people, so 读书小组 with its 3
        // drops out.
        type(s, R.id.et_num, "5");
        click(s, R.id.rb_prepared);
        SearchResultActivity r = results(s);
        assertEquals(Collections.singletonList("周末读书会"), titles(r.getWindow().getDecorView()));
        tap(row(r.getWindow().getDecorView(), "周末读书会"), R.id.tv_join);
        waitUntil(() -> "申请已发送，请等待发起人同意".equals(toast()));
        row(r.getWindow().getDecorView(), "周末读书会").performClick();
        ActDetailActivity d = follow(r, ActDetailActivity.class);
        waitUntil(() -> "周末读书会".equals(text(d, R.id.tv_theme)));
    }

    @Test
    public void aClearedKeywordOrLimitNoLongerNarrowsTheSearch() {
        UserBean a = register("13800000001", "小明", 1);
        register("13800000002", "小红", 2);
        publish(a, "读书会", LATER, "peopleToplimit", 8);
        publish(a, "潜水", LATER, "peopleToplimit", 4);
        HomeActivity h = actTab("13800000002");
        tap(fragment(h, ActAllFragment.class).getView(), R.id.iv_act_search);
        ActSearchActivity s = follow(h, ActSearchActivity.class);
        type(s, R.id.et_search_key, "潜水");
        assertEquals(Collections.singletonList("潜水"), titles(results(s).getWindow().getDecorView()));
        // With the keyword cleared and 5 typed, 潜水 (limit 4) drops and 读书会 (limit 8) stays;
        // clearing the limit as well returns both.
        type(s, R.id.et_search_key, "");
        type(s, R.id.et_num, "5");
        assertEquals(Collections.singletonList("读书会"), titles(results(s).getWindow().getDecorView()));
        type(s, R.id.et_num, "");
        List<String> all = titles(results(s).getWindow().getDecorView());
        // Sorted, because only the set of titles is checked here and not their order.
        Collections.sort(all);
        assertEquals(Arrays.asList("潜水", "读书会"), all);
    }

    /** Searches, then opens the results screen the search started. */
    private static SearchResultActivity results(ActSearchActivity s) {
        click(s, R.id.tv_search);
        // The results screen is started only once the search answer has arrived, so the test waits
        // for the started intent before follow reads it.
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        return follow(s, SearchResultActivity.class);
    }

    @Test
    public void myActivitiesShowsCreatedAndJoined() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        publish(a, "我的活动", LATER);
        join(a, publish(b, "她的活动", LATER), false);
        signIn("13800000001");
        home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity h = home.get();
        ((ViewGroup) h.findViewById(R.id.tablayout_common)).getChildAt(4).performClick();
        // Tab 4 of Home's tab bar leads to 我的; settle lets that page load before cl_activities is
        // clicked.
        settle();
        click(h, R.id.cl_activities);
        MyActActivity my = follow(h, MyActActivity.class);
        View created = fragment(my, ActCreaterFragment.class).getView();
        waitUntil(() -> titles(created).equals(Collections.singletonList("我的活动")));
        ((TabLayout) my.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab shows the joined list, and settle lets it load before the
        // fragment is looked up.
        settle();
        View joined = fragment(my, ActJoinedFragment.class).getView();
        waitUntil(() -> titles(joined).equals(Collections.singletonList("她的活动")));
    }

    @Test
    public void anUpcomingRowOffersNoDeleteBeforeTheHistoryListArrives() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        publish(a, "新聚餐", LATER);
        join(a, publish(b, "新电影", LATER), true);
        HomeActivity h = actTab("13800000001");
        View created = tab(h, 1, ActCreaterFragment.class);
        waitUntil(() -> titles(created).equals(Collections.singletonList("新聚餐")));
        View joined = tab(h, 2, ActJoinedFragment.class);
        waitUntil(() -> titles(joined).equals(Collections.singletonList("新电影")));
        // The server stops answering, so the history lists never arrive.
        System.setProperty(RetrofitService.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // Nothing is expected to listen on port 1 of loopback, so every later request fails.
        // Switching to history must still clear the upcoming rows, so no upcoming row is left
        // showing with a delete action.
        RetrofitService.getInstance().init();
        tap(joined, R.id.rb_history);
        settle();
        assertTrue(titles(joined).isEmpty());
        // Returns to the created tab first, because created is that tab's view and its history
        // switch lives there.
        tab(h, 1, ActCreaterFragment.class);
        tap(created, R.id.rb_history);
        settle();
        assertTrue(titles(created).isEmpty());
    }

    @Test
    public void publishTellsWhatIsMissing() {
        register("13800000001", "小明", 1);
        HomeActivity h = actTab("13800000001");
        tap(fragment(h, ActAllFragment.class).getView(), R.id.tv_photos);
        ActPublishActivity p = follow(h, ActPublishActivity.class);
        click(p, R.id.tv_right);
        assertEquals("请输入活动主题", toast());
        type(p, R.id.et_title, "周末爬山");
        click(p, R.id.tv_right);
        assertEquals("请选择活动时间", toast());
        click(p, R.id.tv_time);
        // Two years before NEXT_YEAR is last year, so the chosen time is in the past.
        pick(NEXT_YEAR - 1900 - 2);
        click(p, R.id.tv_right);
        assertEquals("活动时间不能早于当前时间", toast());
        click(p, R.id.tv_time);
        pick(NEXT_YEAR - 1900);
        click(p, R.id.tv_right);
        assertEquals("请选择活动地点", toast());
        click(p, R.id.tv_address);
        pick(0, 0, 0);
        click(p, R.id.tv_right);
        assertEquals("请输入人数上限", toast());
        type(p, R.id.et_people, "6");
        click(p, R.id.tv_right);
        assertEquals("请输入男生人数", toast());
        type(p, R.id.et_man_num, "3");
        click(p, R.id.tv_right);
        assertEquals("请输入女生人数", toast());
        // Each missing field stops the publish with its own toast, in the order the fields are
        // checked, and the screen stays open.
        assertFalse(p.isFinishing());
    }

    @Test
    public void joiningIsRefusedWhenPausedOutOfPlacesOrAgeAndOnlyOnce() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        register("13800000003", "小丽", 2);
        register("13800000004", "小刚", 1);
        // The list later shows this activity as 暂停招募 with its join disabled.
        call("activity/modifyActivity.do", "activityId", publish(a, "暂停的", LATER), "status", 2);
        // A female limit of 1 that b already fills, so 小丽 is told that the places are full.
        join(b, publish(a, "一位女生", LATER, "femaleToplimit", 1), true);
        // Only men aged 18 to 25. 小丽 may still apply, but 小刚's registered birthdate of 1995/05/20
        // puts him outside the range.
        publish(a, "年轻人", LATER, "manMinAge", 18, "manMaxAge", 25);

        HomeActivity h = actTab("13800000003");
        View all = fragment(h, ActAllFragment.class).getView();
        waitUntil(() -> titles(all).size() == 3);
        assertEquals("暂停招募", text(row(all, "暂停的"), R.id.tv_status));
        assertFalse(row(all, "暂停的").findViewById(R.id.tv_join).isEnabled());
        tap(row(all, "一位女生"), R.id.tv_join);
        waitUntil(() -> "女生名额已满".equals(toast()));
        tap(row(all, "年轻人"), R.id.tv_join);
        waitUntil(() -> "申请已发送，请等待发起人同意".equals(toast()));
        // A second application by the same user gets a different toast, and no new application is
        // made.
        tap(row(all, "年轻人"), R.id.tv_join);
        waitUntil(() -> "已申请，请等待发起人同意".equals(toast()));
        row(all, "暂停的").performClick();
        ActDetailActivity paused = follow(h, ActDetailActivity.class);
        waitUntil(() -> "暂停招募".equals(text(paused, R.id.tv_status)));
        // The detail of the paused activity disables its join button as well.
        assertFalse(paused.findViewById(R.id.tv_add).isEnabled());

        HomeActivity hd = actTab("13800000004");
        View allD = fragment(hd, ActAllFragment.class).getView();
        waitUntil(() -> titles(allD).size() == 3);
        row(allD, "年轻人").performClick();
        ActDetailActivity young = follow(hd, ActDetailActivity.class);
        waitUntil(() -> "年轻人".equals(text(young, R.id.tv_theme)));
        click(young, R.id.tv_add);
        waitUntil(() -> "年龄不符合活动要求".equals(toast()));
        assertFalse(young.isFinishing());
    }

    @Test
    public void aMemberQuitsFromTheDetailEvenWhilePausedAndTheCreatorSeesIt() {
        UserBean a = register("13800000001", "小明", 1);
        UserBean b = register("13800000002", "小红", 2);
        int id = publish(a, "羽毛球", LATER);
        join(b, id, true);
        // The activity is paused after b joined; the member can still quit from the detail.
        call("activity/modifyActivity.do", "activityId", id, "status", 2);
        HomeActivity h = actTab("13800000002");
        View joined = tab(h, 2, ActJoinedFragment.class);
        waitUntil(() -> titles(joined).contains("羽毛球"));
        row(joined, "羽毛球").performClick();
        ActDetailActivity d = follow(h, ActDetailActivity.class);
        waitUntil(() -> "暂停招募".equals(text(d, R.id.tv_status)));
        assertEquals("退出", text(d, R.id.tv_add));
        assertTrue(d.findViewById(R.id.tv_add).isEnabled());
        click(d, R.id.tv_add);
        waitUntil(d::isFinishing);
        assertEquals("已退出活动", toast());

        HomeActivity ha = actTab("13800000001");
        View created = tab(ha, 1, ActCreaterFragment.class);
        waitUntil(() -> titles(created).contains("羽毛球"));
        row(created, "羽毛球").performClick();
        ActCreateDetailActivity c = follow(ha, ActCreateDetailActivity.class);
        // History holds the application and the quit, newest first, and the member list is left
        // empty.
        waitUntil(() -> names(c, R.id.history_rcv).size() == 2);
        assertEquals("小红已退出活动", names(c, R.id.history_rcv).get(0));
        assertTrue(rows(c.findViewById(R.id.recycler_view)).isEmpty());
    }

    @Test
    public void theCreatorCannotJoinOwnActivityAndOpensItsCreatorDetailFromSearch() {
        UserBean a = register("13800000001", "小明", 1);
        publish(a, "我的读书会", LATER);
        HomeActivity h = actTab("13800000001");
        View all = fragment(h, ActAllFragment.class).getView();
        waitUntil(() -> titles(all).contains("我的读书会"));
        // The creator's own row disables join both here and in the search results, and tapping the
        // result opens the creator's detail.
        assertFalse(row(all, "我的读书会").findViewById(R.id.tv_join).isEnabled());
        tap(all, R.id.iv_act_search);
        ActSearchActivity s = follow(h, ActSearchActivity.class);
        type(s, R.id.et_search_key, "读书");
        SearchResultActivity r = results(s);
        View row = row(r.getWindow().getDecorView(), "我的读书会");
        assertFalse(row.findViewById(R.id.tv_join).isEnabled());
        row.performClick();
        ActCreateDetailActivity d = follow(r, ActCreateDetailActivity.class);
        waitUntil(() -> "我的读书会".equals(text(d, R.id.tv_theme)));
    }

    // ---- helpers

    /** Publishes as the given user through the backend; returns the activity's id. */
    private int publish(UserBean by, String title, String start, Object... more) {
        // Every activity defaults to a Beijing address, a limit of 6 and a description. The pairs
        // in more are appended after these, so a key given again (address, peopleToplimit) appears
        // twice in the form, and the search tests expect the later value to count.
        List<Object> kv = new ArrayList<>(Arrays.asList("userId", by.getUserId(), "title", title,
                "startTime", start, "address", "北京市东城区", "peopleToplimit", 6, "description", "一起玩"));
        kv.addAll(Arrays.asList(more));
        JSONObject answer = call("activate/holdActivate.do", kv.toArray());
        // Fails with the whole answer as the message when successCode is not 0.
        assertEquals(answer.toJSONString(), "0", answer.getString("successCode"));
        return answer.getJSONObject("result").getIntValue("activateId");
    }

    /** The user applies (or accepts an invitation) and the creator agrees, through the backend. */
    private void join(UserBean user, int activateId, boolean apply) {
        call("activateUser/requestAddActivate.do", "userId", user.getUserId(), "activateId", activateId);
        // The first entry of this history answer supplies the relationId for the agreement call
        // below.
        JSONObject pending = call("activateUser/getHistory.do", "activateId", activateId, "applicationType", 4);
        int applicationId = pending.getJSONArray("result").getJSONObject(0).getIntValue("applicationId");
        call("activateUser/addActivate.do", "userId", user.getUserId(), "activateId", activateId,
                "isOk", 1, "relationId", applicationId, "handleType", 2);
    }

    private static String at(long ms) {
        // format(Object) takes the Long as milliseconds; the pattern keeps seconds, which the
        // few-second windows above depend on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** The invitations the user has, as the 活动 tab asks for them. */
    private List<String> invitations(UserBean user) {
        List<String> out = new ArrayList<>();
        // Returns the content text of each message in the answer, in the order the backend lists
        // them.
        JSONObject answer = call("message/getMessageList.do", "userId", user.getUserId(), "messageType", 7, "status", 2);
        for (Object o : answer.getJSONArray("result")) {
            out.add(((JSONObject) o).getString("content"));
        }
        return out;
    }

    /** Signs in and opens Home's 活动 tab. */
    private HomeActivity actTab(String mobile) {
        signIn(mobile);
        // Each call builds a new Home and overwrites home; the older one stays registered and is
        // closed after the test.
        home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        ((ViewGroup) home.get().findViewById(R.id.tablayout_common)).getChildAt(1).performClick();
        // Tab 1 of Home's tab bar opens 活动, and settle lets its lists make their first requests.
        settle();
        return home.get();
    }

    /** Selects a tab of the 活动 tab's own tabs; returns the view of the list it shows. */
    private static View tab(HomeActivity h, int index, Class<? extends Fragment> cls) {
        ((TabLayout) fragment(h, ActFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Lets the selected list load, and only then looks the fragment up, so the view returned
        // is the one now shown.
        settle();
        return fragment(h, cls).getView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Searches nested fragments too and returns the first instance of cls, in the order that
        // fragments lists them.
        for (Fragment f : fragments(activity.getSupportFragmentManager())) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The rows the list shows (the empty and the load-more views are no rows). */
    private static List<View> rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only the children the RecyclerView currently has laid out are seen, not every
            // adapter item; views with a negative item type are skipped.
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() >= 0) {
                out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    /** The titles of an activity list's rows. */
    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        // Reads tv_theme of each row in the root's recycler_view, so root must contain that list.
        for (View row : rows(root.findViewById(R.id.recycler_view))) {
            out.add(text(row, R.id.tv_theme));
        }
        return out;
    }

    private static View row(View root, String title) {
        for (View row : rows(root.findViewById(R.id.recycler_view))) {
            // Returns the first row whose theme equals title; each test gives its activities
            // distinct titles.
            if (title.equals(text(row, R.id.tv_theme))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The tv_name texts of a creator's detail list (applications or history). */
    private static List<String> names(android.app.Activity a, int list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a.findViewById(list))) {
            out.add(text(row, R.id.tv_name));
        }
        return out;
    }

    /** Taps a view the user can tap (an enabled one). */
    private static void tap(View root, int id) {
        View v = root.findViewById(id);
        // Asserts that the view is enabled first, so a test cannot press a button the user could
        // not.
        assertTrue("disabled", v.isEnabled());
        v.performClick();
        // Idles the main looper, so that work the click posted runs before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        // The View-based form of AppTestCase's text helper, used on rows and fragment views.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

/*
 * Tests drive the app's list pickers for schools, industries, jobs and professions. They reach
 * them from the 发现 filter screen, the profile editor and the mentor settings, and check what each
 * picker hands back to the screen that opened it. The helpers shown, pick and letter find and tap
 * rows in a screen's RecyclerView and touch the letter side bar. Each test first seeds users
 * through call and BackendServer, then signs in and follows each started activity in the order the
 * app opens them. Search, results and list reading come from DiscoverJobsTest's static helpers.
 */
package com.zalnoro.livesocial.view.common;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.view.DynamicFilterActivity;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.TeacherConfigActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.widget.SelectView;

import org.junit.Test;

import java.util.Arrays;

import backend.BackendServer;

import static com.zalnoro.livesocial.view.discover.DiscoverJobsTest.discoverTab;
import static com.zalnoro.livesocial.view.discover.DiscoverJobsTest.names;
import static com.zalnoro.livesocial.view.discover.DiscoverJobsTest.results;
import static com.zalnoro.livesocial.view.discover.DiscoverJobsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickerJobsTest extends AppTestCase {

    /** The row on screen whose view id shows the text, or null. */
    static View shown(Activity screen, int id, String text) {
        // PersonActivity keeps its rows in rv_person, and every other screen here uses
        // recycler_view. Only attached children are searched, so a row scrolled off screen counts
        // as absent and gives null, which the letter-bar assertions rely on.
        RecyclerView rv = screen.findViewById(screen instanceof PersonActivity ? R.id.rv_person : R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** Taps the list's row showing the text, scrolling the list to it when it is not on screen. */
    static void pick(Activity screen, int id, String text) {
        RecyclerView rv = screen.findViewById(screen instanceof PersonActivity ? R.id.rv_person : R.id.recycler_view);
        waitUntil(() -> {
            // Scrolls one adapter position at a time and idles the main looper so the new rows get
            // laid out and bound. The sweep stops as soon as the row is attached or the last
            // position is passed, and waitUntil repeats the sweep while the list is still filling.
            for (int i = 0; shown(screen, id, text) == null && i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return shown(screen, id, text) != null;
        });
        // The row is looked up again here rather than kept from the loop, because the click must
        // reach the view attached now.
        shown(screen, id, text).performClick();
        settle();
    }

    /** Touches the side bar's letter. */
    static void letter(Activity picker, String letter) {
        View bar = picker.findViewById(R.id.ls_letter);
        // The bar is split into 26 equal bands from A to Z, and the touch lands in the middle of
        // the letter's band. For "Z", 'Z' - 'A' + 0.5 = 25.5, so y = 25.5 × height / 26, which is
        // about 490 on a 500-pixel bar. Only the first character is read, and a lowercase letter
        // would give a y past the bar's height.
        float y = (letter.charAt(0) - 'A' + 0.5f) * bar.getHeight() / 26;
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and position, so the bar sees a tap with no movement, at x =
        // 5 from its left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
    }

    static String title(Activity screen) {
        return text(screen, R.id.tv_title_text);
    }

    @Test
    public void pickSchoolsByLetterAndAnIndustryBySearchForTheFilter() {
        // 小明 is verified and given industry 互联网, and 小红 is approved with school 复旦大学. The final
        // filter therefore expects only 小明.
        UserBean ming = verifiedUser("13800000001", "小明", 1);
        call("user/modifyUser.do", "userId", ming.getUserId(), "industry", "互联网");
        UserBean hong = register("13800000002", "小红", 2);
        call("authentication/approve.do", "userId", hong.getUserId(), "school", "复旦大学",
                "degree", "本科", "professional", "法学", "birthdate", "1996/01/02");
        BackendServer.approve(hong.getUserId(), true);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        View tab = discoverTab(home);
        tab.findViewById(R.id.tv_filter).performClick();
        DynamicFilterActivity filter = follow(home, DynamicFilterActivity.class);

        click(filter, R.id.sv_school);
        SchoolSelectActivity schools = follow(filter, SchoolSelectActivity.class);
        assertEquals("选择院校", title(schools));
        pick(schools, R.id.tv_name, "北京大学");
        // Before the jump 中山大学 is not attached. After touching Z it is attached and 北京大学 has left
        // the screen, which shows that the bar scrolled the list.
        assertNull(shown(schools, R.id.tv_name, "中山大学"));
        letter(schools, "Z");
        assertNotNull(shown(schools, R.id.tv_name, "中山大学"));
        assertNull(shown(schools, R.id.tv_name, "北京大学"));
        pick(schools, R.id.tv_name, "中山大学");
        click(schools, R.id.tv_right);
        // Both ticked schools come back to the filter's SelectView joined by a full-width comma.
        assertEquals("北京大学，中山大学", ((SelectView) filter.findViewById(R.id.sv_school)).getText());

        click(filter, R.id.sv_industry);
        SchoolSelectActivity industries = follow(filter, SchoolSelectActivity.class);
        assertEquals("选择行业", title(industries));
        search(industries.getWindow().getDecorView(), "互联");
        SearchResultActivity results = results(industries);
        pick(results, R.id.tv_name, "互联网");
        // A single tap on an industry search result finishes the results screen and fills the
        // filter, with no tv_right tap.
        assertTrue(results.isFinishing());
        assertEquals("互联网", ((SelectView) filter.findViewById(R.id.sv_industry)).getText());

        click(filter, R.id.tv_right);
        // Applying the filter reloads the 发现 list, so the test polls until only 小明 is left.
        waitUntil(() -> names(tab).equals(Arrays.asList("小明")));
    }

    @Test
    public void pickAJobForTheProfileAndAProfessionForTheMentorSettings() {
        UserBean me = verifiedUser("13800000001", "小明", 1);
        BackendServer.setLevel(me.getUserId(), 3);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(4).performClick();
        settle();
        click(home, R.id.tv_person_edit);
        PersonActivity profile = follow(home, PersonActivity.class);
        // Profile rows are found by their label in tv_item_str, and the chosen value is read from
        // the same row's tv_item_name.
        pick(profile, R.id.tv_item_str, "职业");
        SchoolSelectActivity jobs = follow(profile, SchoolSelectActivity.class);
        assertEquals("选择职业", title(jobs));
        pick(jobs, R.id.tv_name, "设计师");
        assertTrue(jobs.isFinishing());
        assertEquals("设计师", ((TextView) shown(profile, R.id.tv_item_str, "职业").findViewById(R.id.tv_item_name)).getText().toString());
        // The backend save is polled separately, since it may land after the screen shows the new
        // value.
        waitUntil(() -> "设计师".equals(call("user/getUserByUserId.do", "userId", me.getUserId()).getJSONObject("result").getString("job")));

        click(home, R.id.cl_teacher);
        TeacherConfigActivity mentor = follow(home, TeacherConfigActivity.class);
        settle();
        click(mentor, R.id.layout_magor);
        SchoolSelectActivity professions = follow(mentor, SchoolSelectActivity.class);
        assertEquals("选择专业", title(professions));
        // The profession picker writes straight into the mentor screen's tv_magor once a row is
        // tapped.
        pick(professions, R.id.tv_name, "法学");
        assertEquals("法学", text(mentor, R.id.tv_magor));
    }

    @Test
    public void pickerSearchRules() {
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = open(HomeActivity.class);
        discoverTab(home).findViewById(R.id.tv_filter).performClick();
        DynamicFilterActivity filter = follow(home, DynamicFilterActivity.class);
        click(filter, R.id.sv_school);
        SchoolSelectActivity schools = follow(filter, SchoolSelectActivity.class);

        // An empty query only raises a toast. A query with no match shows 暂无数据 and starts no
        // results screen.
        search(schools.getWindow().getDecorView(), "");
        assertEquals("请输入搜索内容", toast());
        search(schools.getWindow().getDecorView(), "哈佛");
        waitUntil(() -> "暂无数据".equals(toast()));
        assertNull(shadowOf(schools).getNextStartedActivity());

        // several ticked among the search results go back together with 完成
        search(schools.getWindow().getDecorView(), "北京");
        SearchResultActivity results = results(schools);
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_right).getVisibility());
        pick(results, R.id.tv_name, "北京大学");
        pick(results, R.id.tv_name, "北京师范大学");
        // Tapping 北京大学 a second time unticks it, so only 北京师范大学 goes back with tv_right.
        pick(results, R.id.tv_name, "北京大学");
        click(results, R.id.tv_right);
        assertEquals("北京师范大学", ((SelectView) filter.findViewById(R.id.sv_school)).getText());
    }
}

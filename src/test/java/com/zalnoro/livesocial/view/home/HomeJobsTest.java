/*
 * Drives the home feed and the screens it opens through Robolectric: each test creates users,
 * posts, follows, likes and comments with call(...) requests, signs in, opens HomeActivity, then
 * clicks views and reads adapters to check what the feed, detail, filter, publish and profile
 * screens show. The private helpers share homeController, so home() has to run before back() or
 * any recreate. Views are found by their shown text: find walks the tree depth-first, row and
 * clickIn narrow that to one list row, and tap climbs to a clickable ancestor. Clicks are followed
 * by idling the main looper, and results that arrive later are awaited with waitUntil instead of
 * asserted at once.
 */
package com.zalnoro.livesocial.view.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.view.DynamicFilterActivity;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.home.adapter.DynamicListAdapter;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.view.DynamicDetailActivity;
import com.zalnoro.livesocial.view.home.view.DynamicFragment;
import com.zalnoro.livesocial.view.home.view.DynamicPublishActivity;
import com.zalnoro.livesocial.view.home.view.DynamicReportActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.home.view.MyDynamicActivity;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.widget.SelectView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import backend.BackendServer;
import cn.finalteam.rxgalleryfinal.PickImageActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, the posts feed (动态): each job from Home's first tab against the backend stand-in. */
public class HomeJobsTest extends AppTestCase {

    /**
     * Controller of the Home activity that home() opened; back() and recreate act on it, so it
     * stays null until home() has run in the test.
     */
    private ActivityController<HomeActivity> homeController;

    /** Opens Home as the signed-in user sees it after login: its first tab, the followed posts. */
    private HomeActivity home() {
        // setup() takes the activity through create, start and resume; keeping the controller lets
        // back() later pause and resume this same instance.
        homeController = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        // Runs the work that setup posted to the main looper, so the first tab's views exist
        // before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return homeController.get();
    }

    /** Leaving Home for another screen and coming back. */
    private void back() {
        // Pausing and then resuming reproduces what the activity sees when a child screen covers
        // it and then finishes; tests call it after such a screen closes, so Home's resume work
        // runs before they read the feed.
        homeController.pause().resume();
    }

    /** The list of the feed tab: 0 followed, 1 all (picking it first). */
    private static RecyclerView feed(HomeActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Selecting a tab can post fragment work, and the looper is idled so the fragment views
        // exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            // Tab 1 matches the DynamicFragment whose "show_focus" argument is true, and tab 0
            // matches the one whose argument is false; a DynamicFragment without arguments would
            // throw here.
            if (f instanceof DynamicFragment && f.getArguments().getBoolean("show_focus") == (tab == 1)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no DynamicFragment carries the wanted flag, for example before the pager
        // has created the tab's fragment.
        throw new AssertionError("no feed tab " + tab);
    }

    /** The fragments shown (neither they nor one they are nested in hidden), by class name. */
    private static List<String> shown(FragmentManager manager) {
        List<String> out = new ArrayList<>();
        // Depth-first, with each parent before its children in the manager's order; the children
        // of a hidden fragment are never visited, so they are left out even if they themselves are
        // not hidden.
        for (Fragment f : manager.getFragments()) {
            if (!f.isHidden()) {
                out.add(f.getClass().getSimpleName());
                out.addAll(shown(f.getChildFragmentManager()));
            }
        }
        return out;
    }

    /**
     * Reads the adapter's data rather than the laid-out rows, so it also counts posts that are
     * scrolled out of view; the adapter has to be a DynamicListAdapter.
     */
    private static List<String> contents(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (DynamicBean bean : ((DynamicListAdapter) list.getAdapter()).getData()) {
            out.add(bean.getContent());
        }
        return out;
    }

    /** The shown view under root whose text is the given one, or null. */
    private static View find(View root, String text) {
        // The whole text has to match exactly and the view has to be shown, so partial text or
        // text in a hidden view never counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views; the
        // first match in depth-first order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the text, or the nearest row around it that takes clicks. */
    private static void tap(Activity activity, String text) {
        // If no shown view has this text, view is null and the loop below throws a
        // NullPointerException.
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs until a view has a click listener or the parent is no longer a View, which is the
        // decor view's root; in that last case the top view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row (a direct child of the list) holding the text. */
    private static View row(RecyclerView list, String text) {
        // Only children that are laid out are searched, so the text has to be in a row that is on
        // screen at this moment.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickIn(RecyclerView list, String rowText, int id) {
        // Searching inside the row matters because every row repeats the same view ids.
        row(list, rowText).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int image(View view) {
        // The shadow records which resource the drawable was created from, so the like icon's
        // state can be compared with mipmap ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Image urls are joined with commas into a single parameter; the new post's id is read from
     * result.topicId of the reply.
     */
    private int post(UserBean author, String content, String... images) {
        return call("topic/addTopic.do", "userId", author.getUserId(), "content", content,
                "imageUrl", String.join(",", images)).getJSONObject("result").getIntValue("topicId");
    }

    /**
     * Same name as the inherited follow(activity, class) used for screens; this overload only
     * sends the attention request between two users.
     */
    private void follow(UserBean from, UserBean to) {
        call("attention/addAndRemoveAttention.do", "fromUserId", from.getUserId(), "toUserId", to.getUserId());
    }

    /** A verified user of the given age (birthday on 1 January) and school. */
    private UserBean user(String mobile, String nick, int gender, int age, String school) {
        // The code register sends is read back afterwards from BackendServer.smsCode for this
        // mobile number.
        call("user/sendMessage.do", "mobile", mobile);
        // The birthdate is 1 January of the current year minus age, so in year Y and with age 30
        // it is "(Y-30)/01/01", and the user is already that age on every day of the year.
        UserBean user = JSON.parseObject(call("user/register.do", "mobile", mobile, "userName", mobile,
                "password", "123456", "confirmPwd", "123456", "authcode", BackendServer.smsCode(mobile),
                "nickName", nick, "gender", gender, "userIcon", "",
                "birthdate", (Calendar.getInstance().get(Calendar.YEAR) - age) + "/01/01").getString("result"), UserBean.class);
        // The verification request is sent first and then approved on the server with true, so the
        // user returned counts as verified.
        call("authentication/approve.do", "userId", user.getUserId(), "school", school, "degree", "本科", "professional", "法学");
        BackendServer.approve(user.getUserId(), true);
        return user;
    }

    /** Opens the post of the row in the all tab. */
    private DynamicDetailActivity detail(HomeActivity home, String content) {
        RecyclerView all = feed(home, 1);
        // Waits on the adapter's data, but row() below also needs the row to be laid out.
        waitUntil(() -> contents(all).contains(content));
        row(all, content).performClick();
        // The inherited follow gets the DynamicDetailActivity that the row click started from
        // Home.
        DynamicDetailActivity detail = follow(home, DynamicDetailActivity.class);
        waitUntil(() -> shows(detail, content));
        return detail;
    }

    /** 更多筛选 in the all tab. */
    private DynamicFilterActivity filter(HomeActivity home) {
        // The all tab is selected first so the filter button belongs to the list that is being
        // filtered.
        feed(home, 1);
        click(home, R.id.tv_filter);
        return follow(home, DynamicFilterActivity.class);
    }

    /** Picks the given choices on the filter screen, then 完成 back to Home. */
    private void filter(HomeActivity home, String... choices) {
        DynamicFilterActivity filter = filter(home);
        for (String choice : choices) {
            tap(filter, choice);
        }
        done(filter);
    }

    private void done(DynamicFilterActivity filter) {
        // tv_right is the confirm action; back() then resumes Home so it acts on the chosen
        // filter.
        click(filter, R.id.tv_right);
        assertTrue(filter.isFinishing());
        back();
    }

    /** Picks a name on the school/industry screen the filter opened. */
    private static void choose(DynamicFilterActivity filter, int selectView, String name) {
        // A tap can finish the pick screen by itself; only when it doesn't is tv_right needed to
        // confirm, and then the filter's SelectView has to show the name.
        click(filter, selectView);
        SchoolSelectActivity select = follow(filter, SchoolSelectActivity.class);
        waitUntil(() -> shows(select, name));
        tap(select, name);
        if (!select.isFinishing()) {
            click(select, R.id.tv_right);
        }
        assertEquals(name, ((SelectView) filter.findViewById(selectView)).getText());
    }

    @Test
    public void browseFeedPageByPage() {
        // Tests are written as the signed-in user; only the author of 21 posts gets followed,
        // while the third user's single post should appear only in the all tab.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        UserBean eve = verifiedUser("13800000003", "小红", 2);
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView followed = feed(home, 0);
        // Before any follow, the followed tab shows its empty text.
        waitUntil(() -> shows(followed, "没有相关内容，等下再试试吧~"));

        for (int i = 1; i <= 21; i++) {
            post(bob, "小刚的第" + i + "条");
        }
        post(eve, "小红的动态");
        follow(me, bob);
        back();
        // The first page holds 20 posts with the newest, number 21, visible at the top.
        waitUntil(() -> contents(followed).size() == 20 && shows(followed, "小刚的第21条"));
        // Scrolling far past the end reaches the last row, which loads the next page; the second
        // scroll shows the end-of-list text once nothing is left.
        followed.scrollBy(0, 1000000);
        waitUntil(() -> contents(followed).size() == 21);
        followed.scrollBy(0, 1000000);
        waitUntil(() -> shows(followed, "没有更多了"));
        // Index 20, the 21st item, is post 1, so the list runs from newest to oldest across pages.
        assertEquals("小刚的第1条", contents(followed).get(20));

        RecyclerView all = feed(home, 1);
        // The all tab pages the same way: 22 posts exist, and the first page shows 20, including
        // the unfollowed user's post.
        waitUntil(() -> contents(all).size() == 20 && shows(all, "小红的动态"));
    }

    @Test
    public void filterTheAllTab() {
        // Four of these users post; the signed-in user is created last and posts nothing, so the
        // all tab starts with four posts.
        user("13800000002", "小刚", 1, 30, "北京大学");
        post(user("13800000003", "小红", 2, 30, "北京大学"), "校友小红");
        UserBean li = user("13800000004", "小丽", 2, 30, "清华大学");
        post(li, "清华小丽");
        call("user/modifyUser.do", "userId", li.getUserId(), "industry", "互联网");
        post(user("13800000005", "小芳", 2, 30, "清华大学"), "清华小芳");
        post(user("13800000006", "小强", 1, 30, "清华大学"), "清华小强");
        user("13800000001", "小明", 1, 30, "北京大学");
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 4);

        // The schoolmates button leaves the single post whose author shares the signed-in user's
        // school.
        click(home, R.id.rb_school_mate);
        waitUntil(() -> contents(all).size() == 1 && shows(all, "校友小红"));
        click(home, R.id.rb_all);
        waitUntil(() -> contents(all).size() == 4);
        // Picking the female choice drops the one post written by a male author: 4 become 3.
        filter(home, "女");
        waitUntil(() -> contents(all).size() == 3 && !contents(all).contains("清华小强"));
        DynamicFilterActivity filter = filter(home);
        choose(filter, R.id.sv_school, "清华大学");
        choose(filter, R.id.sv_industry, "互联网");
        done(filter);
        // Of the three women, only one has both the picked school and the industry set above, so
        // one post remains.
        waitUntil(() -> contents(all).size() == 1 && shows(all, "清华小丽"));
    }

    @Test
    public void filterLeftAtNoLimitClearsTheSchoolAndIndustryChosenBefore() {
        UserBean li = user("13800000004", "小丽", 2, 30, "清华大学");
        post(li, "清华小丽");
        call("user/modifyUser.do", "userId", li.getUserId(), "industry", "互联网");
        post(user("13800000002", "小刚", 1, 30, "北京大学"), "北大小刚");
        user("13800000001", "小明", 1, 30, "北京大学");
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 2);
        DynamicFilterActivity filter = filter(home);
        choose(filter, R.id.sv_school, "清华大学");
        choose(filter, R.id.sv_industry, "互联网");
        done(filter);
        waitUntil(() -> contents(all).size() == 1);
        // The filter is reopened and confirmed with no change; two posts coming back shows the
        // earlier school and industry picks were not kept.
        done(filter(home));
        waitUntil(() -> contents(all).size() == 2);
    }

    @Test
    public void filterNarrowsOnlyItsOwnListByTheAgesShown() {
        UserBean me = user("13800000001", "小明", 1, 30, "北京大学");
        // With 1 January birthdays, each author's age on the day of the run equals the given
        // number, so the end choices pick exactly 22 and 41.
        String[] ages = {"22", "23", "40", "41"};
        for (int i = 0; i < ages.length; i++) {
            UserBean author = user("1380000001" + i, "作者" + ages[i], 2, Integer.parseInt(ages[i]), "北京大学");
            post(author, ages[i] + "岁的动态");
            follow(me, author);
        }
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView followed = feed(home, 0);
        waitUntil(() -> contents(followed).size() == 4);

        filter(home, "22及以下");
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 1 && shows(all, "22岁的动态"));
        filter(home, "41及以上");
        waitUntil(() -> contents(all).size() == 1 && shows(all, "41岁的动态"));
        // After the filter changes, the followed tab still holds all four posts, so the filter
        // affects only the all tab.
        settle();
        assertEquals(4, contents(feed(home, 0)).size());
    }

    @Test
    public void likeAndUnlikeInListAndDetail() {
        post(verifiedUser("13800000002", "小刚", 1), "今天天气好");
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 1);

        // A like in the list raises the row's count to 1 and switches its icon to the selected
        // resource.
        clickIn(all, "今天天气好", R.id.layout_like);
        waitUntil(() -> "1".equals(((TextView) row(all, "今天天气好").findViewById(R.id.tv_like_num)).getText().toString()));
        assertEquals(R.mipmap.thumb_up_select, image(row(all, "今天天气好").findViewById(R.id.iv_like)));

        DynamicDetailActivity detail = detail(home, "今天天气好");
        waitUntil(() -> shows(detail, "点赞：1"));
        assertEquals(R.mipmap.thumb_up_select, image(detail.findViewById(R.id.iv_like)));
        // Unliking from the detail screen has to show in the list once Home resumes.
        click(detail, R.id.iv_like);
        waitUntil(() -> shows(detail, "点赞：0"));
        assertEquals(R.mipmap.thumb_up, image(detail.findViewById(R.id.iv_like)));
        back();
        waitUntil(() -> "0".equals(((TextView) row(all, "今天天气好").findViewById(R.id.tv_like_num)).getText().toString()));
        assertEquals(R.mipmap.thumb_up, image(row(all, "今天天气好").findViewById(R.id.iv_like)));
    }

    @Test
    public void followAndUnfollowTheAuthorInListAndDetail() {
        post(verifiedUser("13800000002", "小刚", 1), "关注我吧");
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> shows(all, "＋关注"));

        clickIn(all, "关注我吧", R.id.tv_follow);
        // The button text turns into the following state once the author is followed.
        waitUntil(() -> shows(all, "－关注"));
        // The followed tab is selected before back(), so its list is the one reloaded on resume.
        RecyclerView followed = feed(home, 0);
        back();
        waitUntil(() -> contents(followed).contains("关注我吧"));

        DynamicDetailActivity detail = detail(home, "关注我吧");
        assertTrue(shows(detail, "－关注"));
        tap(detail, "－关注");
        // Unfollowing from the detail also shows a toast, and after resume the followed tab is
        // empty.
        waitUntil(() -> shows(detail, "＋关注") && "已取消关注".equals(toast()));
        back();
        waitUntil(() -> contents(followed).isEmpty());
    }

    @Test
    public void openAPostWithPhotosLikesCommentsAndReplies() {
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        UserBean eve = verifiedUser("13800000003", "小红", 2);
        String[] photos = {server() + "files/a.jpg", server() + "files/b.jpg", server() + "files/c.jpg"};
        int topic = post(bob, "去爬山了", photos);
        call("praise/addAndRemovePraise.do", "userId", eve.getUserId(), "topicId", topic);
        call("comment/addComment.do", "userId", eve.getUserId(), "topicId", topic, "content", "真好看");
        // The comment id is taken from the first entry of the topic's comment list, which is the
        // only comment.
        int comment = JSON.parseArray(call("comment/getComment.do", "topicId", topic).getString("result"))
                .getJSONObject(0).getIntValue("commentId");
        call("replay/replayComment.do", "fromUserId", bob.getUserId(), "toUserId", eve.getUserId(),
                "commentId", comment, "content", "谢谢");
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = home();

        DynamicDetailActivity detail = detail(home, "去爬山了");
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> shows(comments, "真好看") && shows(comments, "谢谢"));
        assertTrue(shows(detail, "点赞：1") && shows(detail, "评论：1") && shows(comments, "小红："));
        RecyclerView grid = detail.findViewById(R.id.photo_recycler);
        // The grid lays out a child for each of the three photo urls.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        PhotoDetailActivity viewer = follow(detail, PhotoDetailActivity.class);
        // Tapping child 1 opens the viewer on that photo, and the indicator counts from 1, so it
        // shows 2/3; moving to item 2 shows 3/3.
        assertEquals("2/3", text(viewer, R.id.gallery_indicator));
        ((ViewPager) viewer.findViewById(R.id.gallery_pager)).setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.gallery_indicator));
    }

    @Test
    public void commentAndReply() {
        post(verifiedUser("13800000002", "小刚", 1), "说说看");
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        DynamicDetailActivity detail = detail(home(), "说说看");
        RecyclerView comments = detail.findViewById(R.id.recycler_view);

        type(detail, R.id.et_comment, "第一");
        click(detail, R.id.tv_comment);
        waitUntil(() -> shows(comments, "第一") && shows(detail, "评论：1"));
        // Replying to one's own comment sets the input hint to name its author, and once the reply
        // is sent the hint goes back to the default.
        clickIn(comments, "第一", R.id.tv_reply);
        assertEquals("回复小明", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        type(detail, R.id.et_comment, "自己顶");
        click(detail, R.id.tv_comment);
        waitUntil(() -> shows(comments, "自己顶") && shows(comments, "小明："));
        assertEquals("输入您的评论", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
    }

    @Test
    public void reportAPostWithAReason() {
        post(verifiedUser("13800000002", "小刚", 1), "可疑的广告");
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        DynamicDetailActivity detail = detail(home(), "可疑的广告");
        // For a post by another user, tv_right opens the report screen; a reason has to be tapped
        // before commit.
        click(detail, R.id.tv_right);
        DynamicReportActivity report = follow(detail, DynamicReportActivity.class);

        tap(report, "侵权行为");
        click(report, R.id.tv_commit);
        waitUntil(() -> report.isFinishing());
        assertEquals("举报成功，我们会尽快处理", toast());
    }

    @Test
    public void deleteOwnPostFromItsDetail() {
        UserBean me = verifiedUser("13800000001", "小明", 1);
        post(me, "发错了");
        signIn("13800000001");
        HomeActivity home = home();
        DynamicDetailActivity detail = detail(home, "发错了");
        // For one's own post the report action is hidden, and the title's right icon deletes the
        // post instead.
        assertFalse(detail.findViewById(R.id.tv_right).isShown());

        click(detail, R.id.iv_title_right);
        waitUntil(() -> detail.isFinishing());
        assertEquals("删除成功", toast());
        back();
        waitUntil(() -> contents(feed(home, 1)).isEmpty());
    }

    /** Answers the system's picker with new image files, each its own width, in order. */
    private void pick(DynamicPublishActivity publish, int from, int count) throws Exception {
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        // The last cell of the photo grid is clicked to open the picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        PickImageActivity picker = follow(publish, PickImageActivity.class);
        ClipData clip = null;
        for (int i = from; i < from + count; i++) {
            File file = new File(publish.getCacheDir(), "photo" + i + ".png");
            // Image i is 10*(i+1) pixels wide and 10 high, so i=0 gives 10 and i=8 gives 90; the
            // widths later show the order in which uploads are stored.
            ImageIO.write(new BufferedImage(10 * (i + 1), 10, BufferedImage.TYPE_INT_RGB), "png", file);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // ClipData has to be built around its first item, and later items are added to it.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        // Takes the intent the picker started for a result and answers it with RESULT_OK and the
        // clip of files, as a system picker would.
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(intent, Activity.RESULT_OK, answer);
        // Lets 600 ms of delayed looper work run, then waits until the "loading" fragment is
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> publish.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }

    @Test
    public void publishTextAndPhotosThatShowInTheFeed() throws Exception {
        verifiedUser("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        click(home, R.id.iv_publish);
        DynamicPublishActivity publish = follow(home, DynamicPublishActivity.class);

        // Publishing with no text is refused with a toast and the screen stays open.
        click(publish, R.id.tv_right);
        assertEquals("请输入内容", toast());
        type(publish, R.id.et_content, "周末的照片");
        pick(publish, 0, 2);
        // Two picks, then seven more, give nine photos in the grid's adapter.
        pick(publish, 2, 7);
        assertEquals(9, ((RecyclerView) publish.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(publish, R.id.tv_right);
        waitUntil(() -> publish.isFinishing());
        assertEquals("发布成功", toast());

        back();
        waitUntil(() -> contents(all).contains("周末的照片"));
        // The new post is first in the all tab, and its nine urls have to load as images 10 to 90
        // wide in pick order.
        List<DynamicBean.ImageUrlsBean> urls = ((DynamicListAdapter) all.getAdapter()).getData().get(0).getImageUrls();
        assertEquals(9, urls.size());
        for (int i = 0; i < 9; i++) {
            BufferedImage uploaded = ImageIO.read(new java.net.URL(urls.get(i).getImageUrl()));
            assertEquals(10 * (i + 1), uploaded.getWidth());
        }
    }

    @Test
    public void myPostsAndAnotherUsersPosts() {
        UserBean me = verifiedUser("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        post(me, "我的一条");
        post(bob, "小刚的一条");
        post(bob, "小刚的又一条");
        signIn("13800000001");
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(HomeActivity.TAB_ME).performClick();
        settle();
        click(home, R.id.cl_dynamic);
        MyDynamicActivity mine = follow(home, MyDynamicActivity.class);
        assertEquals("我的动态", text(mine, R.id.tv_title_text));
        waitUntil(() -> shows(mine, "我的一条"));
        assertFalse(shows(mine, "小刚的一条"));

        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(HomeActivity.TAB_HOME).performClick();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 3);
        // Clicking the author's name opens that user's page, and its "更多" entry lists only that
        // author's posts under a different title.
        clickIn(all, "小刚的又一条", R.id.tv_name);
        UserActivity page = follow(home, UserActivity.class);
        waitUntil(() -> shows(page, "更多"));
        tap(page, "更多");
        MyDynamicActivity his = follow(page, MyDynamicActivity.class);
        assertEquals("他的动态", text(his, R.id.tv_title_text));
        waitUntil(() -> shows(his, "小刚的一条") && shows(his, "小刚的又一条"));
        assertFalse(shows(his, "我的一条"));
    }

    @Test
    public void recreatedScreensKeepOneFragmentInEachPlace() {
        UserBean me = verifiedUser("13800000001", "小明", 1);
        post(me, "我的一条");
        signIn("13800000001");
        HomeActivity home = home();
        feed(home, 1);
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(HomeActivity.TAB_IM).performClick();
        settle();
        // Recreating after switching to the TAB_IM tab has to leave exactly two DynamicFragments,
        // one for each feed tab, with the shown ones being the home page and a single feed.
        homeController.recreate();
        settle();
        FragmentManager manager = homeController.get().getSupportFragmentManager();
        assertEquals(Arrays.asList("HomePageFragment", "DynamicFragment"), shown(manager));
        assertEquals(2, fragments(manager).stream().filter(f -> f instanceof DynamicFragment).count());
        RecyclerView all = feed(homeController.get(), 1);
        waitUntil(() -> contents(all).contains("我的一条"));

        // A MyDynamicActivity started with no extras has to hold one fragment after recreate and
        // still show the user's post.
        ActivityController<MyDynamicActivity> mine = keep(Robolectric.buildActivity(MyDynamicActivity.class).setup());
        mine.recreate();
        settle();
        assertEquals(1, mine.get().getSupportFragmentManager().getFragments().size());
        assertTrue(shows(mine.get(), "我的一条"));
    }

    @Test
    public void openTheAuthorsPage() {
        UserBean me = verifiedUser("13800000001", "小明", 1);
        post(me, "我说的");
        post(verifiedUser("13800000002", "小刚", 1), "他说的");
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 2);

        // The user's own avatar opens PersonActivity, while another author's avatar opens
        // UserActivity.
        clickIn(all, "我说的", R.id.iv_icon);
        follow(home, PersonActivity.class);
        clickIn(all, "他说的", R.id.iv_icon);
        UserActivity page = follow(home, UserActivity.class);
        waitUntil(() -> shows(page, "小刚"));
    }

    @Test
    public void unverifiedUserIsToldToVerifyAndEmptyCommentOrReportIsRefused() {
        post(verifiedUser("13800000002", "小刚", 1), "他说的");
        // register without verification leaves the signed-in user unverified, so the author page
        // and publish are refused with toasts.
        register("13800000001", "小明", 1);
        signIn("13800000001");
        HomeActivity home = home();
        RecyclerView all = feed(home, 1);
        waitUntil(() -> contents(all).size() == 1);
        clickIn(all, "他说的", R.id.tv_name);
        assertEquals("仅认证用户可以查看个人主页，快去认证吧~", toast());
        click(home, R.id.iv_publish);
        assertEquals("仅认证用户可以发布/查看动态，快去认证吧~", toast());

        DynamicDetailActivity detail = detail(home, "他说的");
        // An empty comment is refused, and a report with no reason is refused while its screen
        // stays open.
        click(detail, R.id.tv_comment);
        assertEquals("请输入评论内容", toast());
        click(detail, R.id.tv_right);
        DynamicReportActivity report = follow(detail, DynamicReportActivity.class);
        click(report, R.id.tv_commit);
        assertEquals("请选择举报原因", toast());
        assertFalse(report.isFinishing());
    }
}

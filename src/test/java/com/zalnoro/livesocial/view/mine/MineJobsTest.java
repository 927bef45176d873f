/*
 * Robolectric tests drive Home's 我的 tab and the screens it opens (profile editor, verification,
 * mentor settings, user pages, relation lists and the head picker) against a backend that each
 * test first seeds through `call` and `BackendServer`. A test signs in through `mineTab` and taps
 * views. Because answers arrive asynchronously, it then polls with `waitUntil` until text appears,
 * and afterwards reads the backend again to check what was saved. The `home` controller is shared
 * state that `mineTab` sets and that `pause().resume()` uses to make 我的 reload. Results of child
 * screens are handed back by hand through `returnTo` or `crop`. Rows are found by their visible
 * text, after `rowsOf` lays the whole list out.
 */
package com.zalnoro.livesocial.view.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yalantis.ucrop.UCropActivity;
import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.util.CameraUtils;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.discover.bean.DiscoverBean;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.login.view.GenderSelectActivity;
import com.zalnoro.livesocial.view.login.view.IdentifyStep1Activity;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;
import livesocial.zalnoro.com.jmchat.activity.ChatActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the profile (我的) and other users' pages. */
public class MineJobsTest extends AppTestCase {

    /**
     * Controller of the Home screen that the latest `mineTab` opened; tests pause and resume it to
     * make 我的 reload the user, so `mineTab` must run before any `home.pause()`.
     */
    private ActivityController<HomeActivity> home;

    /**
     * Grants storage and camera before every test so the photo flows reach the picker and camera
     * without a permission prompt; the refusal test denies storage itself and grants it back.
     */
    @Before
    public void freshDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void mineShowsHeadNameLevelAndTypeAndRefreshesAfterAnEdit() {
        // A user who is only registered shows level untrained and the unofficial type; after
        // verification, approval and level 3, the nickname edit is what brings the new level and
        // type on screen.
        UserBean me = register("13800000001", "小明", 1);
        HomeActivity h = mineTab("13800000001");
        assertEquals("小明", text(h, R.id.tv_username));
        assertEquals("等级：untrained", text(h, R.id.tv_user_level));
        assertEquals("非正式用户", text(h, R.id.tv_user_type));

        // Submits a verification with school, degree and major; `BackendServer.approve` with true
        // then marks it passed, so the type can turn to 正式用户.
        call("authentication/approve.do", "userId", me.getUserId(), "school", "北京大学", "degree", "本科", "professional", "法学");
        BackendServer.approve(me.getUserId(), true);
        BackendServer.setLevel(me.getUserId(), 3);
        PersonActivity person = editProfile(h);
        edit(person, "昵称", "小明明");
        // Level and type are read only after the new nickname shows, so they must arrive with the
        // same refresh that the edit sets off.
        waitUntil(() -> text(h, R.id.tv_username).equals("小明明"));
        assertEquals("等级：senior", text(h, R.id.tv_user_level));
        assertEquals("正式用户", text(h, R.id.tv_user_type));
    }

    @Test
    public void editProfileSavesEachFieldAndShowsItAfterReload() {
        // Each profile field is edited through its own screen: text fields through `edit`,
        // marriage through its status buttons, the two places through the region picker, and
        // industry and job through the list chooser; then every value is checked after a reload.
        UserBean me = register("13800000001", "小明", 1);
        HomeActivity h = mineTab("13800000001");
        PersonActivity person = editProfile(h);
        edit(person, "个性签名", "天天向上");
        edit(person, "个人简介", "喜欢爬山");
        rowOf(list(person), "婚姻状态").performClick();
        EditUserInfoActivity marriage = follow(person, EditUserInfoActivity.class);
        click(marriage, R.id.tv_marriage_status02);
        click(marriage, R.id.tv_right);
        // Saving finishes the editor; only after that does `returnTo` carry its result back to the
        // profile screen.
        waitUntil(marriage::isFinishing);
        returnTo(person, marriage);
        rowOf(list(person), "家乡").performClick();
        // These wheel positions must come out as 广东省深圳市南山区 in the checks below, and (0, 0, 3) as
        // 北京市北京市海淀区; changing the region data changes these expected strings.
        pick(2, 1, 2);
        rowOf(list(person), "居住地").performClick();
        pick(0, 0, 3);
        rowOf(list(person), "行业").performClick();
        choose(person, "互联网");
        rowOf(list(person), "职业").performClick();
        choose(person, "律师");
        // Joining the four backend fields with "|" lets one wait cover them all; a field still
        // missing prints as null and never matches.
        waitUntil(() -> {
            JSONObject u = user(me);
            return "广东省深圳市南山区|北京市北京市海淀区|互联网|律师".equals(u.getString("nativePlace") + "|"
                    + u.getString("address") + "|" + u.getString("industry") + "|" + u.getString("job"));
        });

        // Closing the editor and pausing and resuming Home makes 我的 reload; waiting for the cached
        // user's job ensures the reopened editor is built from the refreshed user.
        person.finish();
        home.pause().resume();
        waitUntil(() -> "律师".equals(UserManager.getInstance().getUserBean().getJob()));
        RecyclerView rows = list(editProfile(h));
        assertEquals("天天向上", value(rows, "个性签名"));
        // The introduction row shows the text itself rather than a value beside a label, so it is
        // found by its text.
        assertNotNull(rowOf(rows, "喜欢爬山"));
        assertEquals("已婚", value(rows, "婚姻状态"));
        assertEquals("广东省深圳市南山区", value(rows, "家乡"));
        assertEquals("北京市北京市海淀区", value(rows, "居住地"));
        assertEquals("互联网", value(rows, "行业"));
        assertEquals("律师", value(rows, "职业"));
    }

    @Test
    public void headPhotosAreAddedChosenAndDeleted() throws Exception {
        // Adds one head photo from the gallery and one from the camera, then changes the head icon
        // in the picker and deletes a photo with a long press.
        UserBean me = register("13800000001", "小明", 1);
        PersonActivity person = editProfile(mineTab("13800000001"));
        addHeadPhoto(person, "从相册选择");
        // The gallery choice must start an `ACTION_GET_CONTENT` picker; its answer is faked with a
        // file URI of a real PNG so the crop that follows has an image.
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("a.png"))));
        crop(person);
        waitUntil(() -> headPhotos(person).getChildCount() == 1);
        assertEquals("上传成功", toast());

        addHeadPhoto(person, "拍照");
        // The camera cannot take a picture here, so a 40×30 PNG is written to the file that
        // `CameraUtils` hands the capture before the capture result comes back.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", CameraUtils.getInstance().getImgUrl());
        Intent camera = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        crop(person);
        waitUntil(() -> headPhotos(person).getChildCount() == 2);
        // Adding photos must leave a single nickname row, so the profile list is not duplicated
        // when it refreshes.
        assertEquals(1, rowsOf(list(person), "昵称").size());
        JSONObject images = call("authentication/getImageByUserId.do", "userId", me.getUserId(), "imageType", 1);
        // After two uploads, the user's icon equals the image at index 1 of the backend list.
        assertEquals(images.getJSONArray("result").getJSONObject(1).getString("imageUrl"), user(me).getString("userIcon"));

        rowOf(list(person), "更换头像").findViewById(R.id.tv_change_head).performClick();
        // Taps the first cell of the head picker and confirms; the picker must finish at once, and
        // its result is then handed back to the profile.
        PickHeadImageActivity album = follow(person, PickHeadImageActivity.class);
        ((RecyclerView) album.findViewById(R.id.rv_user_head)).getChildAt(0).performClick();
        click(album, R.id.tv_right);
        assertTrue(album.isFinishing());
        returnTo(person, album);
        // The first URL is read out before the wait because the lambda reads it on every poll.
        String first = images.getJSONArray("result").getJSONObject(0).getString("imageUrl");
        waitUntil(() -> first.equals(user(me).getString("userIcon")));

        RecyclerView photos = headPhotos(person);
        // A long press shows the delete mark on the cell; idling the main looper lets the adapter
        // apply it before the mark's visibility is read.
        photos.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = headPhotos(person).getChildAt(0).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid drops to one photo at once, while the backend list is polled until it also
        // holds one.
        assertEquals(1, headPhotos(person).getChildCount());
        waitUntil(() -> call("authentication/getImageByUserId.do", "userId", me.getUserId(), "imageType", 1)
                .getJSONArray("result").size() == 1);
    }

    @Test
    public void myAuthShowsTheVerificationAndItsStateAndGoesToVerification() throws Exception {
        // The verification carries two uploaded photos, so the second image slot fills and the
        // third stays empty; status 1 is the state under review.
        UserBean me = register("13800000001", "小明", 1);
        call("authentication/approve.do", "userId", me.getUserId(), "school", "北京大学", "degree", "本科",
                "professional", "法学", "birthdate", "1995/05/20", "imageUrl", upload("a.png") + "," + upload("b.png"));
        HomeActivity h = mineTab("13800000001");
        MyAuthActivity auth = myAuth(h, 1);
        RecyclerView rows = auth.findViewById(R.id.rv_auth);
        assertEquals("北京大学", value(rows, "毕业院校"));
        assertEquals("本科", value(rows, "学历"));
        assertEquals("法学", value(rows, "专业"));
        assertEquals("1995/05/20", value(rows, "出生日期"));
        // The label 知名高校学生 appears for 北京大学; the next test shows an empty label for 深圳大学.
        assertEquals("知名高校学生", text(rowOf(rows, "认证信息"), R.id.tv_right_label));
        assertEquals("*认证信息正在审核中，不可修改", text(auth, R.id.tv_auth_warning));
        assertEquals(View.GONE, auth.findViewById(R.id.tv_modify).getVisibility());
        assertEquals("认证照片", text(auth, R.id.tv_pic_header));
        // A separate variable is needed because `auth` is reassigned below, and a lambda may
        // capture only effectively final locals.
        MyAuthActivity shown = auth;
        waitUntil(() -> ((ImageView) shown.findViewById(R.id.iv_user_img02)).getDrawable() != null);
        assertNull(((ImageView) auth.findViewById(R.id.iv_user_img03)).getDrawable());

        // After approval and a reload of 我的, the verification reaches status 2 and the modify link
        // leads back to verification step 1.
        BackendServer.approve(me.getUserId(), true);
        home.pause().resume();
        waitUntil(() -> text(h, R.id.tv_user_type).equals("正式用户"));
        auth = myAuth(h, 2);
        assertEquals("*认证审核通过，点击可以修改认证信息", text(auth, R.id.tv_auth_warning));
        // The flag is cleared first so the assertion after the click proves that the click set it.
        MyApplication.identifyLogin = false;
        click(auth, R.id.tv_modify);
        assertTrue(MyApplication.identifyLogin);
        follow(auth, IdentifyStep1Activity.class);
    }

    @Test
    public void myAuthLabelsOnlyAWellKnownSchool() {
        UserBean me = register("13800000001", "小明", 1);
        // Same verification as before except the school; the empty label shows that only some
        // schools earn the 知名高校学生 label.
        call("authentication/approve.do", "userId", me.getUserId(), "school", "深圳大学", "degree", "本科",
                "professional", "法学", "birthdate", "1995/05/20");
        RecyclerView rows = myAuth(mineTab("13800000001"), 1).findViewById(R.id.rv_auth);
        assertEquals("", text(rowOf(rows, "认证信息"), R.id.tv_right_label));
    }

    @Test
    public void mentorSettingsLoadAreEditedSentAndShowTheirState() {
        // Level 3 lets the user open mentor settings; each setting is edited, then sent, then
        // approved, then edited again.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        BackendServer.setLevel(me.getUserId(), 3);
        HomeActivity h = mineTab("13800000001");
        click(h, R.id.cl_teacher);
        TeacherConfigActivity config = follow(h, TeacherConfigActivity.class);
        assertEquals("成为导师", text(config, R.id.tv_commit));
        click(config, R.id.layout_info_desc);
        TeacherEditConfigActivity desc = follow(config, TeacherEditConfigActivity.class);
        assertEquals("导师简介", text(desc, R.id.tv_title_text));
        type(desc, R.id.tv_input_text, "十年产品经验");
        click(desc, R.id.tv_right);
        returnTo(config, desc);
        click(config, R.id.layout_gender);
        GenderSelectActivity gender = follow(config, GenderSelectActivity.class);
        click(gender, R.id.tv_no_limit);
        click(gender, R.id.tv_right);
        returnTo(config, gender);
        click(config, R.id.layout_age);
        // Picker positions here map to the values checked later: age 2 is sent as 2 and shown as
        // 23-26, level 3 is shown as senior, and photo 1 is shown as 有.
        pick(2);
        click(config, R.id.layout_address);
        pick(2, 1, 2);
        click(config, R.id.layout_school);
        choose(config, "北京大学");
        click(config, R.id.layout_magor);
        choose(config, "法学");
        click(config, R.id.layout_education);
        pick(2);
        click(config, R.id.layout_user_level);
        pick(3);
        click(config, R.id.layout_picture);
        pick(1);
        click(config, R.id.tv_commit);
        // While the settings are under review, the commit button reads 待审核 and is disabled.
        waitUntil(() -> "待审核".equals(text(config, R.id.tv_commit)));
        assertEquals("提交成功，请等待审核", toast());
        assertFalse(config.findViewById(R.id.tv_commit).isEnabled());
        JSONObject sent = call("teacher/getTeacherRestrict.do", "userId", me.getUserId()).getJSONObject("result");
        // `settings` joins the fields in the order
        // description|gender|age|address|school|major|degree|level|photo; gender 0 is the 不限
        // choice made above.
        assertEquals("十年产品经验|0|2|广东省深圳市南山区|北京大学|法学|本科|3|1", settings(sent));

        // Once the settings are approved, the button reads 修改配置 and the screen reloads the saved
        // values into its fields.
        BackendServer.approveTeacher(me.getUserId(), true);
        click(h, R.id.cl_teacher);
        TeacherConfigActivity again = follow(h, TeacherConfigActivity.class);
        waitUntil(() -> "修改配置".equals(text(again, R.id.tv_commit)));
        assertEquals("不限", text(again, R.id.tv_gender));
        assertEquals("23-26", text(again, R.id.tv_age));
        assertEquals("senior", text(again, R.id.tv_user_level));
        assertEquals("有", text(again, R.id.tv_picture));
        click(again, R.id.layout_education);
        // Only the degree changes on this second commit: position 1 turns 本科 into 硕士, and every
        // other field is kept.
        pick(1);
        click(again, R.id.tv_commit);
        waitUntil(() -> "修改成功".equals(toast()));
        sent = call("teacher/getTeacherRestrict.do", "userId", me.getUserId()).getJSONObject("result");
        assertEquals("十年产品经验|0|2|广东省深圳市南山区|北京大学|法学|硕士|3|1", settings(sent));
    }

    @Test
    public void userPageShowsTheUserAndFollowsAppliesChatsLikesAndOpensLists() {
        // The second user is a mentor who follows the first, so he shows in the first user's 粉丝
        // list; the seeded topic, profile and photo give each section of his page something to
        // show.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        UserBean bob = mentor("13800000002", "小刚");
        call("attention/addAndRemoveAttention.do", "fromUserId", bob.getUserId(), "toUserId", me.getUserId());
        call("topic/addTopic.do", "userId", bob.getUserId(), "content", "今天去爬山");
        call("user/modifyUser.do", "userId", bob.getUserId(), "personalProfile", "我是小刚", "nativePlace", "杭州",
                "address", "上海", "industry", "互联网", "job", "律师", "userIcon", server() + "files/h.png");
        // The icon is set twice, first through `modifyUser` and then through `modifyUserIcon`,
        // before the page opens.
        call("user/modifyUserIcon.do", "userId", bob.getUserId(), "userIcon", server() + "files/h2.png");
        call("authentication/approve.do", "userId", bob.getUserId(), "school", "北京大学", "degree", "本科",
                "professional", "法学", "imageUrl", server() + "files/p.png");
        UserActivity page = userPage(mineTab("13800000001"), "小刚");
        RecyclerView rows = list(page);
        assertEquals("正式用户 | 导师", text(rowOf(rows, "小刚"), R.id.tv_user_official));
        assertNotNull(rowOf(rows, "头像"));
        assertNotNull(rowOf(rows, "今天去爬山"));
        assertNotNull(rowOf(rows, "我是小刚"));
        assertEquals("北京大学", value(rows, "毕业院校"));
        assertEquals("杭州", value(rows, "家乡"));
        assertEquals("上海", value(rows, "居住地"));
        assertEquals("互联网", value(rows, "行业"));
        assertEquals("律师", value(rows, "职业"));
        assertEquals("粉丝 0", text(rowOf(rows, "粉丝 0"), R.id.tv_fans_num));
        assertEquals("关注 1", text(rowOf(rows, "粉丝 0"), R.id.tv_follow_num));
        // Opening the page records exactly one visit in the visited user's visitor list.
        assertEquals(1, call("visitor/getVisitorList.do", "userId", bob.getUserId()).getJSONArray("result").size());

        // Three taps toggle follow, unfollow and follow again, so the page ends in the followed
        // state; the count row also turns from 粉丝 0 to 粉丝 1.
        click(page, R.id.tv_add_fav);
        waitUntil(() -> "取消关注".equals(text(page, R.id.tv_add_fav)));
        assertEquals("关注成功", toast());
        waitUntil(() -> rowOf(list(page), "粉丝 1") != null);
        click(page, R.id.tv_add_fav);
        waitUntil(() -> "添加关注".equals(text(page, R.id.tv_add_fav)));
        click(page, R.id.tv_add_fav);
        waitUntil(() -> "取消关注".equals(text(page, R.id.tv_add_fav)));

        click(page, R.id.tv_add_teacher);
        waitUntil(() -> !page.findViewById(R.id.tv_add_teacher).isEnabled());
        assertEquals("申请已发送，请等待导师同意", toast());

        // A like on the topic row shows 1 and raises the topic's `praiseNum` on the backend to 1.
        rowOf(list(page), "今天去爬山").findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "1".equals(text(rowOf(list(page), "今天去爬山"), R.id.tv_like_num)));
        assertEquals(1, call("topic/getTopicList.do", "isAll", 1, "userId", bob.getUserId()).getJSONArray("result")
                .getJSONObject(0).getIntValue("praiseNum"));

        rowOf(list(page), "真人照片").findViewById(R.id.iv_user_img01).performClick();
        PhotoDetailActivity photo = follow(page, PhotoDetailActivity.class);
        // The photo viewer receives the verification photo URLs as its `photos` list, here just
        // p.png.
        assertEquals("[" + server() + "files/p.png]", photo.getIntent().getStringArrayListExtra("photos").toString());

        click(page, R.id.tv_send_msg);
        ChatActivity chat = follow(page, ChatActivity.class);
        // The chat is opened with the other user's `jmUsername` as its `targetId`.
        assertEquals(bob.getJmUsername(), chat.getIntent().getStringExtra("targetId"));

        // The count row is found by the text 粉丝 1 because it holds the fans, follows and mentor
        // links.
        rowOf(list(page), "粉丝 1").findViewById(R.id.tv_fans_num).performClick();
        UserListActivity fans = follow(page, UserListActivity.class);
        waitUntil(() -> rowOf(list(fans), "小明") != null);
        assertEquals("粉丝", text(fans, R.id.tv_title_text));
        rowOf(list(page), "粉丝 1").findViewById(R.id.tv_follow_num).performClick();
        UserListActivity follows = follow(page, UserListActivity.class);
        waitUntil(() -> rowOf(list(follows), "小明") != null);
        rowOf(list(page), "粉丝 1").findViewById(R.id.tv_teacher).performClick();
        UserListActivity mentors = follow(page, UserListActivity.class);
        assertEquals("他的导师", text(mentors, R.id.tv_title_text));
    }

    @Test
    public void listsShowEachRelationForOneselfSearchAndRemove() {
        // Relations are seeded: the first two users follow each other, the third follows the
        // first, the third is the first's student, and the first is the second's student.
        UserBean me = mentor("13800000001", "小明");
        UserBean bob = mentor("13800000002", "小刚");
        UserBean eve = verifiedUser("13800000003", "小红", 2);
        call("attention/addAndRemoveAttention.do", "fromUserId", me.getUserId(), "toUserId", bob.getUserId());
        call("attention/addAndRemoveAttention.do", "fromUserId", bob.getUserId(), "toUserId", me.getUserId());
        call("attention/addAndRemoveAttention.do", "fromUserId", eve.getUserId(), "toUserId", me.getUserId());
        accept(eve, me);
        accept(me, bob);
        // This page call with `nowUserId` is what puts the third user into the first user's
        // visitors.
        call("userMenuPage/getUserMenuPage.do", "userId", me.getUserId(), "nowUserId", eve.getUserId());
        HomeActivity h = mineTab("13800000001");

        // Mutual follows make 好友列表 show 小刚; 粉丝 lists 小红 before 小刚, and `shows` checks that order.
        shows(list(h, R.id.tv_friends, "好友列表"), "[小刚]");
        shows(list(h, R.id.tv_fav, "关注"), "[小刚]");
        shows(list(h, R.id.tv_fans, "粉丝"), "[小红, 小刚]");
        shows(list(h, R.id.tv_teacher, "我的导师"), "[小刚]");
        RecyclerView visitors = list(h, R.id.tv_visitor, "我的访客");
        waitUntil(() -> rowOf(visitors, "小红") != null);
        // The visit row shows today's date in the yyyy-MM-dd form.
        assertNotNull(rowOf(visitors, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        click(h, R.id.tv_fans);
        UserListActivity fans = follow(h, UserListActivity.class);
        EditText search = fans.findViewById(R.id.et_search);
        search.setText("红");
        // A search action opens the results screen asynchronously, so the test polls until the
        // launch is recorded before following it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shadowOf(fans).peekNextStartedActivity() != null);
        SearchResultActivity found = follow(fans, SearchResultActivity.class);
        shows(found.findViewById(R.id.recycler_view), "[小红]");

        RecyclerView students = list(h, R.id.tv_students, "我的学生");
        shows(students, "[小红]");
        // Removing a student or a mentor drops the row, and the backend list then answers with
        // `NO_DATA` as its error code.
        rowOf(students, "小红").findViewById(R.id.tv_user_delete).performClick();
        waitUntil(() -> rowOf(students, "小红") == null);
        assertEquals(NO_DATA, call("student/getStudentList.do", "userId", me.getUserId(), "status", 2).getString("errorCode"));
        RecyclerView mentors = list(h, R.id.tv_teacher, "我的导师");
        shows(mentors, "[小刚]");
        rowOf(mentors, "小刚").findViewById(R.id.tv_user_delete).performClick();
        waitUntil(() -> rowOf(mentors, "小刚") == null);
        assertEquals(NO_DATA, call("teacher/getTeacherList.do", "userId", me.getUserId()).getString("errorCode"));
    }

    @Test
    public void agreedApplicationMakesAStudentAndAMentor() throws Exception {
        // Two students apply to the same mentor; agreeing to both from the 申请列表 turns each into an
        // agreed student.
        UserBean me = mentor("13800000001", "小明");
        UserBean eve = verifiedUser("13800000003", "小红", 2);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        call("student/addTeacher.do", "studentId", eve.getUserId(), "userId", me.getUserId());
        call("student/addTeacher.do", "studentId", bob.getUserId(), "userId", me.getUserId());
        HomeActivity h = mineTab("13800000001");
        click(h, R.id.tv_students);
        UserListActivity students = follow(h, UserListActivity.class);
        assertEquals("申请列表", text(students, R.id.tv_right));
        click(students, R.id.tv_right);
        ApplyListActivity applies = follow(students, ApplyListActivity.class);
        RecyclerView rows = applies.findViewById(R.id.rv_apply_list);
        waitUntil(() -> rowOf(rows, "小红") != null && rowOf(rows, "小刚") != null);
        // both agreed, top down, before the screen hears either answer: each removes its own row
        tapBeforeTheAnswerIsHeard(rowsOf(rows, null).get(0).findViewById(R.id.tv_add), () -> students(me, 1) == 1);
        // Index 1 is still right after the first tap because the first row stays on screen until
        // the answer is heard; pending applications fall from 2 to 1 to 0.
        tapBeforeTheAnswerIsHeard(rowsOf(rows, null).get(1).findViewById(R.id.tv_add), () -> students(me, 1) == 0);
        waitUntil(() -> rowOf(rows, "小红") == null && rowOf(rows, "小刚") == null);
        assertEquals("已同意", toast());

        RecyclerView mine = list(h, R.id.tv_students, "我的学生");
        waitUntil(() -> rowOf(mine, "小红") != null && rowOf(mine, "小刚") != null);
        // The agreed student's mentor list now holds the mentor.
        assertEquals("小明", call("teacher/getTeacherList.do", "userId", eve.getUserId())
                .getJSONArray("result").getJSONObject(0).getString("nickName"));
    }

    @Test
    public void twoStudentsRemovedBeforeEitherAnswerAreBothGone() throws Exception {
        // Two agreed students are removed one after the other before the screen hears either
        // answer; agreed relations go from 2 to 1 to 0.
        UserBean me = mentor("13800000001", "小明");
        accept(verifiedUser("13800000003", "小红", 2), me);
        accept(verifiedUser("13800000004", "小华", 2), me);
        RecyclerView students = list(mineTab("13800000001"), R.id.tv_students, "我的学生");
        waitUntil(() -> rowsOf(students, null).size() == 2);
        tapBeforeTheAnswerIsHeard(rowsOf(students, null).get(0).findViewById(R.id.tv_user_delete), () -> students(me, 2) == 1);
        tapBeforeTheAnswerIsHeard(rowsOf(students, null).get(1).findViewById(R.id.tv_user_delete), () -> students(me, 2) == 0);
        waitUntil(() -> rowOf(students, "小红") == null && rowOf(students, "小华") == null);
        assertEquals(NO_DATA, call("student/getStudentList.do", "userId", me.getUserId(), "status", 2).getString("errorCode"));
    }

    @Test
    public void pageOpensFromADiscoverBeanAndCallsOnlyAnApprovedUserOfficial() {
        // A page can be opened from a `DiscoverBean` or from a user id; only an approved user is
        // labelled 正式用户 and shows an 教育信息 row.
        verifiedUser("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        UserBean eve = register("13800000003", "小红", 2);
        HomeActivity h = mineTab("13800000001");
        DiscoverBean found = new DiscoverBean();
        found.setUserId(bob.getUserId());
        UserActivity.start(h, found);
        UserActivity page = follow(h, UserActivity.class);
        waitUntil(() -> rowOf(list(page), "小刚") != null);
        assertEquals("正式用户", text(rowOf(list(page), "小刚"), R.id.tv_user_official));
        assertNotNull(rowOf(list(page), "教育信息"));

        UserActivity.start(h, eve.getUserId());
        UserActivity unverified = follow(h, UserActivity.class);
        waitUntil(() -> rowOf(list(unverified), "小红") != null);
        assertEquals("非正式用户", text(rowOf(list(unverified), "小红"), R.id.tv_user_official));
        assertNull(rowOf(list(unverified), "教育信息"));
    }

    @Test
    public void reloadedPageShowsOnlyThePhotosTheUserStillHas() throws Exception {
        // The page shows two verification photos; after the verification is replaced with one
        // photo and the page reloads, the second slot must be empty and must not open the viewer.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        call("attention/addAndRemoveAttention.do", "fromUserId", bob.getUserId(), "toUserId", me.getUserId());
        call("authentication/approve.do", "userId", bob.getUserId(), "school", "北京大学", "degree", "本科",
                "professional", "法学", "imageUrl", upload("a.png") + "," + upload("b.png"));
        UserActivity page = userPage(mineTab("13800000001"), "小刚");
        waitUntil(() -> ((ImageView) rowOf(list(page), "真人照片").findViewById(R.id.iv_user_img02)).getDrawable() != null);

        call("authentication/approve.do", "userId", bob.getUserId(), "school", "北京大学", "degree", "本科",
                "professional", "法学", "imageUrl", upload("c.png"));
        // Following the user is what makes the page reload here; seeing the button turn to 取消关注
        // marks that the reload is done.
        click(page, R.id.tv_add_fav);
        waitUntil(() -> "取消关注".equals(text(page, R.id.tv_add_fav)));
        View photos = rowOf(list(page), "真人照片");
        assertNull(((ImageView) photos.findViewById(R.id.iv_user_img02)).getDrawable());
        photos.findViewById(R.id.iv_user_img02).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void headPickerKeepsTheChosenImageWhenImagesAreDeleted() {
        // Three images a, b, c: cell 2 (c) is chosen, deleting cell 1 removes b, and c then moves
        // to cell 1 and is deleted as well.
        ArrayList<HeadImageBean> images = new ArrayList<>();
        for (String url : new String[]{"a", "b", "c"}) {
            HeadImageBean image = new HeadImageBean();
            image.setImageUrl(server() + "files/" + url + ".png");
            images.add(image);
        }
        PickHeadImageActivity album = open(PickHeadImageActivity.class, new Intent().putParcelableArrayListExtra("imageList", images));
        RecyclerView grid = album.findViewById(R.id.rv_user_head);
        cell(grid, 2).performClick();
        cell(grid, 1).performLongClick();
        cell(grid, 1).findViewById(R.id.iv_delete).performClick();
        cell(grid, 1).performLongClick();
        cell(grid, 1).findViewById(R.id.iv_delete).performClick();
        // With the chosen image deleted, confirming does nothing; choosing a again lets the picker
        // finish with a as its `image` result.
        click(album, R.id.tv_right);
        assertFalse(album.isFinishing());

        cell(grid, 0).performClick();
        click(album, R.id.tv_right);
        assertTrue(album.isFinishing());
        HeadImageBean chosen = shadowOf(album).getResultIntent().getParcelableExtra("image");
        assertEquals(server() + "files/a.png", chosen.getImageUrl());
    }

    // ---- the rules and error paths these jobs rest on

    @Test
    public void mentorSettingsNeedLevelThreeAndLockUnderReview() {
        // At level 1, the mentor entry only shows a toast; at level 3, with settings submitted at
        // level 2 (shown as junior) and still under review, the fields open neither a screen nor a
        // dialog.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        HomeActivity h = mineTab("13800000001");
        click(h, R.id.cl_teacher);
        assertEquals("您的经验不够，暂时不能成为导师", toast());
        assertNull(shadowOf(h).getNextStartedActivity());

        BackendServer.setLevel(me.getUserId(), 3);
        call("teacher/addTeacher.do", "userId", me.getUserId(), "level", 2);
        home.pause().resume();
        waitUntil(() -> UserManager.getInstance().getUserBean().getLevel() == 3);
        click(h, R.id.cl_teacher);
        TeacherConfigActivity config = follow(h, TeacherConfigActivity.class);
        waitUntil(() -> "待审核".equals(text(config, R.id.tv_commit)));
        assertEquals("junior", text(config, R.id.tv_user_level));
        click(config, R.id.layout_info_desc);
        click(config, R.id.layout_gender);
        assertNull(shadowOf(config).getNextStartedActivity());
        // Comparing dialog identity proves that the age row showed no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(config, R.id.layout_age);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pagesOpenOnlyBetweenVerifiedUsers() {
        // An unverified viewer is turned away from every page; once verified, the viewer is turned
        // away only from unverified users.
        UserBean me = register("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        UserBean eve = register("13800000003", "小红", 2);
        call("attention/addAndRemoveAttention.do", "fromUserId", bob.getUserId(), "toUserId", me.getUserId());
        call("attention/addAndRemoveAttention.do", "fromUserId", eve.getUserId(), "toUserId", me.getUserId());
        HomeActivity h = mineTab("13800000001");
        RecyclerView fans = list(h, R.id.tv_fans, "粉丝");
        shows(fans, "[小红, 小刚]");
        rowOf(fans, "小刚").performClick();
        assertEquals("仅认证用户可以查看个人主页，快去认证吧~", toast());

        call("authentication/approve.do", "userId", me.getUserId(), "school", "北京大学", "degree", "本科", "professional", "法学");
        BackendServer.approve(me.getUserId(), true);
        home.pause().resume();
        waitUntil(() -> UserManager.getInstance().getUserBean().getIsApprove() == 2);
        // The fans list belongs to the `UserListActivity` opened above, so its context is the
        // screen that starts any page.
        UserListActivity screen = (UserListActivity) fans.getContext();
        rowOf(fans, "小红").performClick();
        assertEquals("抱歉，未认证用户的信息不能被查看。", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        rowOf(fans, "小刚").performClick();
        UserActivity page = follow(screen, UserActivity.class);
        // The page receives the tapped user's id as its `id` extra.
        assertEquals(bob.getUserId(), page.getIntent().getIntExtra("id", 0));
        waitUntil(() -> rowOf(list(page), "粉丝 0") != null);
        click(page, R.id.tv_add_fav);
        waitUntil(() -> rowOf(list(page), "粉丝 1") != null);
        rowOf(list(page), "粉丝 1").findViewById(R.id.tv_fans_num).performClick();
        UserListActivity bobsFans = follow(page, UserListActivity.class);
        waitUntil(() -> rowOf(list(bobsFans), "小明") != null);
        // Tapping one's own row in another user's list opens the own profile editor rather than a
        // user page.
        rowOf(list(bobsFans), "小明").performClick();
        follow(bobsFans, PersonActivity.class);
    }

    @Test
    public void onlyMentorsTakeStudentApplications() {
        // Applying to a user who is not a mentor leaves the button enabled and shows a toast;
        // after he becomes a mentor, the same tap sends the application.
        UserBean me = verifiedUser("13800000001", "小明", 1);
        UserBean bob = verifiedUser("13800000002", "小刚", 1);
        call("attention/addAndRemoveAttention.do", "fromUserId", bob.getUserId(), "toUserId", me.getUserId());
        UserActivity page = userPage(mineTab("13800000001"), "小刚");
        click(page, R.id.tv_add_teacher);
        waitUntil(() -> "对方还不是导师".equals(toast()));
        assertTrue(page.findViewById(R.id.tv_add_teacher).isEnabled());

        BackendServer.setLevel(bob.getUserId(), 3);
        call("teacher/addTeacher.do", "userId", bob.getUserId());
        BackendServer.approveTeacher(bob.getUserId(), true);
        click(page, R.id.tv_add_teacher);
        waitUntil(() -> !page.findViewById(R.id.tv_add_teacher).isEnabled());
        assertEquals("申请已发送，请等待导师同意", toast());
    }

    @Test
    public void refusedVerificationOffersAnotherAndPhotoErrorsChangeNothing() throws Exception {
        // A refused verification (status 3) offers 重新认证; photo errors then change nothing.
        UserBean me = register("13800000001", "小明", 1);
        call("authentication/approve.do", "userId", me.getUserId(), "school", "北京大学", "degree", "本科", "professional", "法学");
        BackendServer.approve(me.getUserId(), false);
        HomeActivity h = mineTab("13800000001");
        MyAuthActivity auth = myAuth(h, 3);
        assertEquals("*认证审核失败，点击重新认证", text(auth, R.id.tv_auth_warning));
        assertEquals("重新认证", text(auth, R.id.tv_modify));

        PersonActivity person = editProfile(h);
        // Denying storage makes the screen ask again; the answer is fed straight into
        // `onRequestPermissionsResult` with the request code it used.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addHeadPhoto(person, "从相册选择");
        person.onRequestPermissionsResult(shadowOf(person).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请打开存储权限，才可以访问您的图片", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addHeadPhoto(person, "从相册选择");
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("b.png"))));
        Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
        // A cancelled crop shows 截图失败 and adds no photo.
        shadowOf(person).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals("截图失败", toast());
        assertEquals(0, headPhotos(person).getChildCount());

        // The head picker with no images cannot be confirmed.
        rowOf(list(person), "更换头像").findViewById(R.id.tv_change_head).performClick();
        PickHeadImageActivity album = follow(person, PickHeadImageActivity.class);
        click(album, R.id.tv_right);
        assertFalse(album.isFinishing());
    }

    // ---- helpers

    /** A verified user of level 3 whose mentor settings the operator approved. */
    private UserBean mentor(String mobile, String nick) {
        UserBean u = verifiedUser(mobile, nick, 1);
        BackendServer.setLevel(u.getUserId(), 3);
        // The settings are sent before `approveTeacher` is called, so the approval has settings to
        // act on.
        call("teacher/addTeacher.do", "userId", u.getUserId());
        BackendServer.approveTeacher(u.getUserId(), true);
        return u;
    }

    /** student applies to the mentor, who agrees. */
    private void accept(UserBean student, UserBean mentor) {
        call("student/addTeacher.do", "studentId", student.getUserId(), "userId", mentor.getUserId());
        // Takes the first pending row of the mentor, so it relies on the student's application
        // being the only pending one.
        int id = call("student/getStudentList.do", "userId", mentor.getUserId(), "status", 1)
                .getJSONArray("result").getJSONObject(0).getIntValue("id");
        call("teacher/modifyStudent.do", "id", id, "userId", mentor.getUserId());
    }

    /** The mentor's relations in the status (1 applied, 2 agreed), as the backend has them. */
    private int students(UserBean mentor, int status) {
        JSONArray rows = call("student/getStudentList.do", "userId", mentor.getUserId(), "status", status).getJSONArray("result");
        // A missing result array counts as zero, so the waits can reach 0 after the last row goes.
        return rows == null ? 0 : rows.size();
    }

    /**
     * Taps the button and waits until the backend has done what it asked and the answer is back,
     * running nothing on the main thread, so the screen hears it only at the next wait.
     */
    private static void tapBeforeTheAnswerIsHeard(View button, Callable<Boolean> done) throws Exception {
        button.performClick();
        // Polls every 20 ms for up to 15 s; the final 300 ms pause gives the answer time to reach
        // the app, since the backend change can show before the HTTP response arrives.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    private JSONObject user(UserBean u) {
        return call("user/getUserByUserId.do", "userId", u.getUserId()).getJSONObject("result");
    }

    private static String settings(JSONObject t) {
        // Uses `get` for the non-text fields so numbers print as they are and a missing field
        // prints null, e.g. "十年产品经验|0|2|广东省深圳市南山区|北京大学|法学|本科|3|1".
        return t.getString("teacherDescription") + "|" + t.get("gender") + "|" + t.get("age") + "|" + t.get("address")
                + "|" + t.get("school") + "|" + t.get("professional") + "|" + t.get("degree") + "|" + t.get("level")
                + "|" + t.get("selfPhoto");
    }

    /** Signs in and opens Home's 我的 tab, once it shows the user. */
    private HomeActivity mineTab(String mobile) {
        signIn(mobile);
        // Stores the controller in `home` so later steps can pause and resume it.
        home = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity h = home.get();
        ((ViewGroup) h.findViewById(R.id.tablayout_common)).getChildAt(HomeActivity.TAB_ME).performClick();
        waitUntil(() -> !text(h, R.id.tv_username).isEmpty());
        return h;
    }

    /** 编辑资料, once its rows show. */
    private static PersonActivity editProfile(HomeActivity h) {
        click(h, R.id.tv_person_edit);
        PersonActivity person = follow(h, PersonActivity.class);
        waitUntil(() -> rowOf(list(person), "昵称") != null);
        return person;
    }

    /** 我的认证, once 我的 has loaded the verification in the given state. */
    private static MyAuthActivity myAuth(HomeActivity h, int status) {
        // Only the first verification is looked at, and the test waits for it to reach the wanted
        // status so the screen it opens shows that state.
        waitUntil(() -> UserManager.getInstance().getAuthentications() != null
                && UserManager.getInstance().getAuthentications().get(0).getStatus() == status);
        click(h, R.id.cl_certify);
        return follow(h, MyAuthActivity.class);
    }

    /** Opens the list behind the 我的 button. */
    private static RecyclerView list(HomeActivity h, int button, String title) {
        click(h, button);
        UserListActivity screen = follow(h, UserListActivity.class);
        // The title check guards that the button opened the intended list.
        assertEquals(title, text(screen, R.id.tv_title_text));
        return list(screen);
    }

    /** Opens the page of the named user from the 我的 粉丝 list. */
    private static UserActivity userPage(HomeActivity h, String nick) {
        RecyclerView rows = list(h, R.id.tv_fans, "粉丝");
        waitUntil(() -> rowOf(rows, nick) != null);
        rowOf(rows, nick).performClick();
        // The list's own screen, not Home, is the one that starts the page, so the launch is
        // followed from there.
        UserActivity page = follow((Activity) rows.getContext(), UserActivity.class);
        waitUntil(() -> rowOf(list(page), nick) != null);
        return page;
    }

    /** The screen's list. */
    private static RecyclerView list(Activity screen) {
        // Tries the profile list first, then the user list; a screen that has both returns the
        // profile list.
        for (int id : new int[]{R.id.rv_person, R.id.rv_user_list}) {
            if (screen.findViewById(id) != null) {
                return screen.findViewById(id);
            }
        }
        throw new AssertionError("no list");
    }

    /** Taps the labelled row, edits its text in EditUserInfoActivity and hands the result back. */
    private static void edit(PersonActivity person, String label, String text) {
        rowOf(list(person), label).performClick();
        EditUserInfoActivity edit = follow(person, EditUserInfoActivity.class);
        // The editor's title repeats the row label, which confirms that the right row was tapped.
        assertEquals(label, text(edit, R.id.tv_title_text));
        type(edit, R.id.tv_input_text, text);
        click(edit, R.id.tv_right);
        waitUntil(edit::isFinishing);
        returnTo(person, edit);
        // After the result is handed back, the new text must be on screen.
        assertNotNull(rowOf(list(person), text));
    }

    /** Taps 添加 in the head photo row and the option of the sheet it shows. */
    private static void addHeadPhoto(PersonActivity person, String option) {
        rowOf(list(person), "头像照片").findViewById(R.id.tv_add_head_pic).performClick();
        // The sheet is the latest popup window; idling runs whatever the option queued, such as
        // the picker launch or the permission request.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(sheet, option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView headPhotos(PersonActivity person) {
        return rowOf(list(person), "头像照片").findViewById(R.id.rv_user_head);
    }

    /** Confirms the crop the screen started and hands its answer back. */
    private static void crop(Activity activity) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Opens a real `UCropActivity` with the intent the screen asked for, confirms it, and
        // hands its result code and intent back to the screen.
        UCropActivity crop = open(UCropActivity.class, asked);
        click(crop, R.id.ucrop_done);
        shadowOf(activity).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Uploads a picture as the app does and returns the URL it is served at. */
    private String upload(String name) throws Exception {
        // Sends the PNG as the multipart part `file`, the same form the app uses.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name,
                RequestBody.create(MediaType.parse("image/png"), picture(name))).build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(server() + "file/fileUpload.do")
                .post(body).build()).execute()) {
            // The answer's `result` field is the served URL; try-with-resources closes the
            // response.
            return JSON.parseObject(answer.body().string()).getString("result");
        }
    }

    private static File picture(String name) throws Exception {
        // Writes a black 40×30 PNG into the cache directory and replaces any earlier file of the
        // same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Hands what the screen set as its result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child's own intent serves as the request being answered; idling lets the parent's
        // handling of the result run.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the named entry in the SchoolSelectActivity the screen opened. */
    private static void choose(Activity from, String name) {
        SchoolSelectActivity select = follow(from, SchoolSelectActivity.class);
        RecyclerView rows = select.findViewById(R.id.recycler_view);
        // The entries load asynchronously, so the test waits for the named one before tapping it.
        waitUntil(() -> rowOf(rows, name) != null);
        rowOf(rows, name).performClick();
        waitUntil(select::isFinishing);
    }

    /** The rows of the list that show the text, laying out every row first. */
    private static List<View> rowsOf(RecyclerView rv, String text) {
        // An exact width of 1080 and an unspecified height make the list lay out every row, not
        // only those that fit a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A null text matches every row.
            if (text == null || find(rv.getChildAt(i), text) != null) {
                out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    /** The grid's cell at the position, after laying the grid out again. */
    private static View cell(RecyclerView grid, int position) {
        // Idling first applies pending adapter changes from the last tap, so positions reflect the
        // current grid.
        shadowOf(Looper.getMainLooper()).idle();
        return rowsOf(grid, null).get(position);
    }

    /** The first row of the list that shows the text; null when none does. */
    private static View rowOf(RecyclerView rv, String text) {
        List<View> rows = rowsOf(rv, text);
        // Returns the first matching row from the top, or null when none matches.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The value shown beside the label in a profile row. */
    private static String value(RecyclerView rv, String label) {
        // The value sits in `tv_item_name` of the row that carries the label.
        return text(rowOf(rv, label), R.id.tv_item_name);
    }

    private static String text(View row, int id) {
        // A null row fails here with a `NullPointerException`.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the user list shows these nicknames, top down. */
    private static void shows(RecyclerView rv, String names) {
        // Compares against the list's `toString` form, e.g. "[小红, 小刚]".
        waitUntil(() -> names(rv).equals(names));
    }

    /** The nicknames shown in a user list, top down. */
    private static String names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rowsOf(rv, null)) {
            TextView name = row.findViewById(R.id.tv_username);
            // Rows without a username view, such as headers, are skipped.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out.toString();
    }

    /** The visible view under root whose text is the given one. */
    private static View find(View root, String text) {
        // Hidden subtrees are skipped whole, so text in an invisible view never matches; the
        // search goes depth first and returns the first match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Error code compared against the list calls after every row has been removed.
     */
    private static final String NO_DATA = "99999";
}

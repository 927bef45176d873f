/*
 * Drives the settings screens end to end against the backend that the base test case holds. Each
 * test registers and signs in a user, lets the start screen move on to Home, taps the fifth tab
 * and the settings entry, and then works from the SettingActivity it gets. Switch states are read
 * through a private field on each switch view. Backend state is checked with direct calls, or by
 * reading the stored feedbacks by reflection. Picture picking is faked by answering the activity's
 * started-for-result intents with a freshly written PNG. openSettings sets the user field that
 * noDisturb later queries, so openSettings must run first in every test.
 */
package com.zalnoro.livesocial.view.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yalantis.ucrop.UCropActivity;
import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.MainActivity;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.login.view.LoginActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.IntegerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends AppTestCase {

    /**
     * Phone number of the signed-in user; the change-password tests type it again and log in with
     * it directly, so it must match the registration in openSettings.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Set by openSettings; noDisturb reads its IM user name from here, so this is null until
     * openSettings has run.
     */
    private UserBean user;
    /**
     * Kept so that settingsAgain can open a fresh SettingActivity from the same Home screen
     * without going through the start again.
     */
    private HomeActivity home;

    /** A new user signed in: the app's start logs in by itself and opens Home; 我的 → 设置. */
    private SettingActivity openSettings() {
        // The nickname given here is what the privacy test later searches for from a second
        // account.
        register(MOBILE, "小明", 1);
        user = signIn(MOBILE);
        // The start screen only moves on to Home because signIn ran first; the logout test shows
        // that after logout a fresh start stays put.
        home = follow(start(), HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(4).performClick();
        // Lets the tab switch finish before tv_setting on Home is clicked.
        settle();
        return settingsAgain();
    }

    /**
     * Every call opens a new SettingActivity, which is how tests check that a value is still shown
     * after the screen is reopened.
     */
    private SettingActivity settingsAgain() {
        click(home, R.id.tv_setting);
        return follow(home, SettingActivity.class);
    }

    /** The app's start, once it has started its next screen. */
    private static MainActivity start() {
        MainActivity main = open(MainActivity.class);
        // The wait is for the next started activity, not for MainActivity itself, so callers can
        // follow straight on to the screen it opens.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    private static boolean on(Activity activity, int id) {
        // Reads the private mOpened field of the switch view by reflection and uses it as the on
        // state.
        return ReflectionHelpers.getField(activity.findViewById(id), "mOpened");
    }

    private int noDisturb() {
        // The switch shows the inverse of this value: switching it off makes the backend report 1,
        // and switching it back on makes it report 0.
        return call("im/getNoDisturb.do", "username", user.getJmUsername()).getIntValue("result");
    }

    @Test
    public void noDisturbSwitchShowsAndChangesTheImSetting() {
        SettingActivity setting = openSettings();
        // A new user's switch loads as on, so the first click turns it off.
        waitUntil(() -> on(setting, R.id.switch_view));
        click(setting, R.id.switch_view);
        // The switch only flips after the asynchronous IM update has returned, so the test polls
        // instead of checking at once.
        waitUntil(() -> !on(setting, R.id.switch_view));
        assertEquals(1, noDisturb());

        SettingActivity again = settingsAgain();
        // Lets the reopened screen load the stored value before the switch is read.
        settle();
        assertFalse(on(again, R.id.switch_view));
        click(again, R.id.switch_view);
        waitUntil(() -> on(again, R.id.switch_view));
        assertEquals(0, noDisturb());
    }

    @Test
    public void noDisturbSwitchStaysWhenTheImRefuses() {
        SettingActivity setting = openSettings();
        waitUntil(() -> on(setting, R.id.switch_view));
        // With the IM client logged out, the change request fails, so the switch must stay on, the
        // failure toast must show, and the value must remain 0.
        JMessageClient.logout();
        click(setting, R.id.switch_view);
        waitUntil(() -> "设置失败".equals(toast()));
        assertTrue(on(setting, R.id.switch_view));
        assertEquals(0, noDisturb());
    }

    @Test
    public void privacySwitchesAreSavedAndShownAgain() {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_privacy);
        PrivacyActivity privacy = follow(setting, PrivacyActivity.class);
        // All three switches start on; each is turned off in turn, then only the middle one is
        // turned back on.
        int[] ids = {R.id.switch_accept_invited, R.id.switch_know_people, R.id.switch_show_auth};
        waitUntil(() -> on(privacy, ids[0]) && on(privacy, ids[1]) && on(privacy, ids[2]));
        for (int id : ids) {
            click(privacy, id);
            // Each click is awaited before the next, so every save has completed before the
            // following switch is touched.
            waitUntil(() -> !on(privacy, id));
        }
        assertEquals("设置成功", toast());
        // 允许推荐给可能认识的人 off: others do not find the user in 发现
        UserBean other = register("13800000002", "小红", 2);
        assertEquals("99999", call("user/getFoundList.do", "userId", other.getUserId(), "nickName", "小明")
                .getString("errorCode"));
        click(privacy, ids[1]);
        waitUntil(() -> on(privacy, ids[1]));
        // With the middle switch back on, the same nickname search returns exactly one match.
        assertEquals(1, call("user/getFoundList.do", "userId", other.getUserId(), "nickName", "小明")
                .getJSONArray("result").size());

        // Reopening from settings checks what was saved: only the middle switch is on, and the
        // other two are off.
        click(setting, R.id.tv_privacy);
        PrivacyActivity again = follow(setting, PrivacyActivity.class);
        waitUntil(() -> on(again, ids[1]));
        assertFalse(on(again, ids[0]));
        assertFalse(on(again, ids[2]));
    }

    @Test
    public void feedbackSendsTextAndPictures() throws Exception {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_suggestion);
        FeedbackActivity feedback = follow(setting, FeedbackActivity.class);
        // Granting storage up front makes the slot taps go straight to the picker instead of the
        // permission request that the next test covers.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        // The counter shows typed length over a limit of 150, so the eight-character text gives
        // 8/150.
        assertEquals("8/150", text(feedback, R.id.tv_count));
        pickPicture(feedback, R.id.iv_feedback01);
        pickPicture(feedback, R.id.iv_feedback02);
        // After two uploads the image counter reads 2/3, and the third slot is visible for one
        // more picture.
        assertEquals("2/3", text(feedback, R.id.tv_count_image));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_feedback03).getVisibility());

        click(feedback, R.id.tv_right);
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // Takes the first feedback the backend stored; its image field holds the two uploads
        // joined by commas, so splitting gives 2.
        JSONObject sent = feedbacks().get(0);
        assertEquals("希望增加夜间模式", sent.getString("content"));
        assertEquals(2, sent.getString("image").split(",").length);
    }

    @Test
    public void feedbackNeedsTextAndSurvivesRefusedOrFailedPictures() throws Exception {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_suggestion);
        FeedbackActivity feedback = follow(setting, FeedbackActivity.class);
        // Empty content is refused with a toast before anything is sent.
        click(feedback, R.id.tv_right);
        assertEquals("请输入反馈信息", toast());

        // Without storage granted, tapping a slot asks for it; answering denied must show the
        // permission toast and not open the picker.
        click(feedback, R.id.iv_feedback01);
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("请打开存储权限，才可以访问您的图片", toast());
        assertFalse(Intent.ACTION_GET_CONTENT.equals(lastStartedForResult(feedback).getAction()));

        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(feedback, R.id.iv_feedback01);
        Intent pick = lastStartedForResult(feedback);
        // The picker answers with a real PNG; cancelling the crop that follows must show the crop
        // failure toast.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(feedback)));
        Intent crop = lastStartedForResult(feedback);
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals("截图失败", toast());
        // An OK crop result without data adds nothing: the counter stays 0/3, and nothing reaches
        // the backend.
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("0/3", text(feedback, R.id.tv_count_image));
        settle();
        assertTrue(feedbacks().isEmpty());
    }

    /** Picks a picture through the system's picker, crops it, then waits for its upload. */
    private void pickPicture(FeedbackActivity feedback, int slot) throws Exception {
        // The same list object is read again inside the wait, so its size grows once the upload
        // lands and is compared with the size before the click.
        List<String> uploaded = ReflectionHelpers.getField(feedback, "photoList");
        int before = uploaded.size();
        click(feedback, slot);
        Intent pick = lastStartedForResult(feedback);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(feedback)));
        Intent crop = lastStartedForResult(feedback);
        // Runs the real crop screen on the crop intent, confirms it, and feeds that screen's own
        // result code and intent back to the feedback screen.
        UCropActivity cropper = open(UCropActivity.class, crop);
        click(cropper, R.id.ucrop_done);
        shadowOf(feedback).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitUntil(() -> uploaded.size() == before + 1);
    }

    /** The screen the app started for a result last. */
    private static Intent lastStartedForResult(Activity activity) {
        // Throws a NullPointerException if nothing has been started for a result.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static Uri picture(Activity activity) throws Exception {
        // Writes a 300 by 200 PNG into the cache directory on every call, overwriting any earlier
        // one, so the picker result points at a real readable image.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** What the backend received from 意见反馈. */
    private List<JSONObject> feedbacks() {
        // Reads private fields two levels deep: the inherited backend object, the backend inside
        // it, and that object's feedbacks list.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "backend"), "feedbacks");
    }

    @Test
    public void aboutUsShowsTheVersion() {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_about_us);
        // The label is expected with two spaces between the word and 1.0.0.
        assertEquals("版本  1.0.0", text(follow(setting, AboutUsActivity.class), R.id.tv_version));
    }

    @Test
    public void changedPasswordLogsInAndIsUsedByTheNextStart() {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_reset_password);
        ChangePasswordActivity change = follow(setting, ChangePasswordActivity.class);
        type(change, R.id.et_phone, MOBILE);
        click(change, R.id.tv_get_code);
        // Waiting for the sent toast means the backend has issued a code before
        // BackendServer.smsCode reads it.
        waitUntil(() -> "验证码已发送".equals(toast()));
        type(change, R.id.et_code, BackendServer.smsCode(MOBILE));
        type(change, R.id.et_pwd, "654321");
        type(change, R.id.et_comfirm_pwd, "654321");
        click(change, R.id.tv_reset);
        waitUntil(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // The new password logs in with success code 0, while the registered password 123456 is
        // now refused.
        assertEquals("0", call("user/login.do", "userName", MOBILE, "password", "654321").getString("successCode"));
        assertEquals("密码错误", call("user/login.do", "userName", MOBILE, "password", "123456").getString("errorMessage"));

        // After the IM client is logged out, a fresh start must still reach Home with the changed
        // password.
        JMessageClient.logout();
        follow(start(), HomeActivity.class);
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheCode() {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_reset_password);
        ChangePasswordActivity change = follow(setting, ChangePasswordActivity.class);
        // Each row holds the value to type into the field before it and the toast expected on the
        // next tap; row 0 types nothing. For example, row 2 puts 000000 in the code field, which
        // leaves the password empty.
        String[][] steps = {{null, "请输入手机号"}, {MOBILE, "请输入验证码"}, {"000000", "请输入密码"},
                {"654321", "请确认密码"}, {"654322", "两次输入的密码不同，请确认后重新输入"}};
        int[] fields = {R.id.et_phone, R.id.et_code, R.id.et_pwd, R.id.et_comfirm_pwd};
        // Trace for the last row: i is 4, so 654322 goes into the confirm field and no longer
        // matches 654321, and the mismatch toast is expected.
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                type(change, fields[i - 1], steps[i][0]);
            }
            click(change, R.id.tv_reset);
            assertEquals(steps[i][1], toast());
        }
        // A real code is requested, but the field still holds 000000, so the reset is refused
        // after the passwords match, the screen stays open, and 123456 still logs in.
        call("user/sendMessage.do", "mobile", MOBILE);
        type(change, R.id.et_comfirm_pwd, "654321");
        click(change, R.id.tv_reset);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals("0", call("user/login.do", "userName", MOBILE, "password", "123456").getString("successCode"));
    }

    @Test
    public void logoutAsksThenOpensLoginAndTheStartScreen() {
        SettingActivity setting = openSettings();
        click(setting, R.id.tv_exit);
        // The confirm dialog is found by an empty tag.
        ConfirmDialog dialog = (ConfirmDialog) setting.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("确认退出登录", ((TextView) dialog.getView().findViewById(R.id.tv_line1)).getText().toString());
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        settle();
        // Cancel starts nothing and keeps the user logged in.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertTrue(UserManager.getInstance().isLogin());

        click(setting, R.id.tv_exit);
        dialog = (ConfirmDialog) setting.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        settle();
        follow(setting, LoginActivity.class);
        assertFalse(UserManager.getInstance().isLogin());
        // -2 marks that no answer has come yet; any code the callback delivers ends the wait.
        int[] im = {-2};
        JMessageClient.getNoDisturbGlobal(new IntegerCallback() {
            @Override
            public void gotResult(int code, String msg, Integer value) {
                im[0] = code;
            }
        });
        waitUntil(() -> im[0] != -2);
        assertEquals("IM logged out", 871300, im[0]);

        // A new start without a login starts no other screen and shows its login text.
        MainActivity main = open(MainActivity.class);
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("登录", text(main, R.id.tvLogin));
    }
}

/*
 * Robolectric tests that drive the entry, login, password reset, registration and identity
 * verification screens against the test backend. They assert the toasts, texts and next-started
 * activities that each step produces. Screens are chained by taking the intent one screen started
 * from its shadow, opening the target activity with that intent, and passing the target's result
 * back through receiveResult, so each caller gets its answer as it would on a device. Private step
 * helpers bundle the repeated sequences. picture writes solid-colour PNGs into the app cache,
 * which are used as the gallery and ID-card picks.
 */
package com.zalnoro.livesocial.view.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.MainActivity;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.util.CameraUtils;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.login.view.ForgetPasswordActivity;
import com.zalnoro.livesocial.view.login.view.GenderSelectActivity;
import com.zalnoro.livesocial.view.login.view.IdentifyStep1Activity;
import com.zalnoro.livesocial.view.login.view.LoginActivity;
import com.zalnoro.livesocial.view.login.view.RegisterActivity;
import com.zalnoro.livesocial.view.login.view.RegisterCodeActivity;
import com.zalnoro.livesocial.view.login.view.RegisterNumberActivity;
import com.zalnoro.livesocial.view.login.view.RegisterPhotoActivity;
import com.zalnoro.livesocial.view.mine.MyAuthActivity;
import com.zalnoro.livesocial.view.webview.MyWebViewActivity;
import com.zalnoro.livesocial.widget.VerificationCodeView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: start, log in, register, verify identity. */
public class LoginJobsTest extends AppTestCase {

    /**
     * Runs before every test and grants storage and camera permissions, so the photo and gallery
     * paths find them already granted.
     */
    @Before
    public void freshDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A first launch with no session shows the two entry buttons and starts nothing. After a
     * register and sign-in, the second launch must go to Home without any tap.
     */
    @Test
    public void startShowsRegisterAndLoginOrLogsInAgain() {
        MainActivity main = open(MainActivity.class);
        assertEquals("注册", text(main, R.id.tvRegister));
        assertEquals("登录", text(main, R.id.tvLogin));
        // getNextStartedActivity also removes the intent it returns, so null here means the fresh
        // launch started no screen by itself.
        assertNull(shadowOf(main).getNextStartedActivity());

        register("13800000001", "小明", 1);
        signIn("13800000001");
        // Dropping the IM login and nulling the UserManager singleton leaves only state kept
        // elsewhere, so the relaunch has to find the session there to reach Home.
        JMessageClient.logout();
        UserManager.instance = null;
        MainActivity again = open(MainActivity.class);
        // peek leaves the intent queued, so follow on the next line can still read it.
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        follow(again, HomeActivity.class);
    }

    /**
     * Checks the validation order of the login button: empty account, then empty password, then a
     * wrong password rejected by the server, then the registered password 123456 reaching Home.
     */
    @Test
    public void logInWithPhoneAndPassword() {
        register("13800000001", "小明", 1);
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_username, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("密码为空", toast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // The wrong-password toast only arrives after a server round trip, so it is polled for,
        // and no screen may have been started by then.
        waitUntil(() -> "密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, HomeActivity.class);
    }

    /**
     * 1380000 has only 7 digits and is rejected before any request. 13900000009 is a well-formed
     * number with no account, so the server answers user-not-found. The registered number gets a
     * code and starts the countdown.
     */
    @Test
    public void getCodeOnLoginScreen() {
        register("13800000001", "小明", 1);
        LoginActivity login = loginScreen();
        type(login, R.id.et_username, "1380000");
        click(login, R.id.tv_otp);
        assertEquals("请输入正确手机号", toast());
        type(login, R.id.et_username, "13900000009");
        click(login, R.id.tv_otp);
        waitUntil(() -> "用户不存在".equals(toast()));
        type(login, R.id.et_username, "13800000001");
        click(login, R.id.tv_otp);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // The label is read just after sending, so the countdown may already have ticked once;
        // both 60s and 59s pass.
        assertTrue(text(login, R.id.tv_otp), text(login, R.id.tv_otp).matches("(60|59)s"));
        // the code logs in in place of the password
        type(login, R.id.et_password, BackendServer.smsCode("13800000001"));
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, HomeActivity.class);
    }

    /**
     * The reset screen finishes on success and leaves the same login instance underneath, so the
     * test keeps typing into it. The old password 123456 now fails and abcdef logs in.
     */
    @Test
    public void forgotPassword() {
        register("13800000001", "小明", 1);
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.tv_get_code);
        waitUntil(() -> "验证码已发送".equals(toast()));
        type(forget, R.id.et_code, BackendServer.smsCode("13800000001"));
        type(forget, R.id.et_pwd, "abcdef");
        // The confirmation differs only in its last letter, and the mismatch toast is asserted
        // right after the tap without polling.
        type(forget, R.id.et_comfirm_pwd, "abcdeg");
        click(forget, R.id.tv_reset);
        assertEquals("两次输入的密码不同，请确认后重新输入", toast());
        type(forget, R.id.et_comfirm_pwd, "abcdef");
        click(forget, R.id.tv_reset);
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", toast());

        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(toast()));
        type(login, R.id.et_password, "abcdef");
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, HomeActivity.class);
    }

    /**
     * Each Next tap reports the first field still missing, in the order head photo, nickname,
     * birthday. The last lines check that the stored user carries exactly what was entered.
     */
    @Test
    public void registerAndVerifyIdentity() throws Exception {
        RegisterActivity register = registerScreen();
        click(register, R.id.tv_next);
        assertEquals("请上传头像", toast());

        // head photo from the gallery, through the crop, uploaded
        click(register, R.id.iv_take_pic);
        // The photo screen is opened with the very intent the register screen started, so
        // receiveResult later matches that request.
        Intent photoIntent = shadowOf(register).getNextStartedActivity();
        RegisterPhotoActivity photo = open(RegisterPhotoActivity.class, photoIntent);
        click(photo, R.id.tv_save);
        assertEquals("请选择照片", toast());
        click(photo, R.id.tv_open_gallery);
        // rgb 0 gives a black 40x30 PNG; answering the gallery request with its file URI is what
        // leads the photo screen to start the crop.
        answer(photo, new Intent().setData(Uri.fromFile(picture("gallery.png", 0))));
        crop(photo);
        click(photo, R.id.tv_save);
        waitUntil(photo::isFinishing);
        // The upload comes back as the "url" extra and must point under the test server's files/
        // path; it is kept to compare with the user icon at the end.
        String url = shadowOf(photo).getResultIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(server() + "files/"));
        shadowOf(register).receiveResult(photoIntent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());

        click(register, R.id.tv_next);
        assertEquals("请输入昵称", toast());
        type(register, R.id.et_name, "小红");
        click(register, R.id.tv_gender);
        Intent genderIntent = shadowOf(register).getNextStartedActivity();
        GenderSelectActivity gender = open(GenderSelectActivity.class, genderIntent);
        click(gender, R.id.tv_woman);
        click(gender, R.id.tv_right);
        // Only the gender screen's result code is passed back, with null data; the register screen
        // still has to show 女, and gender 2 is asserted at the end.
        shadowOf(register).receiveResult(genderIntent, shadowOf(gender).getResultCode(), null);
        assertEquals("女", text(register, R.id.tv_gender));
        click(register, R.id.tv_next);
        assertEquals("请选择您的出生年月", toast());
        click(register, R.id.tv_birthday);
        pick(95);
        // After pick(95) in the opened date dialog, the shown birthday must start with 1995/.
        assertTrue(text(register, R.id.tv_birthday), text(register, R.id.tv_birthday).startsWith("1995/"));
        click(register, R.id.tv_next);

        // phone and password, then the SMS code
        RegisterNumberActivity number = follow(register, RegisterNumberActivity.class);
        type(number, R.id.et_phone, "13800000002");
        type(number, R.id.et_pwd, "123456");
        click(number, R.id.tv_next);
        waitUntil(() -> shadowOf(number).peekNextStartedActivity() != null);
        RegisterCodeActivity code = follow(number, RegisterCodeActivity.class);
        assertEquals("+86 13800000002", text(code, R.id.tv_number));
        // The first code is deliberately wrong: it is 000000 unless the server's real code for
        // this number happens to be 000000, in which case 111111 is used. Either way, the first
        // submit always fails.
        typeCode(code, "000000".equals(BackendServer.smsCode("13800000002")) ? "111111" : "000000");
        click(code, R.id.tv_register);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        typeCode(code, BackendServer.smsCode("13800000002"));
        click(code, R.id.tv_register);
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        // The success toast is checked only once the next screen has started, because the
        // registration request completes asynchronously.
        assertEquals("注册成功", toast());

        // identity verification, then Home
        IdentifyStep1Activity identify = follow(code, IdentifyStep1Activity.class);
        verify(identify);
        waitUntil(() -> shadowOf(identify).peekNextStartedActivity() != null);
        follow(identify, HomeActivity.class);
        // Gender 2 corresponds to the 女 choice made earlier, and the icon must equal the uploaded
        // URL exactly.
        assertEquals("小红", UserManager.getInstance().getUserBean().getNickName());
        assertEquals(2, UserManager.getInstance().getUserBean().getGender());
        assertEquals(url, UserManager.getInstance().getUserBean().getUserIcon());
    }

    @Test
    public void headPhotoFromCamera() throws Exception {
        RegisterActivity register = registerScreen();
        click(register, R.id.iv_take_pic);
        RegisterPhotoActivity photo = follow(register, RegisterPhotoActivity.class);
        // The camera feature is declared present just before the take-photo tap, which must then
        // start an image-capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(photo, R.id.tv_take_photo);
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs. A black 30x40 JPEG is written to the file that CameraUtils holds as the
        // capture target, and RESULT_OK is reported with null data, so the image must already be
        // in that file.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", CameraUtils.getInstance().getImgUrl());
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        crop(photo);
        click(photo, R.id.tv_save);
        waitUntil(photo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertTrue(shadowOf(photo).getResultIntent().getStringExtra("url").startsWith(server() + "files/"));
    }

    /**
     * Native graphics mode gives real Bitmap pixels, which shows reads. Both passes overwrite the
     * same gallery.png with a different colour, so the second wait times out if the head view
     * keeps showing the first crop.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void secondCroppedHeadPhotoIsShown() throws Exception {
        RegisterActivity register = registerScreen();
        click(register, R.id.iv_take_pic);
        RegisterPhotoActivity photo = follow(register, RegisterPhotoActivity.class);
        ImageView head = photo.findViewById(R.id.iv_head);
        for (int rgb : new int[]{0x2040C0, 0xF08020}) {
            click(photo, R.id.tv_open_gallery);
            answer(photo, new Intent().setData(Uri.fromFile(picture("gallery.png", rgb))));
            crop(photo);
            waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && shows(head, rgb));
        }
    }

    /** Whether the middle of the picture the view shows is near the colour. */
    private static boolean shows(ImageView view, int rgb) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is sampled. Each 8-bit channel must be within 15 of the target:
        // for 0x2040C0 the target is red 32, green 64, blue 192, so a centre pixel of (40, 60,
        // 200) passes.
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(shown) - (rgb >> 16 & 0xFF)) < 16 && Math.abs(Color.green(shown) - (rgb >> 8 & 0xFF)) < 16
                && Math.abs(Color.blue(shown) - (rgb & 0xFF)) < 16;
    }

    /**
     * The first certify tap opens the verification form. After Home pauses and resumes and the
     * authentications have loaded, the same tap opens the read-only auth screen instead.
     */
    @Test
    public void verifyIdentityFromProfile() throws Exception {
        register("13800000001", "小明", 1);
        signIn("13800000001");
        // The controller is kept so Home can be paused and resumed further down.
        ActivityController<HomeActivity> controller = keep(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(4).performClick();
        // Settling after tapping the tab at index 4 lets that tab's content show, so cl_certify
        // can be found on Home.
        settle();
        click(home, R.id.cl_certify);
        IdentifyStep1Activity identify = follow(home, IdentifyStep1Activity.class);
        verify(identify);
        waitUntil(identify::isFinishing);
        assertEquals("提交成功，请等待审核", toast());

        controller.pause().resume();
        // The second certify tap is only valid once UserManager holds authentications; before that
        // it would open the form again.
        waitUntil(() -> UserManager.getInstance().getAuthentications() != null);
        click(home, R.id.cl_certify);
        MyAuthActivity auth = follow(home, MyAuthActivity.class);
        assertEquals("*认证信息正在审核中，不可修改", text(auth, R.id.tv_auth_warning));
        // The decor view is searched for shown texts starting with the degree and birthday
        // prefixes that the verify step's picks should produce.
        assertTrue(shows(auth.getWindow().getDecorView(), "本科"));
        assertTrue(shows(auth.getWindow().getDecorView(), "1995/"));
    }

    @Test
    public void privacyTermsFromRegisterScreen() {
        // Tapping privacy must open the web view screen with the privacy-terms title and load the
        // bundled asset page named in the URL.
        RegisterActivity register = registerScreen();
        click(register, R.id.tv_privacy);
        MyWebViewActivity web = follow(register, MyWebViewActivity.class);
        assertEquals("隐私条款", text(web, R.id.tv_title_text));
        assertEquals("file:///android_asset/privicy.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- steps

    private LoginActivity loginScreen() {
        // Each call opens a new MainActivity and follows its login tap, so every test starts from
        // a fresh login screen.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tvLogin);
        return follow(main, LoginActivity.class);
    }

    /**
     * Same as loginScreen, but through the register button, so the registration form starts empty.
     */
    private RegisterActivity registerScreen() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tvRegister);
        return follow(main, RegisterActivity.class);
    }

    /**
     * Writes a 40x30 PNG filled with rgb into the app cache under the given name, overwriting any
     * earlier file of that name, and returns it; rgb 0 is black.
     */
    private static File picture(String name, int rgb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new java.awt.Color(rgb));
        graphics.fillRect(0, 0, 40, 30);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the system's picker/camera that the activity started last. */
    private static void answer(Activity activity, Intent data) {
        // Taking the intent removes it from the queue and ties the result to that request, so the
        // next started intent can be read cleanly.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /** Confirms the crop the activity started and hands its answer back. */
    private static void crop(Activity activity) {
        // The crop screen is opened with the requested intent and confirmed without changes. Its
        // own result code and data are passed back unchanged, so a cancelled crop would reach the
        // caller too.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        UCropActivity crop = open(UCropActivity.class, asked);
        click(crop, R.id.ucrop_done);
        shadowOf(activity).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /**
     * The whole code is set in one go on child 1 of the code view, read as an EditText.
     */
    private static void typeCode(Activity activity, String code) {
        VerificationCodeView view = activity.findViewById(R.id.tv_code);
        ((EditText) view.getChildAt(1)).setText(code);
    }

    /** Fills in the verification form and submits it. */
    private void verify(IdentifyStep1Activity identify) throws Exception {
        // Steps follow the form: birthday, school, degree via pick(2), major, then an ID photo
        // from the gallery picker. Commit is tapped only once the "loading" fragment has gone away
        // after the photo pick.
        click(identify, R.id.tv_birthday);
        pick(95);
        click(identify, R.id.tv_school);
        chooseFirst(follow(identify, SchoolSelectActivity.class));
        click(identify, R.id.isv_degree);
        pick(2);
        click(identify, R.id.tv_major);
        chooseFirst(follow(identify, SchoolSelectActivity.class));
        click(identify, R.id.iv_add_photo);
        Activity picker = follow(identify, cn.finalteam.rxgalleryfinal.PickImageActivity.class);
        answer(picker, new Intent().setData(Uri.fromFile(picture("card.png", 0))));
        waitUntil(() -> identify.getSupportFragmentManager().findFragmentByTag("loading") == null);
        click(identify, R.id.tv_commit);
    }

    /** Whether a shown text view's text starts with the text. */
    private static boolean shows(android.view.View view, String text) {
        // Depth first: a shown TextView whose text starts with the prefix matches. Otherwise the
        // loop runs only for a ViewGroup, stops at the first matching child and returns false when
        // none matches; a hidden TextView never matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void chooseFirst(SchoolSelectActivity select) {
        // The list is filled asynchronously, so the wait comes first. The list is then measured
        // and laid out at 1000x2000 by hand so child 0 exists as the first row; its click must
        // finish the select screen.
        android.support.v7.widget.RecyclerView list = select.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        waitUntil(select::isFinishing);
    }
}

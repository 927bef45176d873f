package com.zalnoro.livesocial;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started fresh for each test on a free
 * loopback port that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer backend;
    /**
     * Static because open and keep are static; stopBackend closes and empties it after every test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startBackend() {
        // Static state that outlives a test in this sandbox: the cached user, FileProvider's roots
        // (each test has its own files folder) and ButterKnife's click guard (left off by a click
        // that threw).
        UserManager.instance = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        backend = BackendServer.start(0);
        // The property must be set before init, so the client is built for this test's port and
        // not the last one's.
        System.setProperty(RetrofitService.SERVER_PROPERTY, server());
        RetrofitService.getInstance().init();
    }

    @After
    public void stopBackend() {
        // Screens left open would stay subscribed to the app's events in the next test.
        for (ActivityController<?> controller : OPENED) {
            // Each screen is closed in its own try, so one that fails to close does not leave the
            // rest open.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        OPENED.clear();
        // Ends the IM session signIn opened, so the next test starts logged out.
        JMessageClient.logout();
        backend.stop();
    }

    protected String server() {
        return "http://127.0.0.1:" + backend.port() + "/";
    }

    /** Calls the backend directly (the way another device would) and returns the envelope. */
    protected JSONObject call(String path, Object... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // The arguments are key, value pairs. An odd count throws on the missing value, and
        // String.valueOf turns null into "null".
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        try (Response response = client.newCall(new Request.Builder().url(server() + path)
                .post(form.build()).build()).execute()) {
            // Any failure here, whether I/O or a body that is not JSON, becomes an AssertionError
            // naming the path.
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Registers an account with the SMS code the stand-in made; the password is "123456". */
    protected UserBean register(String mobile, String nickName, int gender) {
        call("user/sendMessage.do", "mobile", mobile);
        JSONObject answer = call("user/register.do", "mobile", mobile, "userName", mobile,
                "password", "123456", "confirmPwd", "123456", "authcode", BackendServer.smsCode(mobile),
                "nickName", nickName, "gender", gender, "birthdate", "1995/05/20", "userIcon", "");
        // successCode "0" is success; on failure the whole envelope is the message.
        assertEquals(answer.toJSONString(), "0", answer.getString("successCode"));
        return JSON.parseObject(answer.getString("result"), UserBean.class);
    }

    /** A registered user whose verification the operator approved (isApprove 2). */
    protected UserBean verifiedUser(String mobile, String nickName, int gender) {
        UserBean user = register(mobile, nickName, gender);
        call("authentication/approve.do", "userId", user.getUserId(), "school", "北京大学",
                "degree", "本科", "professional", "计算机", "birthdate", "1995/05/20");
        BackendServer.approve(user.getUserId(), true);
        return user;
    }

    /** Stores the user as the login screen does, then logs in to the IM service. */
    protected UserBean signIn(String mobile) {
        JSONObject answer = call("user/login.do", "userName", mobile, "password", "123456");
        UserBean user = JSON.parseObject(answer.getString("result"), UserBean.class);
        UserPreferences.saveUserName(mobile);
        UserPreferences.savePassword("123456");
        UserManager.getInstance().setUserBean(user);
        // -2 stands for "no answer yet". It sits in an array so the anonymous callback can write
        // to it.
        final int[] status = {-2};
        JMessageClient.login(user.getJmUsername(), user.getJmPassword(), new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                status[0] = code;
            }
        });
        waitUntil(() -> status[0] != -2);
        // Any code but 0 means the IM login was refused, and the test fails.
        assertEquals(0, status[0]);
        return user;
    }

    /** Lets the main looper run the answers of the background calls until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // 15 seconds at most. Each pass idles first, so answers already posted run before the
        // condition is checked.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // The timeout is checked after the condition, so a condition that turns true on
                // the last pass still passes.
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Gives pending background answers a moment, then runs what they posted. */
    protected static void settle() {
        // There is no condition: it keeps idling the main looper for at least 600 ms.
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the lifecycle up to resumed. keep makes stopBackend close the screen after
        // the test.
        ActivityController<T> controller = keep(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A screen the test drives through its controller is closed after the test too. */
    protected static <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Every fragment of the manager, with the ones nested in them. */
    protected static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> out = new ArrayList<>();
        // Depth first, each parent before its children, so the first match of a class is the
        // outermost.
        for (Fragment f : manager.getFragments()) {
            out.add(f);
            out.addAll(fragments(f.getChildFragmentManager()));
        }
        return out;
    }

    /** Opens the activity the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so the next follow sees the
        // activity started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        // Idles so that work the click posted has run before the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the given row of each wheel of the picker shown last, then its submit button. */
    protected static void pick(int... rows) {
        // Wheel i gets row rows[i]. Wheels beyond the given rows keep the row they show.
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.picker_wheels);
        for (int i = 0; i < rows.length; i++) {
            ((ListView) wheels.getChildAt(i)).performItemClick(null, rows[i], rows[i]);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        // Only the latest toast; earlier ones cannot be checked once another is shown.
        return ShadowToast.getTextOfLatestToast();
    }
}

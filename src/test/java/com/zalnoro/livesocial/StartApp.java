/*
 * Starts the backend on the backend.port system property (8686 when unset) and points the app's
 * server property at it. It then launches the manifest's launcher activity under Robolectric with
 * native graphics, draws the launched screen's decor view into a bitmap and saves it as a PNG
 * under target. It finally prints the launcher class, the server address and the file path, and
 * stops the backend.
 */
package com.zalnoro.livesocial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalnoro.livesocial.http.RetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in on its port (-Dbackend.port, default 8686), then the app
 * in Robolectric from its manifest (MyApplication, then the launcher activity) pointed at it; the
 * screen it shows is written to target/start-screen.png. Not part of the test run:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 8686));
        System.setProperty(RetrofitService.SERVER_PROPERTY, "http://127.0.0.1:" + backend.port() + "/");
        // Runs init after the property is set, in the same order as AppTestCase's setup, so the
        // service is built for this address.
        RetrofitService.getInstance().init();

        // Resolves the launcher the same way the system would, with MAIN plus LAUNCHER limited to
        // this package; get(0) throws if the manifest declares none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out and has a width and height
        // to draw into.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + launcher.getName() + " against " + RetrofitService.SERVER_PROPERTY
                + "=" + System.getProperty(RetrofitService.SERVER_PROPERTY) + "; screen: " + png);
        backend.stop();
    }
}

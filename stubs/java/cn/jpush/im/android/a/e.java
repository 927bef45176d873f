// Stand-in for a JMessage SDK internal: runs SDK work off the caller's thread.
package cn.jpush.im.android.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jmessage-task");
        t.setDaemon(true);
        return t;
    });

    public static void a(Runnable task) {
        EXECUTOR.execute(task);
    }
}

/*
 * Collects multi-part responses for the current session and reports the outcome of a batch of
 * requests through a BasicCallback. d(ad) drops responses whose session id differs from a_2.c()
 * and hands type 0 to a(long). For any other type it stores each part under its key until the
 * number of stored parts equals the type, then resets through c(). The handler h counts results in
 * e, and once that count reaches b() it passes the last nonzero code to the callback.
 */
package cn.jpush.im.android.helpers.c;

import cn.jpush.im.android.a_2;
import cn.jpush.im.android.c.b.a.b.ad;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.tasks.RequestPackager;
import cn.jpush.im.api.BasicCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class d {

    /**
     * Result sink: a() clears the stored outcome, and a(int) takes one request's result code.
     */
    interface a {
        void a();
        void a(int code);
    }

    /**
     * Parts of the current type, keyed by b(response); a repeated key overwrites its entry and
     * does not raise the size compared against i.
     */
    Map<Integer, Object> c = new ConcurrentHashMap<Integer, Object>();
    /**
     * Total request count, set by a(int) and lowered for each -100 result.
     */
    AtomicInteger d = new AtomicInteger();
    /**
     * Results received since the last reset, compared against b() to decide when g is called.
     */
    AtomicInteger e = new AtomicInteger();
    /**
     * Session id of the latest response, passed to the packager on a -100 result.
     */
    long b_3;
    long a;
    /**
     * Type of the batch being collected; 0 until a nonzero type arrives, and c() does not clear
     * it.
     */
    private int i;
    protected BasicCallback g;
    RequestPackager f;

    a h = new a() {
        private final String[] z;

        // texts are stored masked and unmasked when the handler is created
        {
            String[] texts = {"", "", "", ""};
            for (int n = 0; n < texts.length; n++) {
                char[] chars = texts[n].toCharArray();
                for (int k = 0; k < chars.length; k++) {
                    int mask;
                    switch (k % 5) {
                        case 0:
                            mask = 21;
                            break;
                        case 1:
                            mask = 29;
                            break;
                        case 2:
                            mask = 18;
                            break;
                        case 3:
                            mask = 51;
                            break;
                        default:
                            mask = 84;
                            break;
                    }
                    chars[k] = (char) (mask ^ chars[k]);
                }
                texts[n] = new String(chars).intern();
            }
            z = texts;
        }

        // Inside this handler, c and z are its own fields and shadow the outer map and array;
        // these lines must stay below the block that assigns z, because c reads z[3].
        private int b = 0;
        private String c = z[3];

        @Override
        public final void a() {
            b = 0;
            c = z[3];
        }

        @Override
        public final void a(int code) {
            j.d(z[2], z[0] + code);
            // -100 is not kept as the outcome; it lowers d and sends the new total to the
            // packager.
            if (-100 == code) {
                if(f != null) {
                    f.updateTotalCount(b_3, d.decrementAndGet());
                }
            } else {
                // Any other nonzero code replaces the outcome, so the callback sees the last
                // failing code, and 0 leaves it unchanged.
                if (code != 0) {
                    b = code;
                    c = z[1];
                }
            }
            // Every result, -100 included, counts here: with b() = 3 the callback fires on the
            // third call only.
            if (e.incrementAndGet() == b()) {
                if (g != null) {
                    g.gotResult(b, c);
                }
            }
        }
    };

    d(RequestPackager packager) {
        this.f = packager;
    }

    abstract int a(ad response);

    final void a(int count) {
        this.d.set(count);
    }

    abstract void a(long sessionId);
    void a(BasicCallback callback) {
        this.g = callback;
    }
    abstract int b();
    abstract long c(ad response);

    abstract int b(ad response);

    /**
     * Starts a fresh batch; d and i keep their values.
     */
    void c() {
        c.clear();
        e.set(0);
        h.a();
        if(f != null) {
            f.clearCache();
        }
    }

    public final void d(ad response) {
        b_3 = response.c();
        long currentSession = a_2.c();
        j.d(z[6], z[2] + response.c());
        // ignore responses whose id differs from the current one
        if(b_3 != currentSession) {
            j.h(z[6], z[7]);
            return;
        }
        final int type = a(response);
        // Type 0 carries no part; its c(response) value goes to a(long) instead.
        if (type == 0) {
            j.c(z[6], z[1]);
            a(c(response));
            return;
        }

        // A different nonzero type starts a new batch, so the old parts are discarded first.
        if (i != type && i != 0) {
            j.h(z[6], z[5]);
            c();
        }
        i = type;

        int key = b(response);
        // Key 0 stores nothing, but the size check below still runs.
        if (key != 0) {
            c.put(key, response.e());
            j.f(z[6], z[3] + key + z[0] + response.e());
            j.f(z[6], z[8] + c.keySet());
        }

        // The type is also the number of parts expected: with type 3, the batch is complete once
        // three distinct keys are stored, and the reset is handed as a Runnable to
        // cn.jpush.im.android.a.e.a.
        if (i == c.size()) {
            j.d(z[6], z[4] + i);
            cn.jpush.im.android.a.e.a(new Runnable() {
                @Override
                public void run() {
                    c();
                }
            });
        }
    }

    private static final String[] z;

    // texts are stored masked and unmasked once when the class loads
    static {
        String[] texts = {"", "", "", "", "", "", "", "", ""};
        for (int n = 0; n < texts.length; n++) {
            char[] chars = texts[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 5) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    default:
                        mask = 103;
                        break;
                }
                chars[k] = (char) (mask ^ chars[k]);
            }
            texts[n] = new String(chars).intern();
        }
        z = texts;
    }
}

// Stand-in for a JMessage SDK internal: one answer of a sync request, tagged with its session id.
package cn.jpush.im.android.c.b.a.b;

public class ad {
    private final long session;
    private final Object body;

    public ad(long session, Object body) {
        this.session = session;
        this.body = body;
    }

    /** The session the answer belongs to. */
    public long c() {
        return session;
    }

    /** The answer's content. */
    public Object e() {
        return body;
    }
}

// Stand-in for a JMessage SDK internal: the id of the current IM login session.
package cn.jpush.im.android;

public class a_2 {
    private static volatile long session;

    /** The current session id (changes at each login and logout). */
    public static long c() {
        return session;
    }

    /** Starts a new session and returns its id. */
    public static synchronized long a() {
        return ++session;
    }
}

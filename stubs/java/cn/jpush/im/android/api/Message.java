// Stand-in for the JMessage SDK: one text message of a one-to-one chat.
package cn.jpush.im.android.api;

/**
 * A text message. Made by {@link JMessageClient#createSingleTextMessage} (id 0 until sent) or read
 * from the server (conversation messages, {@link MessageEvent}).
 */
public class Message {
    private long id;
    private final String from;
    private final String to;
    private final String text;
    private long time;
    private final boolean send;

    Message(long id, String from, String to, String text, long time, boolean send) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.text = text;
        this.time = time;
        this.send = send;
    }

    /** Called when the server has stored the message. */
    void sent(long id, long time) {
        this.id = id;
        this.time = time;
    }

    /** The server's id (ids grow with time); 0 while not sent. */
    public long getId() {
        return id;
    }

    /** IM user name of the sender. */
    public String getFrom() {
        return from;
    }

    /** IM user name of the receiver. */
    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    /** Time in ms. */
    public long getCreateTime() {
        return time;
    }

    /** True when the logged-in user sent it. */
    public boolean isSend() {
        return send;
    }
}

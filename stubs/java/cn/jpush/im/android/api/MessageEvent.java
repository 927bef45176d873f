// Stand-in for the JMessage SDK: the event of a message received from a peer.
package cn.jpush.im.android.api;

/** Delivered to onEventMainThread(MessageEvent) of each receiver registered with JMessageClient. */
public class MessageEvent {
    private final Message message;

    MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}

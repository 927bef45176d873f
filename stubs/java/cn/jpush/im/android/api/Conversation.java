// Stand-in for the JMessage SDK: a one-to-one conversation with a peer.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.ListCallback;

public class Conversation {
    private final String targetId;
    private final String title;
    private final String latestText;
    private final long lastMsgDate;

    Conversation(String targetId, String title, String latestText, long lastMsgDate) {
        this.targetId = targetId;
        this.title = title;
        this.latestText = latestText;
        this.lastMsgDate = lastMsgDate;
    }

    /** A conversation with the peer (it is kept by the server once a message is sent). */
    public static Conversation createSingleConversation(String username) {
        return new Conversation(username, username, null, 0);
    }

    /** IM user name of the peer. */
    public String getTargetId() {
        return targetId;
    }

    /** The peer's nick name (the user name for a conversation not read from the list). */
    public String getTitle() {
        return title;
    }

    /** Text of the latest message, null when none. */
    public String getLatestText() {
        return latestText;
    }

    /** Time in ms of the latest message, 0 when none. */
    public long getLastMsgDate() {
        return lastMsgDate;
    }

    /** All messages of the conversation from the server, oldest first. */
    public void getAllMessage(ListCallback<Message> callback) {
        JMessageClient.getMessages(targetId, callback);
    }
}

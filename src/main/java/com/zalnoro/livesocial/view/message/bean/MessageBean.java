package com.zalnoro.livesocial.view.message.bean;

/**
 * A notice of message/getMessageList.do. messageType: 1 system, 2 activity, 3 application,
 * 4 post, 5 follow, 6 mentor, 7 activity invitation; relationId is the id the notice is about
 * (activity, user or post); createdDate in ms.
 */
public class MessageBean {

    private int messageId;
    /**
     * Only codes 1 to 7 have a meaning given above; nothing here checks the range.
     */
    private int messageType;
    private String content;
    /**
     * What this id refers to depends on messageType.
     */
    private int relationId;
    /**
     * Held as a long because a millisecond timestamp does not fit in an int.
     */
    private long createdDate;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}

/*
 * Plain data holder for one comment and its nested replies, with one getter and setter per field
 * and no logic; each ReplaysBean carries only two nicknames and the reply text, so a reply has no
 * id or time of its own.
 */
package com.zalnoro.livesocial.view.home.bean;

import java.util.List;

/**
 * A comment of a post (comment/getComment.do) with its replies, oldest first; createdDate in ms.
 */
public class CommentBean {

    /**
     * commentId and userId default to 0, and createdDate to 0L, when the field is never set, so a
     * zero here cannot be told apart from a missing value.
     */
    private int commentId;
    private int userId;
    private String nickName;
    private String userIcon;
    private String content;
    private long createdDate;
    /**
     * Null until setReplays is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getReplays.
     */
    private List<ReplaysBean> replays;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public List<ReplaysBean> getReplays() {
        return replays;
    }

    public void setReplays(List<ReplaysBean> replays) {
        this.replays = replays;
    }

    /**
     * A reply to the comment, from one user to another.
     */
    public static class ReplaysBean {
        /**
         * Only display names are kept, so a reply cannot be traced back to a user record from this
         * class alone.
         */
        private String fromNickName;
        private String toNickName;
        private String content;

        public String getFromNickName() {
            return fromNickName;
        }

        public void setFromNickName(String fromNickName) {
            this.fromNickName = fromNickName;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

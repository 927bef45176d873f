/*
 * Serializable data holder for one feed post: its counters, the viewer's like and follow flags,
 * and a list of photos, with only getters and setters. Serializable lets a post travel as an
 * Intent extra. The nested ImageUrlsBean must also be Serializable, otherwise serializing a post
 * that has photos fails with NotSerializableException.
 */
package com.zalnoro.livesocial.view.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the feed (topic/getTopicList.do), passed whole to the detail and report screens.
 * isPraise / isAttention: 1 when the requesting user likes the post / follows its author;
 * createdDate in ms.
 */
public class DynamicBean implements Serializable {

    private int topicId;
    private int userId;
    private String nickName;
    private String userIcon;
    private String content;
    private long createdDate;
    /**
     * praiseNum and commentNum are plain counts that are not linked to isPraise; a change to
     * isPraise does not change praiseNum, so code that toggles a like has to update both.
     */
    private int praiseNum;
    private int commentNum;
    /**
     * The flags are stored as int and not as boolean, so the setters accept any value, not only 0
     * and 1.
     */
    private int isPraise;
    private int isAttention;
    /**
     * Null until set; the setter keeps the given list reference and does not copy it.
     */
    private List<ImageUrlsBean> imageUrls;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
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

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public List<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<ImageUrlsBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * One photo of a post.
     */
    public static class ImageUrlsBean implements Serializable {
        /**
         * A single URL string per photo; the list order in imageUrls is the only ordering.
         */
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}

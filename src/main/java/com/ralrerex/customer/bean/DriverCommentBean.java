package com.ralrerex.customer.bean;

/**
 * One comment on a driver from /api/user/driverCommentList.
 */
public class DriverCommentBean {
    /**
     * Commenter as shown ("匿名用户" for anonymous comments).
     */
    private String name;
    private String content;
    /**
     * Seconds.
     */
    private long ctime;
    /**
     * Mean of the comment's category scores, 0 to 5.
     */
    private float score;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public float getScore() {
        return score;
    }
}

/*
 * Wraps a list of CommentsBean, each of which pairs a category title with a float score; all of it
 * is read-only through getters.
 */
package com.ralrerex.customer.bean;

import java.util.List;

/**
 * A driver's rating per category.
 */
public class PingJiaListBean {
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private String title;
        private float score;

        public String getTitle() {
            return title;
        }

        public float getScore() {
            return score;
        }
    }
}

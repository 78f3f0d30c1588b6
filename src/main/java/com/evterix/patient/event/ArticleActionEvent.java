/*
 * Event built with a refresh flag and then chained setters that each return this. needRefresh is
 * true when any one of the five flags is set. Example: new
 * ArticleActionEvent(false).setVoteChanged(true).needRefresh() returns true.
 */
package com.evterix.patient.event;

/**
 * 文章详情页的操作（评论、删除评论、点赞、收藏），医生主页据此刷新
 */
public class ArticleActionEvent {
    private boolean refresh;
    private boolean commentChanged;
    private boolean commentDeleted;
    private boolean voteChanged;
    private boolean favoriteChanged;
    /**
     * Set through setPosition and otherwise 0.
     */
    private int position;

    public ArticleActionEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public ArticleActionEvent setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
        return this;
    }

    public ArticleActionEvent setCommentDeleted(boolean commentDeleted) {
        this.commentDeleted = commentDeleted;
        return this;
    }

    public ArticleActionEvent setVoteChanged(boolean voteChanged) {
        this.voteChanged = voteChanged;
        return this;
    }

    public ArticleActionEvent setFavoriteChanged(boolean favoriteChanged) {
        this.favoriteChanged = favoriteChanged;
        return this;
    }

    public ArticleActionEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean needRefresh() {
        return refresh || commentChanged || commentDeleted || voteChanged || favoriteChanged;
    }
}

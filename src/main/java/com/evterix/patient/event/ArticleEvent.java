/*
 * Event carrying one article. Its public data field can be read or replaced by any receiver.
 */
package com.evterix.patient.event;

import com.evterix.patient.entity.net.ArticleItem;

/**
 * 文章有变化（点赞、评论数等），列表中同一篇文章按 data 更新
 */
public class ArticleEvent {
    public ArticleItem data;

    public ArticleEvent(ArticleItem data) {
        this.data = data;
    }
}

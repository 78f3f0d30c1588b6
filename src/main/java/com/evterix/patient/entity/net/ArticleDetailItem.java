/*
 * An article with the fields of ArticleItem plus a comment list that has no setter.
 */
package com.evterix.patient.entity.net;

import java.util.List;

/**
 * 文章详情：文章及一页评论
 */
public class ArticleDetailItem extends ArticleItem {
	private List<CommentItem> comList;

	public List<CommentItem> getComList() {
		return comList;
	}
}

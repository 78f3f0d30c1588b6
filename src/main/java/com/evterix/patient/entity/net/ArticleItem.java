/*
 * Article data as received from the server, with every value kept as a string, including counts
 * such as readNum and commentNum. Only okNum, okFlag and favoriteFlag have setters, so a page can
 * update the like count and flags in place after the user acts. docPic is returned through
 * ServerUrl.getPic, which adds the server root to the stored path, or returns null when the path
 * is empty.
 */
package com.evterix.patient.entity.net;

import java.util.List;

/**
 * 医生的文章（学术文章 articleType 1、病历文章 2）。okFlag/favoriteFlag："0" 为已点赞/已收藏
 */
public class ArticleItem {
	private String articleId;
	private String docId;
	private String docName;
	private String docPic;
	private String articleType;
	private String articleTitle;
	private String articleContent;
	private String articleTime;
	private String readNum;
	private String okNum;
	private String okFlag;
	private String favoriteFlag;
	private String commentNum;
	private List<Pic> picList;

	public String getArticleId() {
		return articleId;
	}

	public String getDocId() {
		return docId;
	}

	public String getDocName() {
		return docName;
	}

	public String getDocPic() {
		return ServerUrl.getPic(docPic);
	}

	public String getArticleType() {
		return articleType;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleContent() {
		return articleContent;
	}

	public String getArticleTime() {
		return articleTime;
	}

	public String getReadNum() {
		return readNum;
	}

	public String getOkNum() {
		return okNum;
	}

	/**
	 * The count is stored exactly as given, and no arithmetic is done on it here.
	 */
	public void setOkNum(String okNum) {
		this.okNum = okNum;
	}

	public String getOkFlag() {
		return okFlag;
	}

	public void setOkFlag(String okFlag) {
		this.okFlag = okFlag;
	}

	public String getFavoriteFlag() {
		return favoriteFlag;
	}

	public void setFavoriteFlag(String favoriteFlag) {
		this.favoriteFlag = favoriteFlag;
	}

	public String getCommentNum() {
		return commentNum;
	}

	/**
	 * Returns the stored list itself, which is null if the server sent none.
	 */
	public List<Pic> getPicList() {
		return picList;
	}
}

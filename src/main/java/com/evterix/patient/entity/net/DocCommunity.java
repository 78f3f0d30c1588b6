/*
 * Groups an article list, an articleSort string and a lecture list of MeetingItem values. Setters
 * store the caller's list reference itself, so later changes to that list show through the
 * getters.
 */
package com.evterix.patient.entity.net;

import java.util.List;

public class DocCommunity {
	private List<ArticleItem> articleList;
	private String articleSort;
	private List<MeetingItem> lectureList;

	public List<ArticleItem> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleItem> articleList) {
		this.articleList = articleList;
	}

	public String getArticleSort() {
		return articleSort;
	}

	public void setArticleSort(String articleSort) {
		this.articleSort = articleSort;
	}

	public List<MeetingItem> getLectureList() {
		return lectureList;
	}

	public void setLectureList(List<MeetingItem> lectureList) {
		this.lectureList = lectureList;
	}

}

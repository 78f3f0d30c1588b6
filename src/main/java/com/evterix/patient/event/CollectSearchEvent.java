/*
 * Immutable search event. query is passed through unchanged, and that includes null or empty
 * values.
 */
package com.evterix.patient.event;

/**
 * 页签中的搜索：tab 为当前页签序号，query 为搜索内容（空为全部）
 */
public class CollectSearchEvent {
    public final int tab;
    public final String query;

    public CollectSearchEvent(int tab, String query) {
        this.tab = tab;
        this.query = query;
    }
}

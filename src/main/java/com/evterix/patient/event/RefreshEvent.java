/*
 * Event whose flag defaults to false. setRefresh returns this so that the event can be built and
 * set in one expression.
 */
package com.evterix.patient.event;

/**
 * 订单已确认，订单列表需要刷新
 */
public class RefreshEvent {
    private boolean refresh;

    public RefreshEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

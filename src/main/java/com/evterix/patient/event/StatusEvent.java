/*
 * Immutable event holding a single status code.
 */
package com.evterix.patient.event;

/**
 * 药店关注状态变化：1 附近药店中取消关注，2 附近药店中关注，3 我关注的药店中有变化
 */
public class StatusEvent {
    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}

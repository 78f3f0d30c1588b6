/*
 * Adapts an xUtils progress callback to two abstract outcomes. A successful response is turned
 * into a string, parsed with Gson into a NetEntity, and routed by its code. All other callbacks,
 * including network errors, do nothing unless a subclass overrides them.
 */
package com.evterix.patient.util;

import com.evterix.patient.entity.NetEntity;

import org.xutils.common.Callback;

/**
 * 网络请求回调：把返回内容解析为 NetEntity，code 为 "0" 时 onSuccess，否则 onFailure
 */
public abstract class HttpCallback<T> implements Callback.ProgressCallback<T> {

    public abstract void onSuccess(NetEntity entity);

    public abstract void onFailure(NetEntity entity);

    @Override
    public void onSuccess(T result) {
        NetEntity entity = JsonUtil.fromJson(String.valueOf(result), NetEntity.class);
        // A null code goes to onFailure.
        if ("0".equals(entity.getCode()))
            onSuccess(entity);
        else
            onFailure(entity);
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}

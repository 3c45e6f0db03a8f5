/*
 * Single-method callback to which HttpUtils.postJson hands each request's HttpResult on the main
 * thread.
 */
package com.xd.http;

/**
 * 请求结束的回调，在主线程调用.
 */
public interface HttpListener<T> {

    void onFinishRequest(HttpResult<T> result);
}

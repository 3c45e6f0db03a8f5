/*
 * Holds a response's code, message and typed data. HttpUtils also builds one for transport
 * failures, using the HTTP status or -1 as the code.
 */
package com.xd.http;

/**
 * 服务端返回的信封：code、msg、data，code为200时成功.
 */
public class HttpResult<T> {

    public static final int SUCCEED_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public HttpResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Checks the code alone. For example, an HTTP 404 result (code 404) or a failure result (code
     * -1) is not successful.
     */
    public boolean isSuccessful() {
        return code == SUCCEED_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

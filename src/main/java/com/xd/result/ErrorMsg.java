/*
 * Pairs an error code with a message, built only through the static factories and turned into JSON
 * by XUtils.
 */
package com.xd.result;

import com.xd.XUtils;
import com.xd.sdk.SDKResultCode;

/**
 * 错误信息：错误码和描述.
 */
public class ErrorMsg {

    private int code;
    private String msg;

    private ErrorMsg() {
    }

    public static ErrorMsg create(int code, String msg) {
        ErrorMsg errorMsg = new ErrorMsg();
        errorMsg.code = code;
        errorMsg.msg = msg;
        return errorMsg;
    }

    /**
     * Copies the enum's id and text; for example, PAY_FAIL gives code 1006 with its description.
     */
    public static ErrorMsg fromCode(SDKResultCode resultCode) {
        return create(resultCode.getId(), resultCode.getMsg());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String toJson() {
        return XUtils.toJson(this);
    }
}

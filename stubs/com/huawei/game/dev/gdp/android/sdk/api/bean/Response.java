// Stand-in for the Huawei game community SDK response: plain code and message; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.api.bean;

public class Response {

    private final int rtnCode;
    private final String msg;

    public Response(int rtnCode, String msg) {
        this.rtnCode = rtnCode;
        this.msg = msg;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Response{rtnCode=" + rtnCode + ", msg=" + msg + "}";
    }
}

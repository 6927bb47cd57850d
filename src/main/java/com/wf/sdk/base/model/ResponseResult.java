/*
 * success compares code with SUCCESS as a string; a null or absent code counts as failure.
 */
package com.wf.sdk.base.model;

/**
 * The SDK server's answer: {"code": ..., "tips": ..., "data": ...}.
 */
public class ResponseResult<T> {

    public static final String SUCCESS = "00000";

    public String code;
    public String tips;
    public T data;

    public boolean success() {
        return SUCCESS.equals(code);
    }
}

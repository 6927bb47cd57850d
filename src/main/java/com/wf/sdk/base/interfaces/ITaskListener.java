/*
 * CommonTask calls exactly one of the two methods, once per request.
 */
package com.wf.sdk.base.interfaces;

import com.wf.sdk.base.model.ResponseResult;

/**
 * Result of one server request, called on the main thread.
 */
public interface ITaskListener<T> {

    void onSuccess(ResponseResult<T> result);

    void onFailed(Throwable t);
}

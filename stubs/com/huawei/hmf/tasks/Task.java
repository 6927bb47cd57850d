// Stand-in for the HMF Task: plain, made already succeeded or failed, listeners run at once; not the real SDK.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> succeeded(T result) { return new Task<T>(result, null); }
    public static <T> Task<T> failed(Exception exception) { return new Task<T>(null, exception); }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        // Runs inside the add call on the caller's thread. In HMF, a listener added before the
        // task completes runs later, on the main thread by default.
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}

/*
 * Serves as a dynamic proxy handler: each facade call is replayed by reflection on target with the
 * same Method and arguments, and args is null for no-argument methods, which Method.invoke
 * accepts.
 */
package com.wf.sdk.proxy;

import com.wf.sdk.internal.CnSdkImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hands each call of the facade to the CnSdkImpl it was given.
 */
public class SdkProxy implements InvocationHandler {

    private final CnSdkImpl target;

    public SdkProxy(CnSdkImpl target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the implementation's own exception so callers see it rather than the
            // reflection wrapper.
            throw e.getCause();
        }
    }
}

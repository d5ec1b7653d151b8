// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** A TakePhoto call held by TakePhotoInvocationHandler: the real target, the method and its arguments. */
public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    /** The unproxied TakePhoto the call runs on. */
    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}

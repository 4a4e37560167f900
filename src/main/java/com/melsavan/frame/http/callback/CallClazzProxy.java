package com.melsavan.frame.http.callback;

import com.melsavan.frame.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Names the envelope (T, an ApiResult subclass) and the data type (R) of a request. Made as an
 * anonymous subclass so that T can be read from the generic superclass.
 */
public abstract class CallClazzProxy<T extends ApiResult<R>, R> {

    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    /** The data type R. */
    public Type getType() {
        return type;
    }

    /** A new, empty envelope of type T. */
    @SuppressWarnings("unchecked")
    public T newResult() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
        try {
            return (T) raw.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

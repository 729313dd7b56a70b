// Stand-in for OkGo (com.lzy.okgo, jeasonlzy/okhttp-OkGo), which no registry serves.
package com.lzy.okgo.model;

/** The outcome handed to a callback: the converted body, or none for an error. */
public final class Response<T> {

    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    public static <T> Response<T> error() {
        return new Response<>(null);
    }

    public T body() {
        return body;
    }
}

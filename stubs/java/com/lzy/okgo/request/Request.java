// Stand-in for OkGo (com.lzy.okgo, jeasonlzy/okhttp-OkGo), which no registry serves.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Common part of OkGo's request builders: tag, parameters and headers, then execute, which runs
 * the call on OkHttp's dispatcher and delivers the callback on the main thread. As in OkGo, a 404
 * or 5xx answer and a failed call are errors, a cancelled call reports nothing.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets the parameter; with isReplace false the value is added beside earlier ones. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Builds the OkHttp request for this method, with the given headers and tag. */
    protected abstract okhttp3.Request generateRequest(Headers headers, Object tag);

    public void execute(Callback<T> callback) {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(headers.build(), tag));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) MAIN.post(() -> callback.onError(Response.error()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    MAIN.post(() -> callback.onError(Response.error()));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    MAIN.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    MAIN.post(() -> callback.onError(Response.error()));
                }
            }
        });
    }
}

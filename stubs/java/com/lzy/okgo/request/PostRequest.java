// Stand-in for OkGo (com.lzy.okgo, jeasonlzy/okhttp-OkGo), which no registry serves.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;

/** A POST request: the parameters go into a form body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(Headers headers, Object tag) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) body.add(entry.getKey(), value);
        }
        return new okhttp3.Request.Builder().url(url).headers(headers).tag(tag).post(body.build()).build();
    }
}

// Stand-in for OkGo (com.lzy.okgo, jeasonlzy/okhttp-OkGo), which no registry serves.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * What a request reports to: the raw answer is converted on the network thread, success or error
 * is delivered on the main thread.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

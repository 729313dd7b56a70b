package com.valraria.android.tv.api;

import com.github.catvod.utils.Prefers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the "ua" setting as the User-Agent of the app's requests that set none.
 */
public class UserAgent implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String ua = Prefers.getString("ua");
        if (ua.isEmpty() || request.header("User-Agent") != null) return chain.proceed(request);
        return chain.proceed(request.newBuilder().header("User-Agent", ua).build());
    }
}

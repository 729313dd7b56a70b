// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.net;

import com.valraria.android.tv.api.UserAgent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** One shared OkHttpClient (with the app's User-Agent setting) and GET calls on it. */
public class OkHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new UserAgent())
            .build();

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static Call newCall(String url) {
        return CLIENT.newCall(new Request.Builder().url(url).build());
    }

    public static Call newCall(String url, Map<String, String> header) {
        return CLIENT.newCall(new Request.Builder().url(url).headers(Headers.of(header)).build());
    }
}

package com.valraria.android.tv.api;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches config text from its URL.
 */
public class Decoder {

    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new UserAgent()).build();

    /**
     * Returns the body at url as it is; a config URL serves JSON, so no decoding is applied.
     */
    public static String getJson(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}

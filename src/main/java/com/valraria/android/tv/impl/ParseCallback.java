package com.valraria.android.tv.impl;

import java.util.Map;

/**
 * Told the outcome of a web parse: the play address found (with the headers to play it with and the
 * play source it is for), or that none was found.
 */
public interface ParseCallback {

    void onParseSuccess(Map<String, String> headers, String url, String from);

    void onParseError();
}

// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.crawler;

import android.text.TextUtils;
import android.util.Log;

/** Debug log of spider answers. */
public class SpiderDebug {

    private static final String TAG = "SpiderDebug";

    public static void log(String msg) {
        if (!TextUtils.isEmpty(msg)) Log.d(TAG, msg);
    }
}

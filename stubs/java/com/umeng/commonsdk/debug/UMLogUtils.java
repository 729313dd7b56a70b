// Stand-in for Umeng's common SDK (com.umeng.commonsdk), which no registry serves.
package com.umeng.commonsdk.debug;

/** Umeng's integration-log helpers; here only the link maker. */
public final class UMLogUtils {

    private UMLogUtils() {
    }

    /** The text as a web address: one without a scheme gets "https://" in front. */
    public static String makeUrl(String text) {
        return text.contains("://") ? text : "https://" + text;
    }
}

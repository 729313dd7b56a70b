// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/** Simplified/traditional Chinese conversion, handed on to opencc4j. */
public class Trans {

    public static String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    public static String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}

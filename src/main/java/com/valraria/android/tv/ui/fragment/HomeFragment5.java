package com.valraria.android.tv.ui.fragment;

import com.valraria.android.tv.bean.Result;

/**
 * A home variant that lists the videos of the last result it was given, one name a line, with the
 * key that result was loaded for.
 */
public class HomeFragment5 extends VideoListFragment {

    /**
     * Shows result's videos, loaded for key, in place of what was shown before.
     */
    public static void onResult(HomeFragment5 fragment, Result result, String key) {
        fragment.show(key, result.getList());
    }
}

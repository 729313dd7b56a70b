package com.valraria.android.tv.ui.fragment;

import com.valraria.android.tv.bean.Result;

/**
 * A home variant that lists the videos of one category: the category's name, then one video name a
 * line.
 */
public class HomeFragment4 extends VideoListFragment {

    /**
     * Shows result's videos as those of the category type, in place of what was shown before.
     */
    public static void onClassResult(HomeFragment4 fragment, Result result, com.valraria.android.tv.bean.Class type) {
        fragment.show(type == null ? null : type.getTypeName(), result.getList());
    }
}

package com.valraria.android.tv.ui.fragment;

import com.valraria.android.tv.bean.Style;
import com.valraria.android.tv.bean.Vod;

import java.util.List;

/**
 * Lists the videos of a page, one name a line, and keeps the style they are to be shown in.
 */
public class VodFragment extends VideoListFragment {

    private Style style;

    /**
     * Shows items, in style, in place of what was shown before.
     */
    public static void showItems(VodFragment fragment, List<Vod> items, Style style) {
        fragment.style = style;
        fragment.show(null, items);
    }
}

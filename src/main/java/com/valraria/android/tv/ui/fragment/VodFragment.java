package com.valraria.android.tv.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valraria.android.tv.bean.Style;
import com.valraria.android.tv.bean.Vod;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of a page, one name a line, and keeps the style they are to be shown in.
 */
public class VodFragment extends Fragment {

    private final List<Vod> items = new ArrayList<>();
    private Style style;
    private TextView text;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        text = new TextView(requireContext());
        render();
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        text = null;
    }

    /**
     * Shows items, in style, in place of what was shown before.
     */
    public static void showItems(VodFragment fragment, List<Vod> items, Style style) {
        fragment.style = style;
        fragment.items.clear();
        fragment.items.addAll(items);
        fragment.render();
    }

    private void render() {
        if (text == null) return;
        List<String> lines = new ArrayList<>();
        for (Vod vod : items) lines.add(vod.getVodName());
        text.setText(TextUtils.join("\n", lines));
    }
}

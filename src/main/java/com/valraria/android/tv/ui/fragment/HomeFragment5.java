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

import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Vod;

import java.util.ArrayList;
import java.util.List;

/**
 * A home variant that lists the videos of the last result it was given, one name a line, with the
 * key that result was loaded for.
 */
public class HomeFragment5 extends Fragment {

    private final List<Vod> videos = new ArrayList<>();
    private String key;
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
     * Shows result's videos, loaded for key, in place of what was shown before.
     */
    public static void onResult(HomeFragment5 fragment, Result result, String key) {
        fragment.key = key;
        fragment.videos.clear();
        fragment.videos.addAll(result.getList());
        fragment.render();
    }

    private void render() {
        if (text == null) return;
        List<String> lines = new ArrayList<>();
        if (key != null) lines.add(key);
        for (Vod vod : videos) lines.add(vod.getVodName());
        text.setText(TextUtils.join("\n", lines));
    }
}

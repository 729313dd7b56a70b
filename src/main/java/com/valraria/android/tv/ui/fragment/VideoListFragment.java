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

import com.valraria.android.tv.bean.Vod;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain list fragments: a heading line (when there is one), then one video name a
 * line. What it is given replaces what it showed before.
 */
public class VideoListFragment extends Fragment {

    private final List<Vod> videos = new ArrayList<>();
    private String heading;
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

    void show(String heading, List<Vod> list) {
        this.heading = heading;
        videos.clear();
        videos.addAll(list);
        render();
    }

    private void render() {
        if (text == null) return;
        List<String> lines = new ArrayList<>();
        if (heading != null) lines.add(heading);
        for (Vod vod : videos) lines.add(vod.getVodName());
        text.setText(TextUtils.join("\n", lines));
    }
}

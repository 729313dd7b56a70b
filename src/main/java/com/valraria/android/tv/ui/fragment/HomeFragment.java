package com.valraria.android.tv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.bean.Class;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.ui.activity.VideoActivity;

/**
 * Base of the home screen fragments: inflates the binding, then runs initView and initData. A
 * video card opens the video screen on the vod's own site.
 */
public abstract class HomeFragment extends Fragment {
    /** True while the view exists and initView has run. */
    public boolean init;

    public abstract ViewBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView();

    public abstract void initData();

    public abstract void addVideo(Result result);

    public abstract void getHistory(boolean reload);

    public abstract void refreshRecommond();

    public abstract void goBack();

    public abstract boolean canBack();

    /** Applies a category's loaded videos as the fragment's list. */
    public static void onClassResult(HomeFragment fragment, Result result, Class type) {
        fragment.addVideo(result);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void getHistory() {
        getHistory(true);
    }

    public void onItemClick(Vod item) {
        VideoActivity.start(requireActivity(), item.getSite().getKey(), item.getVodId(), item.getVodName(), item.getVodPic());
    }

    /** A long press has no action of its own on the home screen: it is not consumed. */
    public boolean onLongClick(Vod item) {
        return false;
    }
}

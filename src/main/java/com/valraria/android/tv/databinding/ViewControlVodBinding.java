package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.R;

/**
 * View binding for the playback control bar of the video screen ({@code view_control_vod.xml}).
 */
public final class ViewControlVodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewControlVodBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewControlVodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewControlVodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_control_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewControlVodBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so null is rejected here; a root of another type fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewControlVodBinding((LinearLayout) rootView);
    }
}

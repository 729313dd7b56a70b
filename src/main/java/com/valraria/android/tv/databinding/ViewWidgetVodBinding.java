package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.R;

/**
 * View binding for the playback widget layer over the player window
 * ({@code view_widget_vod.xml}).
 */
public final class ViewWidgetVodBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewWidgetVodBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWidgetVodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetVodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_widget_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetVodBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so null is rejected here; a root of another type fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewWidgetVodBinding((FrameLayout) rootView);
    }
}

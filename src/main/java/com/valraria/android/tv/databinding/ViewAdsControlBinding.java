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
 * View binding for the advertisement layer over the player window
 * ({@code view_ads_control.xml}).
 */
public final class ViewAdsControlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewAdsControlBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAdsControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAdsControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ads_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAdsControlBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so null is rejected here; a root of another type fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewAdsControlBinding((FrameLayout) rootView);
    }
}

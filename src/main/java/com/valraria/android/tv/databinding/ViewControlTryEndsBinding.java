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
 * View binding for the "trial has ended" overlay of the player ({@code view_control_try_ends.xml}).
 */
public final class ViewControlTryEndsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewControlTryEndsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewControlTryEndsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewControlTryEndsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_control_try_ends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewControlTryEndsBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so null is rejected here; a root of another type fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewControlTryEndsBinding((LinearLayout) rootView);
    }
}

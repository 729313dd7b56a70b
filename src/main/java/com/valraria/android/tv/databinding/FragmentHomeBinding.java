/*
 * Wraps the classic home fragment's FrameLayout root and looks up no child views, so the binding
 * holds only that root. inflate inflates the layout, adds it to parent when asked, and passes it
 * to bind, which checks for null and casts.
 */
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
 * View binding for the classic home fragment ({@code fragment_home.xml}).
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The same view getRoot returns; HomeUtils.refreshBinding lays out and redraws the fragment
     * through it.
     */
    @NonNull
    private final FrameLayout rootView;

    private FragmentHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because the add below calls addView on
        // it.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so null is rejected here; a root of another type fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentHomeBinding((FrameLayout) rootView);
    }
}

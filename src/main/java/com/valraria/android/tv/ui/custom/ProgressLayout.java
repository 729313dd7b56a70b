package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valraria.android.tv.databinding.ViewProgressBinding;

/**
 * Root of the video screen: a FrameLayout that can lay the GIF loading animation
 * ({@code view_progress.xml}) over its content.
 */
public class ProgressLayout extends FrameLayout {

    private ViewProgressBinding progress;

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the loading animation on top of the layout's content, inflating it on first use.
     */
    public static void updateProgress(ProgressLayout layout) {
        if (layout.progress == null) {
            layout.progress = ViewProgressBinding.inflate(LayoutInflater.from(layout.getContext()), layout, true);
        }
        layout.progress.getRoot().setVisibility(VISIBLE);
        layout.progress.getRoot().bringToFront();
    }
}

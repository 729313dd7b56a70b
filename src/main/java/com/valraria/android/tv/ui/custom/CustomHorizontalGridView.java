package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

/**
 * The leanback HorizontalGridView the home and video layouts use for their horizontal rows.
 */
public class CustomHorizontalGridView extends HorizontalGridView {

    public CustomHorizontalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A toolbar title text that adds nothing to AppCompatTextView; its attribute constructor lets
 * layouts inflate it.
 */
package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title text of the home toolbar.
 */
public class CustomTitleView extends AppCompatTextView {

    public CustomTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view over the player window of the video screen that shows lyrics.
 */
public class LrcView extends AppCompatTextView {

    public LrcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

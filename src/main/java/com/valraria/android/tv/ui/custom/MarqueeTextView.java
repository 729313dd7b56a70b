package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that scrolls text too long for it endlessly, without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A TextView runs its marquee only while focused or selected.
        setSelected(true);
    }
}

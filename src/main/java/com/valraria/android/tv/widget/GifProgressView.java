package com.valraria.android.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.valraria.android.tv.R;

/**
 * A loading indicator: an ImageView that plays the animated loading GIF (R.drawable.dongtupro)
 * while it is attached to a window.
 */
public class GifProgressView extends AppCompatImageView {

    public GifProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Glide.with(this).asGif().load(R.drawable.dongtupro).into(this);
    }
}

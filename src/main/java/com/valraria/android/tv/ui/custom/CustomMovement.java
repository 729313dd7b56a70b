package com.valraria.android.tv.ui.custom;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The movement of the description texts: links in the text can be clicked and long text scrolls.
 */
public class CustomMovement extends LinkMovementMethod {

    private static final CustomMovement instance = new CustomMovement();

    /** Gives the view this movement, which also makes it focusable for the D-pad. */
    public static void bind(TextView view) {
        view.setMovementMethod(instance);
    }
}

/*
 * Passes each focus change, with the view and whether it now has focus, to
 * WallPickerDialog.WallAdapter.animateScale.
 */
package com.valraria.android.tv.ui.dialog;

import android.view.View;

public final class WallFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        WallPickerDialog.WallAdapter.animateScale(view, hasFocus);
    }
}

package com.valraria.android.tv.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valraria.android.tv.bean.Result;

import unnamed.KeyUtils;

/**
 * A home variant that lists the videos of one category: the category's name, then one video name a
 * line. It also answers the keys and clicks of its input dialog.
 */
public class HomeFragment3 extends VideoListFragment {

    /**
     * Shows result's videos as those of the category type, in place of what was shown before.
     */
    public static void onClassResult(HomeFragment3 fragment, Result result, com.valraria.android.tv.bean.Class type) {
        fragment.show(type == null ? null : type.getTypeName(), result.getList());
    }

    /**
     * Enter in the input dialog closes it; other keys go on to the EditText.
     */
    public static boolean onInputKey(HomeFragment3 fragment, EditText editText, AlertDialog dialog, View view, int keyCode, KeyEvent event) {
        boolean enter = KeyUtils.isEnterKey(event);
        if (enter) dialog.dismiss();
        return enter;
    }

    /**
     * A click on the dialog's button closes the dialog.
     */
    public static void onDialogViewClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}

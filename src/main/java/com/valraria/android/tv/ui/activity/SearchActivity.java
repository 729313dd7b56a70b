/*
 * Builds a single-line keyword field whose keyboard action is handed to an EditorActionRouter.
 * onEditorAction accepts the search and done actions and passes the text to onKeyword, which opens
 * CollectActivity with the trimmed keyword.
 */
package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.ui.base.BaseActivity;

import unnamed.AndroidUtils;
import unnamed.EditorActionRouter;

/**
 * Keyword entry: the search key of the keyboard, or a keyword handed in, searches every site
 * (CollectActivity).
 */
public class SearchActivity extends BaseActivity {
    private EditText keyword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /** Searches the given keyword. */
    public static void onKeyword(SearchActivity activity, String text) {
        activity.keyword.setText(text);
        // The field keeps the text as given, but CollectActivity gets it trimmed, and a blank
        // keyword opens nothing.
        if (!text.trim().isEmpty()) CollectActivity.start(activity, text.trim());
    }

    /** The keyboard's search (or done) action searches what was typed. */
    public static boolean onEditorAction(SearchActivity activity, TextView view, int actionId, KeyEvent event) {
        // Other actions return false so the field handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false;
        onKeyword(activity, view.getText().toString());
        return true;
    }

    @Override
    public ViewBinding getBinding() {
        LinearLayout root = new LinearLayout(this);
        int pad = AndroidUtils.dpToPx(24);
        root.setPadding(pad, pad, pad, pad);
        keyword = new EditText(this);
        keyword.setHint("请输入片名");
        keyword.setTextColor(Color.WHITE);
        keyword.setHintTextColor(0xffadb3c3);
        keyword.setSingleLine(true);
        // Makes the keyboard show a search key.
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        root.addView(keyword, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return () -> root;
    }

    @Override
    public void initView() {
        keyword.setOnEditorActionListener(new EditorActionRouter(this, 3));
        // Focus starts in the field so typing can begin at once.
        keyword.requestFocus();
    }
}

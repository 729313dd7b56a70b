package com.valraria.android.tv.ui.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.ui.base.BaseActivity;

import unnamed.AndroidUtils;

/**
 * The plain screen of the list targets the home screen opens (history, ranking, collect, live): a
 * title over focusable text rows, or a status line while there are none.
 */
public abstract class ListActivity extends BaseActivity {
    private LinearLayout rows;
    private TextView status;

    @Override
    public ViewBinding getBinding() {
        ScrollView scroll = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(24);
        rows.setPadding(pad, pad, pad, pad);
        scroll.addView(rows);
        TextView title = text(getListTitle(), 24);
        rows.addView(title);
        status = text("正在加载…", 16);
        rows.addView(status);
        return () -> scroll;
    }

    /** The title shown above the rows. */
    public abstract String getListTitle();

    /** Shows text instead of rows, e.g. "暂无内容" or an error. */
    public void showStatus(String text) {
        status.setText(text);
        status.setVisibility(View.VISIBLE);
    }

    public void addRow(String text, View.OnClickListener click) {
        status.setVisibility(View.GONE);
        TextView row = text(text, 18);
        row.setFocusable(true);
        row.setBackgroundColor(0x66202330);
        row.setOnFocusChangeListener((view, focus) -> view.setBackgroundColor(focus ? 0xff416de0 : 0x66202330));
        row.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, AndroidUtils.dpToPx(48));
        params.topMargin = AndroidUtils.dpToPx(6);
        rows.addView(row, params);
    }

    private TextView text(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(AndroidUtils.dpToPx(12), 0, AndroidUtils.dpToPx(12), 0);
        return view;
    }
}

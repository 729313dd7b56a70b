package com.valraria.android.tv.ui.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
        addRowTo(rows, click).setText(text);
    }

    /**
     * Adds a focusable text row to a list screen's parent: white text on a dark strip that turns
     * blue in focus. The settings screens build their rows with it too.
     */
    public static TextView addRowTo(LinearLayout parent, View.OnClickListener click) {
        TextView row = new TextView(parent.getContext());
        row.setTextSize(18);
        row.setTextColor(Color.WHITE);
        row.setFocusable(true);
        row.setBackgroundColor(0x66202330);
        row.setOnFocusChangeListener((view, focus) -> view.setBackgroundColor(focus ? 0xff416de0 : 0x66202330));
        row.setPadding(AndroidUtils.dpToPx(12), AndroidUtils.dpToPx(10), AndroidUtils.dpToPx(12), AndroidUtils.dpToPx(10));
        row.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = AndroidUtils.dpToPx(6);
        parent.addView(row, params);
        return row;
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

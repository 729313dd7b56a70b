/*
 * Builds and shows a full-screen confirmation dialog entirely in code: a translucent black overlay
 * centres a rounded card holding a title, a message and a row of two focusable buttons. show
 * creates the Dialog before it wires the buttons, because both button listeners are built with it.
 * It then caps the card's width, shows the dialog and posts a task on the positive button. The
 * static entry points either dismiss the dialog, dismiss it and then run the confirm action, or
 * move focus to a given view.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valraria.android.tv.R;

import unnamed.DelayedResumeTask;
import unnamed.DialogClickListener;
import unnamed.AndroidUtils;
import unnamed.DismissAndRunListener;

public final class ConfirmDialog {
    private ConfirmDialog() {}

    // Entry points used by the listener classes
    public static void onCancelClick(Dialog d, View v) {
        dismissDialog(d, v);
    }

    public static void focusConfirm(TextView v) {
        requestViewFocus(v);
    }

    public static void onConfirmClick(Dialog d, Runnable r, View v) {
        // Calls dismissAndRun, which dismisses the dialog before running r, so the confirm action
        // runs while the dialog is already closing.
        dismissAndRun(d, r, v);
    }

    public static void show(Activity activity,
                            String title,
                            String message,
                            String positiveText,
                            Runnable onConfirm) {

        // This is the pixel size of one dp as returned by AndroidUtils.dpToPx. Every dimension
        // below is a whole multiple of it, e.g. 16 * dp1 for the corner radius.
        final int dp1 = AndroidUtils.dpToPx(1);

        FrameLayout overlay = new FrameLayout(activity);
        // An alpha of 0xAA over black is about 67% opaque, which dims whatever lies behind the
        // card.
        overlay.setBackgroundColor(0xAA000000);
        // Clickable, so the overlay consumes taps that miss the card instead of letting them pass
        // through.
        overlay.setClickable(true);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(0xFF1E2030);
        cardBg.setCornerRadius(16 * dp1);
        card.setBackground(cardBg);
        // The card wraps its content and sits in the centre. Its width is overwritten after
        // measuring below, through this same params object.
        FrameLayout.LayoutParams lpCard = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCard.gravity = Gravity.CENTER;
        overlay.addView(card, lpCard);

        card.setPadding(32 * dp1, 28 * dp1, 32 * dp1, 28 * dp1);

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(0xFFFFFFFF);
        tvTitle.setTextSize(22);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        card.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvMsg = new TextView(activity);
        tvMsg.setText(message);
        tvMsg.setTextColor(0xFFCCD1DD);
        tvMsg.setTextSize(16);
        tvMsg.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpMsg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMsg.topMargin = 16 * dp1;
        card.addView(tvMsg, lpMsg);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRow.topMargin = 26 * dp1;
        card.addView(row, lpRow);

        final int btnW = 140 * dp1;
        final int btnH = 48 * dp1;

        TextView btnNeg = new TextView(activity);
        // A fixed label; only the positive button's text comes from the caller.
        btnNeg.setText("取消");
        btnNeg.setTextColor(ContextCompat.getColorStateList(activity, R.color.channel22));
        btnNeg.setTextSize(16);
        btnNeg.setGravity(Gravity.CENTER);
        btnNeg.setFocusable(true);
        btnNeg.setFocusableInTouchMode(true);
        btnNeg.setBackgroundResource(R.drawable.selector_item_round);
        row.addView(btnNeg, new LinearLayout.LayoutParams(btnW, btnH));

        // The dialog must exist before either button listener is built, since both take it. The
        // fullscreen theme lets the overlay span the whole screen.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        btnNeg.setOnClickListener(new DialogClickListener(dialog, 0));

        TextView btnPos = new TextView(activity);
        btnPos.setText(positiveText);
        btnPos.setTextColor(ContextCompat.getColorStateList(activity, R.color.channel22));
        btnPos.setTextSize(16);
        btnPos.setTypeface(null, Typeface.BOLD);
        btnPos.setGravity(Gravity.CENTER);
        btnPos.setFocusable(true);
        btnPos.setFocusableInTouchMode(true);
        btnPos.setBackgroundResource(R.drawable.selector_item_round);
        LinearLayout.LayoutParams lpPos = new LinearLayout.LayoutParams(btnW, btnH);
        lpPos.leftMargin = 24 * dp1;
        row.addView(btnPos, lpPos);

        // Only the positive button carries onConfirm; the negative button's listener gets the
        // dialog alone.
        btnPos.setOnClickListener(new DismissAndRunListener(dialog, onConfirm, 3));

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        // A MeasureSpec of 0 is UNSPECIFIED on both axes, so this gives the card's natural,
        // unconstrained width.
        card.measure(0, 0);
        int desired = card.getMeasuredWidth();
        // Caps the card at 85% of the screen width. For a 1920 px screen, maxW is 1632: a natural
        // width of 900 stays 900, and one of 2000 becomes 1632.
        int maxW = (int)(screenW * 0.85f);
        if (desired > maxW) {
            // lpCard is already attached to the card, so the new width takes effect at the next
            // layout pass.
            lpCard.width = maxW;
        } else {
            lpCard.width = desired;
        }

        dialog.setContentView(overlay);
        Window w = dialog.getWindow();
        if (w != null) {
            // The window background is made transparent and its size MATCH_PARENT, so the
            // overlay's own dim colour is the only backdrop and covers the full window.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();

        // Posted after show, so the task runs from the button's message queue once the dialog is
        // on screen.
        btnPos.post(new DelayedResumeTask(btnPos, 12));
    }

    private static void requestViewFocus(TextView v) {
        v.requestFocus();
    }

    /**
     * A null r throws only after the dialog has already been dismissed.
     */
    private static void dismissAndRun(Dialog d, Runnable r, View v) {
        d.dismiss();
        r.run();
    }

    private static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }
}

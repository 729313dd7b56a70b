/*
 * Shows a video's details in a Material dialog, or a plain block of text. The Vod path sizes the
 * window to 90% of the display, then fills each labelled field through setText. setText formats
 * the value into a string resource and getSpan turns pattern matches into spans. getSpan reads
 * mActivity, so create must assign it and the binding field before initView runs. The text-only
 * path uses a local binding and never touches either field. Both paths set the dim amount to zero,
 * so the screen behind is not darkened.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.catvod.utils.Trans;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.DialogDescBinding;
import com.valraria.android.tv.ui.custom.CustomMovement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import unnamed.AndroidUtils;
import unnamed.SpanPatterns;

public class DescDialog {

    private DialogDescBinding binding;
    private Activity mActivity;

    private SpannableStringBuilder getSpan(int resId, String text){
        // A positive resId formats the value into that string resource. A resId of 0, as used for
        // the name, keeps the raw value.
        if (resId > 0) text = mActivity.getString(resId, text);
        Map<String, String> map = new HashMap<>();
        Matcher matcher = SpanPatterns.pattern.matcher(text);
        // Each match is replaced everywhere in text by group 2, after Trans.s2t and trimming. That
        // result is mapped to group 1, which later chooses the span, so a repeated result keeps
        // the last group 1 seen.
        while (matcher.find()) {
            String result = Trans.s2t(matcher.group(2)).trim();
            text = text.replace(matcher.group(), result);
            map.put(result, matcher.group(1));
        }
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        for (String key : map.keySet()) {
            // Each key is spanned only at its first occurrence in the rewritten text.
            int index = text.indexOf(key);
            builder.setSpan(Result.type(map.get(key)), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Strips newlines, <p>, <br> and all whitespace, which also removes spaces between words. It
     * then returns only the segment after the first separator, checked in order: "&gt;", ":", then
     * full-width "：".
     */
    private String getTextContent(Vod vod) {
        try {
            String content = vod.getVodContent().replaceAll("\n", "").replaceAll("<p>", "").replaceAll("<br>", "").replaceAll("\\s+", "");
            if(content.isEmpty() == false){
                if(content.contains("&gt;")){
                    String[] parts = content.split("&gt;");
                    // Example: "a:b:c" yields "b". When nothing follows the separator, parts[1]
                    // throws and the catch returns the fixed fallback text.
                    return parts[1];
                }else if(content.contains(":")){
                    String[] parts = content.split(":");
                    return parts[1];
                }else if(content.contains("：")){
                    String[] parts = content.split("：");
                    return parts[1];
                }
            }
            // When no separator is found, the whole stripped content is returned, or an empty
            // string if nothing was left.
            return TextUtils.isEmpty(content) ? "" : content.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "未知";
        }
    }

    private void initView(TextView view, CharSequence text) {
        view.setText(text, TextView.BufferType.SPANNABLE);
        view.setLinkTextColor(0xFF2196F3);
        CustomMovement.bind(view);
    }

    private void setText(TextView view, int resId, String text) {
        view.setText(getSpan(resId, text), TextView.BufferType.SPANNABLE);
        // Visibility follows the raw value, not the formatted text, so an empty field hides even
        // though its label is non-empty.
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        view.setLinkTextColor(0xFFFFEB3B);
        CustomMovement.bind(view);
        // Stores the raw, unformatted value as the view's tag.
        view.setTag(text);
    }

    public static void show(Activity activity, CharSequence text) {
        new DescDialog().create(activity, text);
    }

    public static void show(Activity activity, String site, Vod vod) {
        new DescDialog().create(activity, site, vod);
    }

    public void create(Activity activity, CharSequence text) {
        DialogDescBinding binding = DialogDescBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        dialog.getWindow().setDimAmount(0);
        initView(binding.content, text);
        dialog.show();
    }

    private void initView(String site, Vod vod) {
        setText(binding.name, 0, vod.getVodName());
        setText(binding.year, R.string.detail_year, vod.getVodYear());
        setText(binding.area, R.string.detail_area, vod.getVodArea());
        setText(binding.type, R.string.detail_type, vod.getTypeName());
        setText(binding.site, R.string.detail_site, site);
        // The content is stripped and cut by getTextContent first. Html.fromHtml then decodes any
        // remaining markup and entities into plain text.
        setText(binding.content, R.string.detail_content, Html.fromHtml(getTextContent(vod)).toString());
        setText(binding.actor, R.string.detail_actor, Html.fromHtml(vod.getVodActor()).toString());
        setText(binding.director, R.string.detail_director, Html.fromHtml(vod.getVodDirector()).toString());
    }

    public void create(Activity activity, String site, Vod vod) {
        // Assigned first, because getSpan, reached from initView, calls mActivity.getString.
        mActivity = activity;
        binding = DialogDescBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();

        int width = AndroidUtils.getDisplayMetrics().widthPixels;
        int height = AndroidUtils.getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams wl = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // Sets the window to 90% of each display dimension, e.g. 1920x1080 gives 1728x972.
        wl.width = (int) (width * 9.0 / 10);
        wl.height = (int) (height * 9.0 / 10);
        dialog.getWindow().setAttributes(wl);

        dialog.getWindow().setDimAmount(0);
        initView(site, vod);
        dialog.show();
    }


}

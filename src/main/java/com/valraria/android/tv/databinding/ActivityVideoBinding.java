/*
 * Binds the views of the activity_video layout to typed final fields, so callers reach each view
 * without looking it up by ID. inflate builds the view tree with the given LayoutInflater and
 * passes its root to bind. bind looks up every required child by ID, wraps each included
 * sub-layout in its own binding class, and passes the results to the private constructor. The root
 * must be a ProgressLayout: getRoot returns it, and the progressLayout field holds the same
 * object. If any required view is absent, bind throws a NullPointerException naming the resource
 * ID, so a layout edit that drops or renames an ID fails when the binding is created rather than
 * at a later use.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valraria.android.tv.R;
import com.valraria.android.tv.ui.custom.CustomHorizontalGridView;
import com.valraria.android.tv.ui.custom.LrcView;
import com.valraria.android.tv.ui.custom.ProgressLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * The constructor is private and its only shown caller is bind, so every instance has passed all
 * the lookups in bind. The fields are final and set once, so they keep pointing at the views found
 * at bind time even if the hierarchy is changed later.
 */
public final class ActivityVideoBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot. bind casts the root to ProgressLayout, so a
     * layout with a different root class throws ClassCastException instead of building a binding.
     */
    @NonNull
    private final ProgressLayout rootView;

    @NonNull
    public final TextView actor;

    /**
     * Holds the binding that ViewAdsControlBinding.bind builds over the view with ID ads, not the
     * view itself. Children of that included layout are reached through this object rather than
     * through a lookup in this class; control, display, tryEndsOverlay and widget work the same
     * way.
     */
    @NonNull
    public final ViewAdsControlBinding ads;

    @NonNull
    public final TextView area;

    @NonNull
    public final CustomHorizontalGridView array;

    @NonNull
    public final TextView change1;

    @NonNull
    public final TextView content;

    @NonNull
    public final ViewControlVodBinding control;

    @NonNull
    public final FrameLayout cover;

    @NonNull
    public final DanmakuView danmaku;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView director;

    @NonNull
    public final ViewWidgetDisplayBinding display;

    @NonNull
    public final CustomHorizontalGridView episodeHori;

    @NonNull
    public final VerticalGridView episodeVert;

    @NonNull
    public final ShapeableImageView fengmian;

    @NonNull
    public final FrameLayout fengmianContainer;

    @NonNull
    public final Space fengmianSpace;

    @NonNull
    public final CustomHorizontalGridView flag;

    @NonNull
    public final TextView fullScreen;

    @NonNull
    public final ImageView huanyuan;

    @NonNull
    public final IjkVideoView ijk;

    @NonNull
    public final TextView keep;

    @NonNull
    public final LrcView lrcView;

    @NonNull
    public final TextView name;

    @NonNull
    public final CustomHorizontalGridView part;

    /**
     * The same object as rootView, because bind passes the cast root for both arguments; it is not
     * a separate child found by ID.
     */
    @NonNull
    public final ProgressLayout progressLayout;

    @NonNull
    public final CustomHorizontalGridView quality;

    @NonNull
    public final TextView qualityDescription;

    @NonNull
    public final HorizontalGridView quick;

    @NonNull
    public final TextView remark;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout rowInfo;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final TextView site;

    /**
     * surface and texture are two distinct PlayerView instances with separate IDs, and bind
     * requires both, so the layout must declare both even if only one is shown at a time.
     */
    @NonNull
    public final PlayerView surface;

    @NonNull
    public final PlayerView texture;

    @NonNull
    public final TextView toVip;

    @NonNull
    public final ViewControlTryEndsBinding tryEndsOverlay;

    @NonNull
    public final TextView type;

    @NonNull
    public final FrameLayout video;

    @NonNull
    public final LinearLayout vodName;

    @NonNull
    public final LinearLayout watchMemberBar;

    @NonNull
    public final TextView watchTogether;

    @NonNull
    public final ViewWidgetVodBinding widget;

    @NonNull
    public final TextView year;

    private ActivityVideoBinding(@NonNull ProgressLayout rootView, @NonNull TextView actor,
            @NonNull ViewAdsControlBinding ads,
            @NonNull TextView area,
            @NonNull CustomHorizontalGridView array, @NonNull TextView change1,
            @NonNull TextView content,
            @NonNull ViewControlVodBinding control,
            @NonNull FrameLayout cover, @NonNull DanmakuView danmaku, @NonNull TextView desc,
            @NonNull TextView director,
            @NonNull ViewWidgetDisplayBinding display,
            @NonNull CustomHorizontalGridView episodeHori,
            @NonNull VerticalGridView episodeVert, @NonNull ShapeableImageView fengmian,
            @NonNull FrameLayout fengmianContainer,
            @NonNull Space fengmianSpace,
            @NonNull CustomHorizontalGridView flag,
            @NonNull TextView fullScreen,
            @NonNull ImageView huanyuan, @NonNull IjkVideoView ijk, @NonNull TextView keep,
            @NonNull LrcView lrcView,
            @NonNull TextView name, @NonNull CustomHorizontalGridView part,
            @NonNull ProgressLayout progressLayout,
            @NonNull CustomHorizontalGridView quality,
            @NonNull TextView qualityDescription,
            @NonNull HorizontalGridView quick, @NonNull TextView remark, @NonNull LinearLayout row1,
            @NonNull LinearLayout row2,
            @NonNull LinearLayout rowInfo, @NonNull NestedScrollView scroll,
            @NonNull TextView site,
            @NonNull PlayerView surface, @NonNull PlayerView texture, @NonNull TextView toVip,
            @NonNull ViewControlTryEndsBinding tryEndsOverlay, @NonNull TextView type,
            @NonNull FrameLayout video, @NonNull LinearLayout vodName,
            @NonNull LinearLayout watchMemberBar,
            @NonNull TextView watchTogether,
            @NonNull ViewWidgetVodBinding widget,
            @NonNull TextView year) {
        this.rootView = rootView;
        this.actor = actor;
        this.ads = ads;
        this.area = area;
        this.array = array;
        this.change1 = change1;
        this.content = content;
        this.control = control;
        this.cover = cover;
        this.danmaku = danmaku;
        this.desc = desc;
        this.director = director;
        this.display = display;
        this.episodeHori = episodeHori;
        this.episodeVert = episodeVert;
        this.fengmian = fengmian;
        this.fengmianContainer = fengmianContainer;
        this.fengmianSpace = fengmianSpace;
        this.flag = flag;
        this.fullScreen = fullScreen;
        this.huanyuan = huanyuan;
        this.ijk = ijk;
        this.keep = keep;
        this.lrcView = lrcView;
        this.name = name;
        this.part = part;
        this.progressLayout = progressLayout;
        this.quality = quality;
        this.qualityDescription = qualityDescription;
        this.quick = quick;
        this.remark = remark;
        this.row1 = row1;
        this.row2 = row2;
        this.rowInfo = rowInfo;
        this.scroll = scroll;
        this.site = site;
        this.surface = surface;
        this.texture = texture;
        this.toVip = toVip;
        this.tryEndsOverlay = tryEndsOverlay;
        this.type = type;
        this.video = video;
        this.vodName = vodName;
        this.watchMemberBar = watchMemberBar;
        this.watchTogether = watchTogether;
        this.widget = widget;
        this.year = year;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ProgressLayout return type, so callers get
     * the root's own methods without casting.
     */
    @Override
    @NonNull
    public ProgressLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the inflater cannot build layout
     * params for the root from a parent, and the caller must add the returned root to a container
     * itself.
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to LayoutInflater, even when attachToParent is true, and attaches by
        // hand afterwards. Passing parent still lets the inflater build the root's layout params
        // for that parent type. Passing true would make inflate return the parent instead of the
        // layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            // parent is optional only when attachToParent is false; a null parent with
            // attachToParent true throws NullPointerException here, before any binding exists.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree already inflated from activity_video, not only on one built by inflate.
     * The IDs are checked one at a time in the fixed order below, and the first missing one ends
     * the search. If actor and year are both absent, only actor is reported.
     */
    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and assigned before each lookup, so after a break it
        // still holds the ID that failed; the error code below reads it.
        int id;
        // A labeled block used as a forward jump. Each failed lookup breaks to the error code
        // after the block, and the only normal exit from inside is the return, so any path that
        // gets past the block means a view was missing.
        missingId:
        {
            id = R.id.actor;
            // The result type is inferred from the variable. A view that exists under this ID but
            // has another class therefore throws ClassCastException on assignment rather than
            // giving null and a missing-ID error.
            TextView actor = ViewBindings.findChildViewById(rootView, id);
            if (actor == null) {
                break missingId;
            }

            id = R.id.ads;
            // Looked up as a plain View because only its binding is kept; the null check still
            // runs first, so an absent include ends in the missing-ID error rather than in the
            // nested bind call.
            View ads = ViewBindings.findChildViewById(rootView, id);
            if (ads == null) {
                break missingId;
            }
            // The children inside the ads include are resolved by ViewAdsControlBinding.bind, not
            // by the lookups in this method.
            ViewAdsControlBinding binding_ads = ViewAdsControlBinding.bind(ads);

            id = R.id.area;
            TextView area = ViewBindings.findChildViewById(rootView, id);
            if (area == null) {
                break missingId;
            }

            id = R.id.array;
            CustomHorizontalGridView array = ViewBindings.findChildViewById(rootView, id);
            if (array == null) {
                break missingId;
            }

            id = R.id.change1;
            TextView change1 = ViewBindings.findChildViewById(rootView, id);
            if (change1 == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.control;
            View control = ViewBindings.findChildViewById(rootView, id);
            if (control == null) {
                break missingId;
            }
            ViewControlVodBinding binding_control = ViewControlVodBinding.bind(control);

            id = R.id.cover;
            FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.danmaku;
            DanmakuView danmaku = ViewBindings.findChildViewById(rootView, id);
            if (danmaku == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.director;
            TextView director = ViewBindings.findChildViewById(rootView, id);
            if (director == null) {
                break missingId;
            }

            id = R.id.display;
            View display = ViewBindings.findChildViewById(rootView, id);
            if (display == null) {
                break missingId;
            }
            ViewWidgetDisplayBinding binding_display = ViewWidgetDisplayBinding.bind(display);

            id = R.id.episodeHori;
            CustomHorizontalGridView episodeHori = ViewBindings.findChildViewById(rootView, id);
            if (episodeHori == null) {
                break missingId;
            }

            id = R.id.episodeVert;
            VerticalGridView episodeVert = ViewBindings.findChildViewById(rootView, id);
            if (episodeVert == null) {
                break missingId;
            }

            id = R.id.fengmian;
            ShapeableImageView fengmian = ViewBindings.findChildViewById(rootView, id);
            if (fengmian == null) {
                break missingId;
            }

            id = R.id.fengmianContainer;
            FrameLayout fengmianContainer = ViewBindings.findChildViewById(rootView, id);
            if (fengmianContainer == null) {
                break missingId;
            }

            id = R.id.fengmianSpace;
            Space fengmianSpace = ViewBindings.findChildViewById(rootView, id);
            if (fengmianSpace == null) {
                break missingId;
            }

            id = R.id.flag;
            CustomHorizontalGridView flag = ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }

            // The XML ID full_screen is stored in the camelCase field fullScreen; row_info, to_vip
            // and watch_together are renamed the same way, so search layout files for the
            // snake_case form.
            id = R.id.full_screen;
            TextView fullScreen = ViewBindings.findChildViewById(rootView, id);
            if (fullScreen == null) {
                break missingId;
            }

            id = R.id.huanyuan;
            ImageView huanyuan = ViewBindings.findChildViewById(rootView, id);
            if (huanyuan == null) {
                break missingId;
            }

            id = R.id.ijk;
            IjkVideoView ijk = ViewBindings.findChildViewById(rootView, id);
            if (ijk == null) {
                break missingId;
            }

            id = R.id.keep;
            TextView keep = ViewBindings.findChildViewById(rootView, id);
            if (keep == null) {
                break missingId;
            }

            id = R.id.lrcView;
            LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
            if (lrcView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.part;
            CustomHorizontalGridView part = ViewBindings.findChildViewById(rootView, id);
            if (part == null) {
                break missingId;
            }

            // No lookup is needed because this is the root itself, cast rather than found, so it
            // can never take the missing-ID path. A root that is not a ProgressLayout throws
            // ClassCastException here, but only after actor through part have all been found.
            ProgressLayout progressLayout = (ProgressLayout) rootView;

            id = R.id.quality;
            CustomHorizontalGridView quality = ViewBindings.findChildViewById(rootView, id);
            if (quality == null) {
                break missingId;
            }

            id = R.id.qualityDescription;
            TextView qualityDescription = ViewBindings.findChildViewById(rootView, id);
            if (qualityDescription == null) {
                break missingId;
            }

            id = R.id.quick;
            HorizontalGridView quick = ViewBindings.findChildViewById(rootView, id);
            if (quick == null) {
                break missingId;
            }

            id = R.id.remark;
            TextView remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row_info;
            LinearLayout rowInfo = ViewBindings.findChildViewById(rootView, id);
            if (rowInfo == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.site;
            TextView site = ViewBindings.findChildViewById(rootView, id);
            if (site == null) {
                break missingId;
            }

            id = R.id.surface;
            PlayerView surface = ViewBindings.findChildViewById(rootView, id);
            if (surface == null) {
                break missingId;
            }

            id = R.id.texture;
            PlayerView texture = ViewBindings.findChildViewById(rootView, id);
            if (texture == null) {
                break missingId;
            }

            id = R.id.to_vip;
            TextView toVip = ViewBindings.findChildViewById(rootView, id);
            if (toVip == null) {
                break missingId;
            }

            id = R.id.tryEndsOverlay;
            View tryEndsOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tryEndsOverlay == null) {
                break missingId;
            }
            // Built only after its own null check, like the other included layouts, so the nested
            // bind never receives null from this method.
            ViewControlTryEndsBinding binding_tryEndsOverlay = ViewControlTryEndsBinding.bind(
                    tryEndsOverlay);

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.video;
            FrameLayout video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.vodName;
            LinearLayout vodName = ViewBindings.findChildViewById(rootView, id);
            if (vodName == null) {
                break missingId;
            }

            id = R.id.watchMemberBar;
            LinearLayout watchMemberBar = ViewBindings.findChildViewById(rootView, id);
            if (watchMemberBar == null) {
                break missingId;
            }

            id = R.id.watch_together;
            TextView watchTogether = ViewBindings.findChildViewById(rootView, id);
            if (watchTogether == null) {
                break missingId;
            }

            id = R.id.widget;
            View widget = ViewBindings.findChildViewById(rootView, id);
            if (widget == null) {
                break missingId;
            }
            ViewWidgetVodBinding binding_widget = ViewWidgetVodBinding.bind(widget);

            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly. The root is
            // cast again here and passed both as rootView and as progressLayout, so those two
            // fields reference one object.
            return new ActivityVideoBinding((ProgressLayout) rootView, actor, binding_ads, area,
                    array, change1,
                    content, binding_control, cover, danmaku, desc, director, binding_display,
                    episodeHori,
                    episodeVert, fengmian, fengmianContainer, fengmianSpace, flag, fullScreen,
                    huanyuan,
                    ijk, keep, lrcView, name, part, progressLayout, quality, qualityDescription,
                    quick,
                    remark, row1, row2, rowInfo, scroll, site, surface, texture, toVip,
                    binding_tryEndsOverlay, type, video, vodName, watchMemberBar, watchTogether,
                    binding_widget, year);
        }
        // getResourceName returns the full "package:type/entry" form. A missing year view reports
        // "Missing required view with ID: com.valraria.android.tv:id/year". The entry is the XML
        // ID, so snake_case names such as full_screen appear as written, not as the camelCase
        // field name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break, so bind either returns a binding with every field filled or
        // throws. It never returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the vod details dialog's NestedScrollView root and eight TextViews: actor, area, content,
 * director, name, site, type and year. inflate passes the inflated root to bind. bind looks each
 * view up by id in that order and builds the binding only when all eight are found; otherwise it
 * throws, naming the first one missing.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for the vod details dialog ({@code dialog_desc.xml}).
 */
public final class DialogDescBinding implements ViewBinding {
    /**
     * Cast from the bound view in bind; a root that is not a NestedScrollView throws
     * ClassCastException there, and only after all eight lookups have succeeded.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Public and final, each of these is assigned once in the constructor from the lookups in
     * bind.
     */
    @NonNull
    public final TextView actor;

    @NonNull
    public final TextView area;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView director;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView site;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView year;

    private DialogDescBinding(@NonNull NestedScrollView rootView, @NonNull TextView actor,
            @NonNull TextView area, @NonNull TextView content, @NonNull TextView director,
            @NonNull TextView name, @NonNull TextView site, @NonNull TextView type,
            @NonNull TextView year) {
        this.rootView = rootView;
        this.actor = actor;
        this.area = area;
        this.content = content;
        this.director = director;
        this.name = name;
        this.site = site;
        this.type = type;
        this.year = year;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDescBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDescBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is added to it right after
        // inflating without attaching.
        View root = inflater.inflate(R.layout.dialog_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDescBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId:
        {
            // Lookups run in field order, and id is overwritten before each one so that, on a
            // break, it names the view that failed.
            id = R.id.actor;
            TextView actor = ViewBindings.findChildViewById(rootView, id);
            if (actor == null) {
                break missingId;
            }
            id = R.id.area;
            TextView area = ViewBindings.findChildViewById(rootView, id);
            if (area == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.director;
            TextView director = ViewBindings.findChildViewById(rootView, id);
            if (director == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.site;
            TextView site = ViewBindings.findChildViewById(rootView, id);
            if (site == null) {
                break missingId;
            }
            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }
            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }
            // Reached only when all eight lookups returned non-null views.
            return new DialogDescBinding((NestedScrollView) rootView, actor, area, content,
                    director, name, site, type, year);
        }
        // For example, a layout without a year view passes the first seven lookups and breaks with
        // id equal to R.id.year. The exception message then ends with that id's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

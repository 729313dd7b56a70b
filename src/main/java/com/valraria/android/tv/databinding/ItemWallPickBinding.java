/*
 * Binds one wall pick row from item_wall_pick. inflate creates the row, and bind resolves its
 * badge, download, image, name, progress bar and state views by id before building the binding. If
 * any of the six is absent, bind throws an exception naming that id, so no partial binding is
 * returned. getRoot gives the LinearLayout root that a container places in its hierarchy.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for a wall pick row ({@code item_wall_pick.xml}).
 */
public final class ItemWallPickBinding implements ViewBinding {
    /**
     * The view bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView wallBadge;

    @NonNull
    public final TextView wallDownload;

    @NonNull
    public final ImageView wallImg;

    @NonNull
    public final TextView wallName;

    /**
     * The only ProgressBar here; the other views are TextViews, apart from the ImageView wallImg.
     */
    @NonNull
    public final ProgressBar wallProgress;

    @NonNull
    public final TextView wallState;

    private ItemWallPickBinding(@NonNull LinearLayout rootView, @NonNull TextView wallBadge,
                                @NonNull TextView wallDownload, @NonNull ImageView wallImg,
                                @NonNull TextView wallName, @NonNull ProgressBar wallProgress,
                                @NonNull TextView wallState) {
        this.rootView = rootView;
        this.wallBadge = wallBadge;
        this.wallDownload = wallDownload;
        this.wallImg = wallImg;
        this.wallName = wallName;
        this.wallProgress = wallProgress;
        this.wallState = wallState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWallPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWallPickBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the call returns the row's own root; parent, when given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_wall_pick, parent, false);
        // A true attachToParent needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWallPickBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each id is stored before its lookup. If wall_name were missing, wall_badge,
            // wall_download and wall_img would already be found, id would stay R.id.wall_name, and
            // wall_progress and wall_state would be skipped.
            id = R.id.wall_badge;
            TextView wallBadge = ViewBindings.findChildViewById(rootView, id);
            if (wallBadge == null) {
                break missingId;
            }
            id = R.id.wall_download;
            TextView wallDownload = ViewBindings.findChildViewById(rootView, id);
            if (wallDownload == null) {
                break missingId;
            }
            id = R.id.wall_img;
            ImageView wallImg = ViewBindings.findChildViewById(rootView, id);
            if (wallImg == null) {
                break missingId;
            }
            id = R.id.wall_name;
            TextView wallName = ViewBindings.findChildViewById(rootView, id);
            if (wallName == null) {
                break missingId;
            }
            id = R.id.wall_progress;
            ProgressBar wallProgress = ViewBindings.findChildViewById(rootView, id);
            if (wallProgress == null) {
                break missingId;
            }
            id = R.id.wall_state;
            TextView wallState = ViewBindings.findChildViewById(rootView, id);
            if (wallState == null) {
                break missingId;
            }
            return new ItemWallPickBinding((LinearLayout) rootView, wallBadge, wallDownload, wallImg, wallName, wallProgress, wallState);
        }
        // Looks up the resource name of the id that failed, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds one member row from item_watch_member. inflate builds the row, and bind looks up the
 * avatar ImageView, the host tag TextView and the name TextView by id, then constructs the binding
 * with them. A missing id makes bind throw, so every returned binding holds all three views.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for a watch-together member row ({@code item_watch_member.xml}).
 */
public final class ItemWatchMemberBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; another root type fails at that cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView wmAvatar;

    @NonNull
    public final TextView wmHostTag;

    @NonNull
    public final TextView wmName;

    private ItemWatchMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView wmAvatar,
                                   @NonNull TextView wmHostTag, @NonNull TextView wmName) {
        this.rootView = rootView;
        this.wmAvatar = wmAvatar;
        this.wmHostTag = wmHostTag;
        this.wmName = wmName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWatchMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWatchMemberBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so the returned view is the row root that bind needs; parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.item_watch_member, parent, false);
        // parent must be non-null when attaching, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWatchMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If wm_host_tag is absent, wm_avatar is found first, id is left at R.id.wm_host_tag,
            // and wm_name is not checked.
            id = R.id.wm_avatar;
            ImageView wmAvatar = ViewBindings.findChildViewById(rootView, id);
            if (wmAvatar == null) {
                break missingId;
            }
            id = R.id.wm_host_tag;
            TextView wmHostTag = ViewBindings.findChildViewById(rootView, id);
            if (wmHostTag == null) {
                break missingId;
            }
            id = R.id.wm_name;
            TextView wmName = ViewBindings.findChildViewById(rootView, id);
            if (wmName == null) {
                break missingId;
            }
            return new ItemWatchMemberBinding((LinearLayout) rootView, wmAvatar, wmHostTag, wmName);
        }
        // Resource name of the failing id, appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_watch_together layout. inflate builds it from the resource, and bind looks up
 * eleven child views by id, including two LinearLayout groups and a RecyclerView, before passing
 * them to the private constructor. Because bind throws on the first absent id, any instance it
 * returns holds a non-null reference in every field. getRoot hands back the LinearLayout root that
 * bind received, the view callers add to a dialog or container.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for the watch-together room dialog ({@code dialog_watch_together.xml}).
 */
public final class DialogWatchTogetherBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; a layout with a different root type fails at
     * that cast with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView watchCreateCur;

    /**
     * Containers are bound as LinearLayout, so an id that resolves to another view type fails at
     * this typed assignment.
     */
    @NonNull
    public final LinearLayout watchCreateGroup;

    @NonNull
    public final TextView watchHint;

    @NonNull
    public final TextView watchJoinEntry;

    @NonNull
    public final TextView watchLeave;

    @NonNull
    public final TextView watchMemberCount;

    /**
     * Nothing in this class sets an adapter or layout manager on the member list; it only holds
     * the reference.
     */
    @NonNull
    public final RecyclerView watchMembers;

    @NonNull
    public final LinearLayout watchRoomGroup;

    @NonNull
    public final TextView watchRoomId;

    @NonNull
    public final TextView watchTitle;

    @NonNull
    public final TextView watchVodName;

    private DialogWatchTogetherBinding(@NonNull LinearLayout rootView, @NonNull TextView watchCreateCur,
                                      @NonNull LinearLayout watchCreateGroup, @NonNull TextView watchHint,
                                      @NonNull TextView watchJoinEntry, @NonNull TextView watchLeave,
                                      @NonNull TextView watchMemberCount,
                                      @NonNull RecyclerView watchMembers,
                                      @NonNull LinearLayout watchRoomGroup,
                                      @NonNull TextView watchRoomId, @NonNull TextView watchTitle,
                                      @NonNull TextView watchVodName) {
        this.rootView = rootView;
        this.watchCreateCur = watchCreateCur;
        this.watchCreateGroup = watchCreateGroup;
        this.watchHint = watchHint;
        this.watchJoinEntry = watchJoinEntry;
        this.watchLeave = watchLeave;
        this.watchMemberCount = watchMemberCount;
        this.watchMembers = watchMembers;
        this.watchRoomGroup = watchRoomGroup;
        this.watchRoomId = watchRoomId;
        this.watchTitle = watchTitle;
        this.watchVodName = watchVodName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWatchTogetherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWatchTogetherBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only supplies layout params. attachToRoot is false so the returned view is
        // the layout root that bind expects, not parent.
        View root = inflater.inflate(R.layout.dialog_watch_together, parent, false);
        // addView is called on parent directly, so parent must be non-null whenever attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWatchTogetherBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the code after the block can name whichever
        // view was missing.
        int id;
        missingId:
        {
            // Lookups run in this order. If watch_leave is absent, the first four views are found,
            // id is left at R.id.watch_leave, and the remaining six ids are not searched.
            id = R.id.watch_create_cur;
            TextView watchCreateCur = ViewBindings.findChildViewById(rootView, id);
            if (watchCreateCur == null) {
                break missingId;
            }
            id = R.id.watch_create_group;
            LinearLayout watchCreateGroup = ViewBindings.findChildViewById(rootView, id);
            if (watchCreateGroup == null) {
                break missingId;
            }
            id = R.id.watch_hint;
            TextView watchHint = ViewBindings.findChildViewById(rootView, id);
            if (watchHint == null) {
                break missingId;
            }
            id = R.id.watch_join_entry;
            TextView watchJoinEntry = ViewBindings.findChildViewById(rootView, id);
            if (watchJoinEntry == null) {
                break missingId;
            }
            id = R.id.watch_leave;
            TextView watchLeave = ViewBindings.findChildViewById(rootView, id);
            if (watchLeave == null) {
                break missingId;
            }
            id = R.id.watch_member_count;
            TextView watchMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (watchMemberCount == null) {
                break missingId;
            }
            id = R.id.watch_members;
            RecyclerView watchMembers = ViewBindings.findChildViewById(rootView, id);
            if (watchMembers == null) {
                break missingId;
            }
            id = R.id.watch_room_group;
            LinearLayout watchRoomGroup = ViewBindings.findChildViewById(rootView, id);
            if (watchRoomGroup == null) {
                break missingId;
            }
            id = R.id.watch_room_id;
            TextView watchRoomId = ViewBindings.findChildViewById(rootView, id);
            if (watchRoomId == null) {
                break missingId;
            }
            id = R.id.watch_title;
            TextView watchTitle = ViewBindings.findChildViewById(rootView, id);
            if (watchTitle == null) {
                break missingId;
            }
            id = R.id.watch_vod_name;
            TextView watchVodName = ViewBindings.findChildViewById(rootView, id);
            if (watchVodName == null) {
                break missingId;
            }
            return new DialogWatchTogetherBinding((LinearLayout) rootView, watchCreateCur, watchCreateGroup, watchHint, watchJoinEntry, watchLeave, watchMemberCount, watchMembers, watchRoomGroup, watchRoomId, watchTitle, watchVodName);
        }
        // This local string can share the label's name because Java keeps labels and variables in
        // separate namespaces. It holds a resource name of the package:id/watch_leave form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

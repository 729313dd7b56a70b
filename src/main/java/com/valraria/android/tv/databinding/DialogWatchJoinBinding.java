/*
 * Binds the dialog_watch_join layout to typed fields. inflate builds the view tree from the layout
 * resource, and bind walks it once, looking up the cancel, delete, join, ten digit and joinCode
 * views by id before passing all fourteen to the private constructor. A binding exists only when
 * every one of those views was found, so callers can use the public fields without null checks.
 * getRoot returns the FrameLayout that bind was given. Lookups run in a fixed order, and the first
 * absent id ends binding with an exception.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for the "enter room number to join" keypad dialog
 * ({@code dialog_watch_join.xml}).
 */
public final class DialogWatchJoinBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is the same View passed to bind, cast to FrameLayout, so a
     * layout whose root is another type fails at that cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnJoin;

    /**
     * Digit keys btnNumber0 through btnNumber9 follow, each taken from the R.id entry of the same
     * name.
     */
    @NonNull
    public final TextView btnNumber0;

    @NonNull
    public final TextView btnNumber1;

    @NonNull
    public final TextView btnNumber2;

    @NonNull
    public final TextView btnNumber3;

    @NonNull
    public final TextView btnNumber4;

    @NonNull
    public final TextView btnNumber5;

    @NonNull
    public final TextView btnNumber6;

    @NonNull
    public final TextView btnNumber7;

    @NonNull
    public final TextView btnNumber8;

    @NonNull
    public final TextView btnNumber9;

    /**
     * Found under R.id.joinCode and required like the keys; bind fails if it is absent.
     */
    @NonNull
    public final TextView joinCode;

    /**
     * Only bind calls this, after it has checked each argument for null.
     */
    private DialogWatchJoinBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
                                   @NonNull TextView btnDelete, @NonNull TextView btnJoin,
                                   @NonNull TextView btnNumber0, @NonNull TextView btnNumber1,
                                   @NonNull TextView btnNumber2, @NonNull TextView btnNumber3,
                                   @NonNull TextView btnNumber4, @NonNull TextView btnNumber5,
                                   @NonNull TextView btnNumber6, @NonNull TextView btnNumber7,
                                   @NonNull TextView btnNumber8, @NonNull TextView btnNumber9,
                                   @NonNull TextView joinCode) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnJoin = btnJoin;
        this.btnNumber0 = btnNumber0;
        this.btnNumber1 = btnNumber1;
        this.btnNumber2 = btnNumber2;
        this.btnNumber3 = btnNumber3;
        this.btnNumber4 = btnNumber4;
        this.btnNumber5 = btnNumber5;
        this.btnNumber6 = btnNumber6;
        this.btnNumber7 = btnNumber7;
        this.btnNumber8 = btnNumber8;
        this.btnNumber9 = btnNumber9;
        this.joinCode = joinCode;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root gets no layout params from a container and is left detached.
     */
    @NonNull
    public static DialogWatchJoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWatchJoinBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root; passing true would
        // return parent instead, so bind would search and cast the wrong view. The parent is still
        // passed so the root receives layout params suited to it.
        View root = inflater.inflate(R.layout.dialog_watch_join, parent, false);
        // Attaching here keeps the binding's root correct. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWatchJoinBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId:
        {
            // id is assigned before each lookup so that after a break it still holds the id that
            // failed. For example, if btnJoin is absent, btnCancel and btnDelete are found, id
            // becomes R.id.btnJoin, the break fires, and btnNumber0 onward are never searched.
            id = R.id.btnCancel;
            // findChildViewById searches the root's descendants and returns null when none has
            // this id.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnDelete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btnJoin;
            TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }
            id = R.id.btnNumber0;
            TextView btnNumber0 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber0 == null) {
                break missingId;
            }
            id = R.id.btnNumber1;
            TextView btnNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber1 == null) {
                break missingId;
            }
            id = R.id.btnNumber2;
            TextView btnNumber2 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber2 == null) {
                break missingId;
            }
            id = R.id.btnNumber3;
            TextView btnNumber3 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber3 == null) {
                break missingId;
            }
            id = R.id.btnNumber4;
            TextView btnNumber4 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber4 == null) {
                break missingId;
            }
            id = R.id.btnNumber5;
            TextView btnNumber5 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber5 == null) {
                break missingId;
            }
            id = R.id.btnNumber6;
            TextView btnNumber6 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber6 == null) {
                break missingId;
            }
            id = R.id.btnNumber7;
            TextView btnNumber7 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber7 == null) {
                break missingId;
            }
            id = R.id.btnNumber8;
            TextView btnNumber8 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber8 == null) {
                break missingId;
            }
            id = R.id.btnNumber9;
            TextView btnNumber9 = ViewBindings.findChildViewById(rootView, id);
            if (btnNumber9 == null) {
                break missingId;
            }
            id = R.id.joinCode;
            TextView joinCode = ViewBindings.findChildViewById(rootView, id);
            if (joinCode == null) {
                break missingId;
            }
            return new DialogWatchJoinBinding((FrameLayout) rootView, btnCancel, btnDelete, btnJoin, btnNumber0, btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8, btnNumber9, joinCode);
        }
        // Turns the failing numeric id into its package:type/name form for the message, ending in
        // id/btnJoin in the case traced above.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

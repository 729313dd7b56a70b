/*
 * Holds the X5 web kernel dialog's LinearLayout root and its cancel and confirm TextViews. inflate
 * feeds the inflated root to bind. bind finds cancel and then confirm by id and throws, naming the
 * first id not found, unless both exist.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for the X5 web kernel download dialog ({@code dialog_x5webview.xml}).
 */
public final class DialogX5webviewBinding implements ViewBinding {
    /**
     * Returned as is by getRoot; the cast in bind makes a root that is not a LinearLayout throw
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    private DialogX5webviewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView confirm) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogX5webviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogX5webviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; with attachToParent true the add follows
        // here, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_x5webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogX5webviewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId:
        {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            // Checked only after cancel was found, so if both views are missing the message names
            // cancel.
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            return new DialogX5webviewBinding((LinearLayout) rootView, cancel, confirm);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
